package com.velridex.client.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * The height of the system navigation bar, so popups at the bottom stay above it.
 */
public class HuaWeiBottomUtils {

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
