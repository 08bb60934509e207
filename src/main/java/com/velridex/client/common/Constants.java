/*
 * Holds app-wide constants on top of the library Constants class. The policy and agreement links
 * and the local asset paths are each chosen once, at class load, by MajiaUtils.isMajiabao(). The
 * storage paths are built from the external storage root plus a fixed package folder, and the
 * nested classes group web routes and mutable festival ad fields.
 */
package com.velridex.client.common;

import android.os.Environment;

import com.velridex.client.net.HttpUrl;
import com.client.ytkorean.library_base.utils.MajiaUtils;

import java.io.File;

/**
 * 所用常量
 */
public class Constants extends com.client.ytkorean.library_base.constants.Constants {

    /**
     * Shared preferences Key
     */
    public static class SP {

    }

    public static class WebUrl {
        //正式考试计划路由
        public final static String examPlanUrl = HttpUrl.BaseURL.baseUrl + "static/examPlan/index.html?token=";
    }

    public static class WebConfig {
    }

    public static class FestivalAD {
        /**
         * These fields are not final, so they are shared mutable state; they default to empty text
         * and type 0.
         */
        public static String festivalLinkUrl = "";
        public static String festivalImageUrl = "";
        public static int festivalType = 0;
        public static String festivalTitle = "";
    }

    public static class GIF {


    }

    public static class VideoImageParam {

    }

    /**
     * 隐私政策链接
     */
    public static final String privacyPolicyUrl = MajiaUtils.isMajiabao() ? "https://edu-vendor.example/static/privacyPolicy-yq.html" : "https://edu-vendor.example/static/privacyPolicy-yt.html";
    /**
     * 隐私政策链接,本地地址
     */
    public static final String privacyPolicyLocalUrl = MajiaUtils.isMajiabao() ? "file:///android_asset/日语趣学习用户隐私声明.html" : "file:///android_asset/羊驼日语用户隐私声明.html";
    /**
     * 用户协议链接
     */
    public static final String userAgreementUrl = MajiaUtils.isMajiabao() ? "https://edu-vendor.example/static/userAgreement-yq.html" : "https://edu-vendor.example/static/userAgreement-yt.html";
    /**
     * 用户协议链接,本地地址
     */
    public static final String userAgreementLocalUrl = MajiaUtils.isMajiabao() ? "file:///android_asset/日语趣学习用户服务协议.html" : "file:///android_asset/羊驼日语用户服务协议.html";

    //总根目录
    public static final String appDirName = File.separator + "com.velridex.client" + File.separator;
    //手机存储根地址
    public static final String appRootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + Constants.appDirName;

    //图片地址
    public static final String imageDir = appRootDir + "image" + File.separator;

    //apk地址
    public static final String apkDir;

    static {
        // This works because appRootDir is declared above and already set when this static block
        // runs.
        apkDir = appRootDir + "apk" + File.separator;
    }
}
