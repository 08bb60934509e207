package com.client.ytkorean.library_base.utils;

import android.content.Context;

import com.velridex.client.BuildConfig;

/**
 * The distribution channel is the build flavour.
 */
public class MateDataUtils {

    public static String getChannelCode(Context context) {
        return BuildConfig.FLAVOR;
    }
}
