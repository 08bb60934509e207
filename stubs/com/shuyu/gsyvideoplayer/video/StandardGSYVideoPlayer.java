// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served here): only the members this app calls.
// Player state without a renderer or media core: setUp keeps the url and title, startPlayLogic moves the state to
// playing (and registers the player with GSYVideoManager, which pauses, resumes and releases it), the start button
// pauses and resumes, the fullscreen copy is a second player added over the activity's content. The callbacks are
// told of these steps. No frames are drawn, so the surface hooks are never called and the cover stays shown.
// The layout of getLayoutId() is inflated into the player; its views with the ids "start", "fullscreen" and
// "thumb" (a RelativeLayout) are used, and any that are missing are made in code.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    protected RelativeLayout mThumbImageViewLayout;
    protected ImageView mFullscreenButton;
    protected View mStartButton;
    protected boolean mIfCurrentIsFullscreen;
    protected VideoAllCallBack mVideoAllCallBack;
    protected String mUrl;
    protected String mTitle;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected boolean mShowPauseCover;
    protected boolean mIsTouchWiget = true;
    protected boolean mRotateViewAuto = true;
    protected boolean mLockLand;
    protected boolean mAutoFullWithSize;
    protected boolean mShowFullAnimation = true;
    protected boolean mNeedLockFull;
    protected int mDismissControlTime = 2500;
    protected int mEnlargeImageRes;
    protected int mShrinkImageRes;
    private StandardGSYVideoPlayer smallPlayer;
    private int smallOrientation;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public int getLayoutId() {
        return 0;
    }

    protected void init(Context context) {
        if (getLayoutId() != 0) inflate(context, getLayoutId(), this);
        mThumbImageViewLayout = find("thumb");
        if (mThumbImageViewLayout == null) {
            mThumbImageViewLayout = new RelativeLayout(context);
            addView(mThumbImageViewLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mStartButton = find("start");
        if (mStartButton == null) {
            mStartButton = new ImageView(context);
            ((ImageView) mStartButton).setImageResource(android.R.drawable.ic_media_play);
            addView(mStartButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        mFullscreenButton = find("fullscreen");
        if (mFullscreenButton == null) {
            mFullscreenButton = new ImageView(context);
            addView(mFullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
        }
        mStartButton.setOnClickListener(v -> clickStart());
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : (T) findViewById(id);
    }

    private void clickStart() {
        if (mCurrentState == CURRENT_STATE_NORMAL) {
            fire(VideoAllCallBack::onClickStartIcon);
            startPlayLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            fire(mIfCurrentIsFullscreen ? VideoAllCallBack::onClickStopFullscreen : VideoAllCallBack::onClickStop);
            onVideoPause();
        } else {
            fire(mIfCurrentIsFullscreen ? VideoAllCallBack::onClickResumeFullscreen : VideoAllCallBack::onClickResume);
            onVideoResume();
        }
    }

    private interface Event {
        void send(VideoAllCallBack callBack, String url, Object... objects);
    }

    private void fire(Event event) {
        if (mVideoAllCallBack != null) event.send(mVideoAllCallBack, mUrl, mTitle, this);
    }

    /** Hook for a renderer's surface; there is none here, so it is never called. */
    protected void onSurfaceAvailable(Surface surface) {
    }

    /** Hook for a renderer's new frame; there is none here, so it is never called. */
    protected void onSurfaceUpdated(Surface surface) {
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    /** Whether to ask before playing over a mobile network; never asked here. */
    protected boolean isShowNetConfirm() {
        return false;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (mCurrentState != CURRENT_STATE_NORMAL) GSYVideoManager.releaseAllVideos();
        mUrl = url;
        mTitle = title;
        return true;
    }

    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void startPlayLogic() {
        GSYVideoManager.instance().setPlayer(this);
        fire(VideoAllCallBack::onStartPrepared);
        mCurrentState = CURRENT_STATE_PLAYING;
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        fire(VideoAllCallBack::onPrepared);
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) mCurrentState = CURRENT_STATE_PAUSE;
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) mCurrentState = CURRENT_STATE_PLAYING;
    }

    /** Back to the state before setUp's playback: not playing, cover shown. */
    public void release() {
        mCurrentState = CURRENT_STATE_NORMAL;
        setViewShowState(mThumbImageViewLayout, VISIBLE);
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    /** Shows a fullscreen copy of this player over the activity; GSYVideoManager.backFromWindowFull closes it. */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = activityOf(context);
        StandardGSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(context, true);
        } catch (ReflectiveOperationException e) {
            full = new StandardGSYVideoPlayer(context, true);
        }
        full.mUrl = mUrl;
        full.mTitle = mTitle;
        full.mCurrentState = mCurrentState;
        full.mVideoAllCallBack = mVideoAllCallBack;
        full.mLockLand = mLockLand;
        full.smallPlayer = this;
        full.smallOrientation = activity.getRequestedOrientation();
        if (mShrinkImageRes != 0) full.mFullscreenButton.setImageResource(mShrinkImageRes);
        full.setViewShowState(full.mThumbImageViewLayout, mThumbImageViewLayout.getVisibility());
        full.mFullscreenButton.setOnClickListener(v -> GSYVideoManager.backFromWindowFull(context));
        if (statusBar) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (mLockLand) activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(full,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        GSYVideoManager.instance().setFullPlayer(full);
        full.fire(VideoAllCallBack::onEnterFullscreen);
        return full;
    }

    /** Closes this fullscreen copy and hands its state back to the player it was made from. */
    public void quitWindowFullscreen() {
        Activity activity = activityOf(getContext());
        ((ViewGroup) getParent()).removeView(this);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (mLockLand) activity.setRequestedOrientation(smallOrientation);
        if (smallPlayer != null) {
            smallPlayer.mCurrentState = mCurrentState;
            if (mCurrentState != CURRENT_STATE_NORMAL) GSYVideoManager.instance().setPlayer(smallPlayer);
        }
        fire(VideoAllCallBack::onQuitFullscreen);
    }

    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    public void setShowPauseCover(boolean showPauseCover) {
        mShowPauseCover = showPauseCover;
    }

    public void setEnlargeImageRes(int res) {
        mEnlargeImageRes = res;
        if (!mIfCurrentIsFullscreen && res != 0) mFullscreenButton.setImageResource(res);
    }

    public void setShrinkImageRes(int res) {
        mShrinkImageRes = res;
    }

    public void setDismissControlTime(int dismissControlTime) {
        mDismissControlTime = dismissControlTime;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }
}
