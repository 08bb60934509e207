// Stand-in for the DCloud uni-app runtime's inner video player (io.dcloud.media.video, not served). It plays the
// URL with the platform VideoView (mVideoView: position, duration, seekTo, mVideoWidth/mVideoHeight) and has a
// bottom control bar; the fullscreen state is set by the runtime's own fullscreen button (setFullscreen).
package io.dcloud.media.video.ijkplayer.media;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.VideoView;

import io.dcloud.media.video.ijkplayer.VideoR;

public class IjkPlayerView extends FrameLayout {
    private final Activity mAttachActivity;
    private final String mUrl;
    private final VideoView mVideoView;
    private final LinearLayout mBottomBar;
    private boolean mFullscreen;
    private MediaPlayer mMediaPlayer;
    private float mSpeed = 1f;

    public IjkPlayerView(Activity activity, String url) {
        super(activity);
        mAttachActivity = activity;
        mUrl = url;
        mVideoView = new VideoView(activity);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mVideoView.setOnPreparedListener(player -> {
            mMediaPlayer = player;
            setSpeed(mSpeed);
        });
        mVideoView.setVideoPath(url);
        mBottomBar = new LinearLayout(activity);
        mBottomBar.setId(VideoR.VIDEO_IJK_ID_LL_BOTTOM_BAR);
        addView(mBottomBar, new LayoutParams(LayoutParams.MATCH_PARENT,
                Math.round(40 * getResources().getDisplayMetrics().density), Gravity.BOTTOM));
    }

    public boolean isFullscreen() {
        return mFullscreen;
    }

    public void setFullscreen(boolean fullscreen) {
        mFullscreen = fullscreen;
    }

    public void setControls(boolean show) {
        mBottomBar.setVisibility(show ? VISIBLE : GONE);
    }

    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    public void start() {
        mVideoView.start();
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        if (mMediaPlayer != null) {
            mMediaPlayer.setPlaybackParams(mMediaPlayer.getPlaybackParams().setSpeed(speed));
        }
    }
}
