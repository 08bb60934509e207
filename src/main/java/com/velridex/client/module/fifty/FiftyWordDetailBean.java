/*
 * Lists the kana of a row; each DataBean gives its id, the hierarchyId of its row, the hiragana
 * and katakana forms, the romaji, an audio address and an isStudy flag.
 */
package com.velridex.client.module.fifty;

import com.client.ytkorean.library_base.module.BaseData;
import java.util.List;

/**
 * The kana of one row (api/vocabulary/listByHierarchyId).
 */
public class FiftyWordDetailBean extends BaseData {
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public int id;
        public int hierarchyId;
        public String hiraganaWord;
        public String katakanaWord;
        public String romaji;
        public String audioUrl;
        public boolean isStudy;
    }
}
