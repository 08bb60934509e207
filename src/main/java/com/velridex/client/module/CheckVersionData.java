/*
 * Holds a version check answer: data wraps a DataBean whose needUpate flag says whether an update
 * is offered, and whose appVersion gives the offered version, its download url, its description
 * text and the forcibly mode.
 */
package com.velridex.client.module;

import com.client.ytkorean.library_base.module.BaseData;

/**
 * The version check: needUpate 1 when an update is offered; forcibly 1 optional, 2 forced.
 */
public class CheckVersionData extends BaseData {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int flag rather than a boolean, so callers compare it with 1, as the class comment
         * gives it.
         */
        public int needUpate;
        public AppVersionBean appVersion;

        public int getNeedUpate() {
            return needUpate;
        }

        public AppVersionBean getAppVersion() {
            return appVersion;
        }
    }

    public static class AppVersionBean {
        public String appVersion;
        public String url;
        public String decription;
        public int forcibly;

        public String getAppVersion() {
            return appVersion;
        }

        public String getUrl() {
            return url;
        }

        public String getDecription() {
            return decription;
        }

        public int getForcibly() {
            return forcibly;
        }
    }
}
