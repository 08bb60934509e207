package com.velridex.client.module.fifty;

import com.client.ytkorean.library_base.module.BaseData;
import java.util.List;

/**
 * The lottery prizes, their chances and the one the user won (api/game/queryUserPrizeInfos).
 */
public class PrizeInfoBean extends BaseData {
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public int id;
        public String name;
        public double probability;
        public boolean isWin;
    }
}
