/*
 * Gson model of the app-config answer. The outer data holds four optional groups: download,
 * userExtend, wxSwitch and the allWindow map. Gson leaves any group null when the JSON lacks it,
 * so readers check each one before use.
 */
package com.client.ytkorean.library_base.module;

import java.util.Map;

/**
 * The app's server-side configuration: download icon, user-extension flag, WeChat switch and the
 * pop-up windows by type ("winType4", "winType5", "winType7", ...).
 */
public class AppConfig extends BaseData {
    /**
     * Null when the answer has no data object.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public Download download;
        public UserExtend userExtend;
        public WxSwitch wxSwitch;
        /**
         * Keyed by window type name; each value holds that window's WeChat id, message and
         * mini-program path.
         */
        public Map<String, AllWindowData> allWindow;

        public Download getDownload() {
            return download;
        }

        public UserExtend getUserExtend() {
            return userExtend;
        }

        public WxSwitch getWxSwitch() {
            return wxSwitch;
        }

        public Map<String, AllWindowData> getAllWindow() {
            return allWindow;
        }

        public static class Download {
            public String testOverIconUrl;

            public String getTestOverIconUrl() {
                return testOverIconUrl;
            }
        }

        public static class UserExtend {
            /**
             * Held as a String here, while Constants.AppConfig.isGet is an int, so copying it
             * across needs a conversion.
             */
            public String isGet;

            public String getIsGet() {
                return isGet;
            }
        }

        public static class WxSwitch {
            /**
             * A plain int; Gson gives 0 when the JSON omits it.
             */
            public int wx;

            public int getWx() {
                return wx;
            }
        }

        /**
         * Any of the three strings may be null when a window type leaves it out.
         */
        public static class AllWindowData {
            public String winWeixin;
            public String winMsg;
            public String miniprogramPath;

            public String getWinWeixin() {
                return winWeixin;
            }

            public String getWinMsg() {
                return winMsg;
            }

            public String getMiniprogramPath() {
                return miniprogramPath;
            }
        }
    }
}
