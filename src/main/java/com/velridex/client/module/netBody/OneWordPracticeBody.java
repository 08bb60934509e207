package com.velridex.client.module.netBody;

import java.util.List;

/**
 * Asks num questions of kind type (0: all kinds) for each kana id.
 */
public class OneWordPracticeBody {
    public int type;
    public int num;
    public List<Integer> vocabularyIds;

    public OneWordPracticeBody(int type, int num, List<Integer> vocabularyIds) {
        this.type = type;
        this.num = num;
        this.vocabularyIds = vocabularyIds;
    }
}
