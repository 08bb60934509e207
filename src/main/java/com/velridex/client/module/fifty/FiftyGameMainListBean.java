/*
 * Lists stages, each DataBean holding a string id, a name, isLock and isFinish flags and a
 * videoUrl; FiftyLegionListBean reuses this DataBean for a legion's stage list.
 */
package com.velridex.client.module.fifty;

import com.client.ytkorean.library_base.module.BaseData;
import java.util.List;

/**
 * The stages of a legion, with their videos (api/game/getCorpsArrayInfo, getCorpsVideos).
 */
public class FiftyGameMainListBean extends BaseData {
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String id;
        public String name;
        public boolean isLock;
        public boolean isFinish;
        public String videoUrl;
    }
}
