/*
 * Holds one legion as a string id and a name together with its stages, reusing
 * FiftyGameMainListBean's stage entries with their lock, finish and video fields.
 */
package com.velridex.client.module.fifty;

import com.client.ytkorean.library_base.module.BaseData;
import java.util.List;

/**
 * The user's current legion and its stages (api/game/getCorpsArrayByGcId).
 */
public class FiftyLegionListBean extends BaseData {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String id;
        public String name;
        public List<FiftyGameMainListBean.DataBean> list;
    }
}
