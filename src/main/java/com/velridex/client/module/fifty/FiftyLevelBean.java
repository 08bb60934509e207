/*
 * Lists legions, each with a string id, a name, isLock and isFinish flags, and finishNum and
 * allNum counts kept as separate ints for the caller to compare.
 */
package com.velridex.client.module.fifty;

import com.client.ytkorean.library_base.module.BaseData;
import java.util.List;

/**
 * The game's legions (api/game/corpsAllList).
 */
public class FiftyLevelBean extends BaseData {
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String id;
        public String name;
        public boolean isLock;
        public boolean isFinish;
        public int finishNum;
        public int allNum;
    }
}
