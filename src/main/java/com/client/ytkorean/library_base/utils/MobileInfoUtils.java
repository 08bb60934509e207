package com.client.ytkorean.library_base.utils;

import android.os.Build;

/**
 * What phone the app runs on.
 */
public class MobileInfoUtils {

    /**
     * The maker, e.g. "Xiaomi".
     */
    public static String getMobileType() {
        return Build.MANUFACTURER;
    }
}
