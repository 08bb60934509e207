/*
 * Holds one test: its string id, its name and its questions as FiftyGamePracticeBean entries,
 * which are Parcelable, so the question list can be passed on as it is.
 */
package com.velridex.client.module.fifty;

import com.client.ytkorean.library_base.module.BaseData;
import java.util.List;

/**
 * A game test and its questions (api/game/getOneLineTestTopic, lastCombatTest).
 */
public class FiftyGameTestBean extends BaseData {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String id;
        public String name;
        public List<FiftyGamePracticeBean.DataBean> list;
    }
}
