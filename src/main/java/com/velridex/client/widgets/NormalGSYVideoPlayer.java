/*
 * Video player view that uses its own controller layout. The base class's show-state path cannot
 * hide the thumbnail cover; instead, the cover is hidden directly when a render surface becomes
 * available or updates. During init it posts a task that gives a non-fullscreen player a 16:9
 * height from its measured width and rewires the fullscreen button. It then registers itself as
 * its own VideoAllCallBack. Start-icon clicks are forwarded to the listener held in
 * clickStartIconListener.
 */
package com.velridex.client.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.velridex.client.R;

/**
 * Player with its own controller layout that registers itself as its video callback in init. Of
 * those callbacks, only onClickStartIcon does anything.
 */
public class NormalGSYVideoPlayer extends StandardGSYVideoPlayer implements VideoAllCallBack {

    /**
     * Public and may be null; it is replaced by setOnClickStartIconListener and read on each
     * start-icon click.
     */
    public OnClickStartIconListener clickStartIconListener;

    @Override
    public int getLayoutId() {
        // Layout resource the base player inflates for its controls in place of its default one.
        return R.layout.module_view_gsymediaplayer_controller_normal;
    }

    public NormalGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
        // The cover is hidden here only when the render type is not 0; with render type 0 it stays
        // until onSurfaceUpdated. Calling setVisibility directly bypasses the setViewShowState
        // override.
        if (GSYVideoType.getRenderType() != 0 && mThumbImageViewLayout != null) {
            if (mThumbImageViewLayout.getVisibility() == View.VISIBLE) {
                mThumbImageViewLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // Hides the cover on every surface update, whatever the render type.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == View.VISIBLE) {
            mThumbImageViewLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {
        // With no listener set, onClickStartIcon does nothing.
        if(clickStartIconListener != null){
            clickStartIconListener.onClick();
        }
    }

    public void setOnClickStartIconListener(OnClickStartIconListener listener) {
        clickStartIconListener = listener;
    }

    public interface OnClickStartIconListener {
        void onClick();
    }

    @Override
    public void setViewShowState(View view, int visibility) {
        // Any request to make the thumbnail cover not VISIBLE is dropped, so this path can show
        // the cover but never hide it. In this class, hiding happens through the direct
        // setVisibility calls in the surface callbacks.
        if(view == mThumbImageViewLayout && visibility != VISIBLE){
            return;
        }else{
            super.setViewShowState(view, visibility);
        }

    }

    @Override
    public boolean isShowNetConfirm() {
        // Returning false tells the base player not to ask for a network confirmation before
        // playing.
        return false;
    }


    /**
     * Every callback except onClickStartIcon is a no-op.
     */
    @Override
    public void onStartPrepared(String url, Object... objects) {

    }

    @Override
    public void onPrepared(String url, Object... objects) {

    }

    @Override
    public void onClickStartError(String url, Object... objects) {

    }

    @Override
    public void onClickStop(String url, Object... objects) {

    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickResume(String url, Object... objects) {

    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {

    }

    @Override
    public void onAutoComplete(String url, Object... objects) {

    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {

    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {

    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {

    }

    @Override
    public void onPlayError(String url, Object... objects) {

    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {

    }

    @Override
    public void onClickBlank(String url, Object... objects) {

    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {

    }

    @Override
    public void init(Context context) {
        super.init(context);

        // Deferred with post so the width is read after the view has had a chance to be measured,
        // and so the fullscreen listener is set after the base init has run.
        post(() -> {
            if (!mIfCurrentIsFullscreen) {
                // 16:9 height, never taller than the width
                float ratio = (float) 9 / 16;
                // A measured width of 1080 gives a sourceHeight of 607.5, which is not above 1080,
                // so finalHeight is 607.5 and the int cast stores 607.
                int width = getMeasuredWidth();
                float sourceHeight = width * ratio;
                float finalHeight = width;
                if (sourceHeight > width) {
                    finalHeight = width;
                } else {
                    finalHeight = sourceHeight;
                }
                // Expects layout params to exist already; it changes their height in place and
                // sets them again so the new size is applied.
                ViewGroup.LayoutParams params = getLayoutParams();
                params.height = (int) finalHeight;
                setLayoutParams(params);
            }

            // Replaces the base class's handling of the fullscreen button, so a second click
            // leaves window fullscreen instead of opening another copy.
            getFullscreenButton().setOnClickListener(v -> {
                // When the fullscreen copy was closed, the click does nothing more.
                if (GSYVideoManager.backFromWindowFull(context)) {
                    return;
                }
                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                startWindowFullscreen(context, true, true);

            });

        });

        // From here on, the base player reports its events to this object's callback methods.
        setVideoAllCallBack(this);
    }

    public NormalGSYVideoPlayer(Context context) {
        super(context);
    }

    public NormalGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
