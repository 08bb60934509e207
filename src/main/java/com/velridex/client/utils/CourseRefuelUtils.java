package com.velridex.client.utils;

import android.app.Activity;

/**
 * The course side's own home-screen dialog, which takes the place of the home pop-up ad.
 */
public class CourseRefuelUtils {

    /**
     * Shows the course dialog when one is due and tells whether it did; none is due in this build.
     */
    public static boolean showHomeDialog(Activity activity) {
        return false;
    }
}
