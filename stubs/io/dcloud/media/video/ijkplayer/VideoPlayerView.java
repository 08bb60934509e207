// Stand-in for the DCloud uni-app runtime's video component (io.dcloud.media.video, not served): the view the
// runtime puts in a page for a <video>. It wraps the inner player (mPlayerView) and holds the state the app's
// overlay reads by reflection (mPlayerView, mUrl, mAttachActivity) and the rate it sets (playbackRate).
package io.dcloud.media.video.ijkplayer;

import android.app.Activity;
import android.widget.FrameLayout;

import io.dcloud.media.video.ijkplayer.media.IjkPlayerView;

public class VideoPlayerView extends FrameLayout {
    private final Activity mAttachActivity;
    private final String mUrl;
    private final IjkPlayerView mPlayerView;

    public VideoPlayerView(Activity activity, String url) {
        super(activity);
        mAttachActivity = activity;
        mUrl = url;
        mPlayerView = new IjkPlayerView(activity, url);
        addView(mPlayerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void playbackRate(String rate) {
        mPlayerView.setSpeed(Float.parseFloat(rate));
    }
}
