package com.client.ytkorean.library_base.constants;

import com.client.ytkorean.library_base.module.OnlineStatusBean;

/**
 * State shared across screens for the running app: the signed-in user, the app config and the
 * festival ad of the last start-up load.
 */
public class Constants {

    public static class User {
        public static String uid = "";
        public static String nickName = "";
        public static String icon = "";
        public static int sex;
        public static OnlineStatusBean onlineStatus;
    }

    public static class AppConfig {
        public static String downloadIconUrl = "";
        public static int isGet;
        public static int wxSwitch;
        public static String allWindowJson = "";
        public static String winWeixin = "";
        public static String miniprogramPath = "";
    }

    public static class FestivalAD {
        public static String prizeImage = "";
        public static String jumpUrl = "";
        public static String extendString = "";
        public static String miniprogramPath = "";
        public static int prizeOpen;
        public static String button = "";
    }

    /**
     * Where the publish screen writes compressed videos (ends with a separator).
     */
    public static String getVideoCachePath() {
        java.io.File dir = new java.io.File(com.client.ytkorean.library_base.base.BaseApplication.getContext().getCacheDir(), "video");
        dir.mkdirs();
        return dir.getPath() + java.io.File.separator;
    }
}
