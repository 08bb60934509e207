/*
 * Lazily created singleton over the "data_preferences" file, built from
 * BaseApplication.getContext(), with a getter and setter for each stored key. Every setter goes
 * through put, which writes with apply. As a result, a read right after a set sees the new value
 * while the disk write finishes in the background. Boolean flags default to true when never set,
 * and strings default to "".
 */
package com.client.ytkorean.library_base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.client.ytkorean.library_base.base.BaseApplication;

/**
 * App-wide values kept across launches.
 */
public class DataPreferences {
    private static DataPreferences instance;
    private final SharedPreferences sp;

    private DataPreferences(Context context) {
        sp = context.getSharedPreferences("data_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized, so two threads calling this for the first time at once cannot build two
     * instances.
     */
    public static synchronized DataPreferences getInstance() {
        if (instance == null) {
            instance = new DataPreferences(BaseApplication.getContext());
        }
        return instance;
    }

    private void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        // Booleans are stored as booleans. Every other value is cast to String, so only strings,
        // booleans and null may be passed.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }

    public void setCourseSchoolToken(String token) {
        put("courseSchoolToken", token);
    }

    public void setUserAgentString(String userAgent) {
        put("userAgent", userAgent);
    }

    public boolean isOpenGuideFiftyGame() {
        // Defaults to true, so the guide counts as open until setOpenGuideFiftyGame(false) is
        // called.
        return sp.getBoolean("openGuideFiftyGame", true);
    }

    public void setOpenGuideFiftyGame(boolean open) {
        put("openGuideFiftyGame", open);
    }

    public String getOaid() {
        return sp.getString("oaid", "");
    }

    public void setOaid(String oaid) {
        put("oaid", oaid);
    }

    /**
     * True only the first time it is asked after installation.
     */
    public boolean isFirstOpenApp() {
        // The first call reads the default true and stores false. Every later call, even after a
        // restart, returns false.
        boolean first = sp.getBoolean("firstOpenApp", true);
        if (first) {
            put("firstOpenApp", false);
        }
        return first;
    }

    public String getBaiduAiToken() {
        return sp.getString("baiduAiToken", "");
    }

    public String getDynamicPublishDrafts() {
        return sp.getString("dynamicPublishDrafts", "");
    }

    public void setDynamicPublishDrafts(String drafts) {
        put("dynamicPublishDrafts", drafts);
    }

    public void setIsShowFiftyGameGate(boolean show) {
        put("isShowFiftyGameGate", show);
    }

    public boolean isShowFiftyGameGate() {
        return sp.getBoolean("isShowFiftyGameGate", true);
    }

    /**
     * The fifty-tones game's video names and addresses (FiftyGameResourceBean.DataBean as JSON).
     */
    public String getFiftyGameResourceBean() {
        return sp.getString("fiftyGameResourceBean", "");
    }

    public void setFiftyGameResourceBean(String json) {
        put("fiftyGameResourceBean", json);
    }

    public void setBaiduAiToken(String token) {
        put("baiduAiToken", token);
    }
}
