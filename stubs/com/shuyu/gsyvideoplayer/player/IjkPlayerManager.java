// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served here): only the members this app calls.
package com.shuyu.gsyvideoplayer.player;

/** The ijkplayer core (there is none here): only its log level is kept. */
public class IjkPlayerManager {
    private static int logLevel;

    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
