// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served here): only the members this app calls.
// Keeps the one player that plays (there is no media core) and the fullscreen copy, if one is shown.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private List<VideoOptionModel> optionModelList = new ArrayList<>();
    private StandardGSYVideoPlayer player;
    private StandardGSYVideoPlayer fullPlayer;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }

    /** The player now playing; one that played before is released. */
    public void setPlayer(StandardGSYVideoPlayer player) {
        if (this.player != null && this.player != player) this.player.release();
        this.player = player;
    }

    public void setFullPlayer(StandardGSYVideoPlayer fullPlayer) {
        this.fullPlayer = fullPlayer;
        player = fullPlayer;
    }

    /** Closes the fullscreen player if one is shown; true when it did. */
    public static boolean backFromWindowFull(Context context) {
        StandardGSYVideoPlayer full = INSTANCE.fullPlayer;
        if (full == null || full.getParent() == null) return false;
        INSTANCE.fullPlayer = null;
        INSTANCE.player = null;
        full.quitWindowFullscreen();
        return true;
    }

    public static void releaseAllVideos() {
        if (INSTANCE.player != null) INSTANCE.player.release();
        INSTANCE.player = null;
    }

    public static void onPause() {
        if (INSTANCE.player != null) INSTANCE.player.onVideoPause();
    }

    public static void onResume(boolean seek) {
        if (INSTANCE.player != null) INSTANCE.player.onVideoResume();
    }
}
