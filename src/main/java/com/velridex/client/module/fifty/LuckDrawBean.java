/*
 * Holds the drawn prize as an int id and a name; the id has the same type as the prize ids in
 * PrizeInfoBean.
 */
package com.velridex.client.module.fifty;

import com.client.ytkorean.library_base.module.BaseData;

/**
 * The prize drawn (api/game/getPrize).
 */
public class LuckDrawBean extends BaseData {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public int id;
        public String name;
    }
}
