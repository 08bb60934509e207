// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served here): only the members this app calls.
package com.shuyu.gsyvideoplayer.utils;

public class Debuger {
    private static boolean debug = true;

    public static void disable() {
        debug = false;
    }
}
