package com.client.ytkorean.library_base.utils;

import com.velridex.client.BuildConfig;

/**
 * The "majiabao" (alternative brand) build is a flavour of its own; this build is not one.
 */
public class MajiaUtils {

    public static boolean isMajiabao() {
        return BuildConfig.FLAVOR.startsWith("majia");
    }
}
