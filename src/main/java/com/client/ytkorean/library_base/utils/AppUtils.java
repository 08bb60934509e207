/*
 * Small app-level helpers: the build's version name and the APK folder constant, a dotted version
 * comparison, and intents that install an APK file or open the market page.
 */
package com.client.ytkorean.library_base.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velridex.client.BuildConfig;
import com.velridex.client.common.Constants;

import java.io.File;

public class AppUtils {

    public static String getVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public static String getApkDir() {
        return Constants.apkDir;
    }

    /**
     * Dotted versions compared part by part: positive when v1 is newer, 0 when equal, negative
     * when v2 is newer.
     */
    public static int compareVersion(String v1, String v2) {
        // The split pattern escapes the dot because split takes a regex. Example: "1.10" against
        // "1.9.3" finds 1 = 1, then 10 > 9, and returns 1. Missing parts count as 0, so "2.0"
        // equals "2". A part that is not a number makes parseInt throw NumberFormatException.
        String[] a = v1.split("\\."), b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    public static void installationApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // NEW_TASK lets a context that is not an activity start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * Opens the app's page in a market app.
     */
    public static void goRate(Context context, String packageName) {
        try {
            // If no market app can handle the link, the exception is swallowed and nothing
            // happens.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
