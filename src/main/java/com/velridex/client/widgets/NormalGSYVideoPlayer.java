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
 * those callbacks, only p does anything.
 */
public class NormalGSYVideoPlayer extends StandardGSYVideoPlayer implements VideoAllCallBack {

    public OnClickStartIconListener clickStartIconListener;

    @Override
    public int getLayoutId() {
        return R.layout.module_view_gsymediaplayer_controller_normal;
    }

    public NormalGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
        // With render type 0 the thumbnail is left as is when the surface first appears. Any other
        // type hides it here.
        if (GSYVideoType.getRenderType() != 0 && mThumbImageViewLayout != null) {
            if (mThumbImageViewLayout.getVisibility() == View.VISIBLE) {
                mThumbImageViewLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // Hides the thumbnail whatever the render type, once frames update.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == View.VISIBLE) {
            mThumbImageViewLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void p(String url, Object... objects) {
        // With no listener set, p does nothing.
        if(clickStartIconListener != null){
            clickStartIconListener.onClick();
        }
    }

    /**
     * Holds one listener; a later call replaces it and null clears it.
     */
    public void setOnClickStartIconListener(OnClickStartIconListener listener) {
        clickStartIconListener = listener;
    }

    public interface OnClickStartIconListener {
        void onClick();
    }

    @Override
    public void setViewShowState(View view, int visibility) {
        // The thumbnail can only be shown through this path, never hidden; hiding goes through the
        // direct setVisibility calls above.
        if(view == mThumbImageViewLayout && visibility != VISIBLE){
            return;
        }else{
            super.setViewShowState(view, visibility);
        }

    }

    @Override
    public boolean isShowNetConfirm() {
        return false;
    }


    /**
     * Every callback except p is a no-op.
     */
    @Override
    public void a(String url, Object... objects) {

    }

    @Override
    public void b(String url, Object... objects) {

    }

    @Override
    public void c(String url, Object... objects) {

    }

    @Override
    public void d(String url, Object... objects) {

    }

    @Override
    public void e(String url, Object... objects) {

    }

    @Override
    public void f(String url, Object... objects) {

    }

    @Override
    public void g(String url, Object... objects) {

    }

    @Override
    public void h(String url, Object... objects) {

    }

    @Override
    public void i(String url, Object... objects) {

    }

    @Override
    public void j(String url, Object... objects) {

    }

    @Override
    public void k(String url, Object... objects) {

    }

    @Override
    public void l(String url, Object... objects) {

    }

    @Override
    public void m(String url, Object... objects) {

    }

    @Override
    public void n(String url, Object... objects) {

    }

    @Override
    public void o(String url, Object... objects) {

    }

    @Override
    public void q(String url, Object... objects) {

    }

    @Override
    public void r(String url, Object... objects) {

    }

    @Override
    public void s(String url, Object... objects) {

    }

    @Override
    public void t(String url, Object... objects) {

    }

    @Override
    public void u(String url, Object... objects) {

    }

    @Override
    public void v(String url, Object... objects) {

    }

    @Override
    public void init(Context context) {
        super.init(context);

        // Runs after layout so getMeasuredWidth is not still 0.
        post(() -> {
            // Only the inline player is resized; the fullscreen copy keeps its own size.
            if (!mIfCurrentIsFullscreen) {
                // 16:9 height, never taller than the width
                float ratio = (float) 9 / 16;
                int width = getMeasuredWidth();
                float sourceHeight = width * ratio;
                float finalHeight = width;
                if (sourceHeight > width) {
                    finalHeight = width;
                } else {
                    finalHeight = sourceHeight;
                }
                ViewGroup.LayoutParams params = getLayoutParams();
                // The cast truncates, e.g. width 1080 gives 607.5 and then 607.
                params.height = (int) finalHeight;
                setLayoutParams(params);
            }

            getFullscreenButton().setOnClickListener(v -> {
                // When b returns true, the click does nothing.
                if (GSYVideoManager.b(context)) {
                    return;
                }
                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                startWindowFullscreen(context, true, true);

            });

        });

        setVideoAllCallBack(this);
    }

    public NormalGSYVideoPlayer(Context context) {
        super(context);
    }

    public NormalGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
