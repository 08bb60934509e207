package com.velridex.client.module.fifty;

import com.client.ytkorean.library_base.module.BaseData;

/**
 * A finished stage: whether its legion is done and the next stage (api/game/finishCorpsPk).
 */
public class FinishCorpsPkBean extends BaseData {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String id;
        public boolean isFinishCorps;
        public String nextId;
    }
}
