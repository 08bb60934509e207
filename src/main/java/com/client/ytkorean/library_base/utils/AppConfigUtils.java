/*
 * Keeps the pop-up window settings of the app config in the shared preferences as JSON and reads
 * one back by its type key. saveAppConfig writes the whole map, and getAllWindowByType parses it
 * again on every call. gotoWxMiniProgram uses that lookup to open the window's mini-program path,
 * so nothing is found until a config has been saved.
 */
package com.client.ytkorean.library_base.utils;

import android.app.Activity;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.module.AppConfig;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * The pop-up windows of the last app config, kept in the preferences under APPCONFIG_ALLWINDOW.
 */
public class AppConfigUtils {

    public static void saveAppConfig(AppConfig config) {
        // Stores nothing when the config has no data or no windows, so the map saved earlier
        // stays.
        if (config.getData() != null && config.getData().getAllWindow() != null) {
            SharedPreferenceUtil.put(BaseApplication.getContext(), "APPCONFIG_ALLWINDOW", GsonUtil.toJson(config.getData().getAllWindow()));
        }
    }

    public static AppConfig.DataBean.AllWindowData getAllWindowByType(String type) {
        String json = (String) SharedPreferenceUtil.get(BaseApplication.getContext(), "APPCONFIG_ALLWINDOW", "");
        Map<String, AppConfig.DataBean.AllWindowData> windows;
        try {
            // An empty string parses to null and malformed JSON throws, which is caught below;
            // either way the lookup returns null.
            windows = new com.google.gson.Gson().fromJson(json, new TypeToken<Map<String, AppConfig.DataBean.AllWindowData>>() {
            }.getType());
        } catch (RuntimeException e) {
            windows = null;
        }
        return windows == null ? null : windows.get(type);
    }

    public static void gotoWxMiniProgram(Activity activity, String type) {
        AppConfig.DataBean.AllWindowData window = getAllWindowByType(type);
        if (window != null) {
            WxShareUtil.openMiniProgram(window.getMiniprogramPath());
        }
    }
}
