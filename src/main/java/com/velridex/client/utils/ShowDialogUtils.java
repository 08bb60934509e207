package com.velridex.client.utils;

import android.app.Activity;

public class ShowDialogUtils {
    /**
     * Tells the new play speed of the scene's lines.
     */
    public static void showChangeSpeed(Activity activity, String speedText, float speed) {
        ToastUtil.showToastShort(activity, "播放速度 x " + speedText);
    }
}
