package com.client.ytkorean.library_base.constants;

import android.content.Context;
import android.os.Environment;

import com.client.ytkorean.library_base.module.OnlineStatusBean;

import java.io.File;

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

    public static final String EXTRA_SOURCE_NAME = "sourceName";
    public static final String SECTION_ID = "sectionId";
    public static final String SECTION_NAME = "sectionName";

    public static class SP {
        /**
         * The play speed of the scene player's lines.
         */
        public static float playSpeed = 1.0f;
    }

    /**
     * Where the images and sounds of a scene section are kept (ends with a separator).
     */
    public static String getSceneCachePath(Context context, long workId) {
        return context.getCacheDir().getPath() + "/scene/" + workId + "/";
    }

    /**
     * Where the user's downloaded and made videos are saved (the gallery's camera folder).
     */
    public static String getSavePath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator;
    }

    /**
     * Where the fifty-tones game keeps its downloaded videos (ends with a separator).
     */
    public static String getFiftyGameDir(Context context) {
        return new File(context.getFilesDir(), "fiftyGame").getPath() + File.separator;
    }

    /**
     * Where the publish screen writes compressed videos (ends with a separator).
     */
    public static String getVideoCachePath() {
        File dir = new File(com.client.ytkorean.library_base.base.BaseApplication.getContext().getCacheDir(), "video");
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }
}
