/*
 * Holds one stage: its string id, its name and its kana as FiftyWordDetailBean entries, so a
 * stage's words share the type of a row's word list.
 */
package com.velridex.client.module.fifty;

import com.client.ytkorean.library_base.module.BaseData;
import java.util.List;

/**
 * One stage and its kana (api/game/getCorpsArrayList).
 */
public class FiftyGameMainBean extends BaseData {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String id;
        public String name;
        public List<FiftyWordDetailBean.DataBean> words;
    }
}
