// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served here): only the members this app calls.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    private static int showType;

    public static void setShowType(int type) {
        showType = type;
    }

    /** 0: TextureView rendering, the default and the only kind kept here. */
    public static int getRenderType() {
        return 0;
    }
}
