package com.client.ytkorean.library_base.utils;

/**
 * True when a click comes at least the given interval after the last accepted one (a click that
 * may go through); false for a second click within it.
 */
public class DoubleClickUtils {
    private static long lastClickTime;

    public static boolean isFastClick() {
        return isFastClick(1000);
    }

    public static synchronized boolean isFastClick(int interval) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= interval) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
