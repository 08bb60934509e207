/*
 * Lists medals as FinishVocabularyTestBaseBean entries, each a string id, a name and an isFinish
 * flag, the same shape as the line test list.
 */
package com.velridex.client.module.fifty;

import com.client.ytkorean.library_base.module.BaseData;
import java.util.List;

/**
 * The medals of the finished legions (api/game/finishVcabulayTest).
 */
public class FinishVocabularyTestBean extends BaseData {
    public List<FinishVocabularyTestBaseBean> data;

    public List<FinishVocabularyTestBaseBean> getData() {
        return data;
    }
}
