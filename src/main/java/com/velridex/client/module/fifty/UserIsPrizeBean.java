package com.velridex.client.module.fifty;

import com.client.ytkorean.library_base.module.BaseData;

/**
 * Whether the user may draw a prize now (api/game/queryUserIsPrize).
 */
public class UserIsPrizeBean extends BaseData {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public boolean isPrize;
    }
}
