package com.client.ytkorean.library_base.module;

/**
 * The live class's time window; onlineStatus is worked out on the device (0 before, 1 live, 2 over).
 */
public class OnlineStatusBean extends BaseData {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public long startTime;
        public long endTime;
        public int onlineStatus;

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(int onlineStatus) {
            this.onlineStatus = onlineStatus;
        }
    }
}
