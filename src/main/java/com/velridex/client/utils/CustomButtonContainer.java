/*
 * Lays a transparent overlay on an ijkplayer-based video player. The overlay adds rewind, forward,
 * playback-speed and picture-in-picture buttons, plus an optional text watermark that drifts and
 * bounces inside the video area. The constructor reads the courseType and ytwatermark query
 * parameters from the video URL and builds the fullscreen or windowed layout. It then wires the
 * click handlers and starts a main-thread monitor. Every 100 ms the monitor polls the player's
 * fullscreen flag, the activity's picture-in-picture state and the player's own control bar, and
 * moves or shows the buttons to match. The player's internals are reached through reflection on
 * its mPlayerView, mVideoView and mMediaController fields. Every reflective read or call first
 * asks SerialAccessBlocker and, for method calls, MacAccessBlocker whether to use their substitute
 * result instead.
 */
package com.velridex.client.utils;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velridex.client.R;
import com.velridex.client.privacy.MacAccessBlocker;
import com.velridex.client.privacy.SerialAccessBlocker;

import io.dcloud.common.util.DensityUtils;
import io.dcloud.media.video.ijkplayer.VideoPlayerView;
import io.dcloud.media.video.ijkplayer.VideoR;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Random;

/**
 * Lifecycle hooks keep the polling alive. onAttachedToWindow posts the monitor again, and
 * onDetachedFromWindow drops every callback queued on mHandler and stops the watermark loop, which
 * runs on the view's own message queue rather than on mHandler.
 */
public class CustomButtonContainer extends FrameLayout {
    private static final String TAG = "CustomButtonContainer";

    /**
     * Bound to the main looper, so everything posted here may touch views. It carries the 100 ms
     * monitor, the delayed removal of feedback labels and the delayed picture-in-picture entry,
     * and removeCallbacksAndMessages(null) on detach cancels all of them together.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private ImageView mRewindButton;
    private ImageView mForwardButton;
    private TextView mSpeedButton;
    private ImageView mPipButton;

    //  ---========================================================录屏水印  开始
    private TextView mWatermarkView;
    // 水印位置
    private float watermarkX, watermarkY;
    /**
     * Step in pixels added to the watermark position on each tick, with the sign flipped on every
     * bounce. At one tick per 16 ms, 2.0 px per step is about 125 px per second horizontally and
     * 1.4 px is about 87 px per second vertically.
     */
    private float watermarkDx = 2.0f, watermarkDy = 1.4f;
    /**
     * Gate checked at the top of each tick. Stopping needs both this flag cleared and the pending
     * callback removed, because a tick that is already queued would otherwise run once more and
     * reschedule itself.
     */
    private boolean watermarkRunning;
    private final float defaultDx = 2.0f;
    private final float defaultDy = 1.4f;
    private boolean showWatermark = false;
    /**
     * Default label used only if showWatermark is switched on without a ytwatermark value from the
     * URL, for example through setShowWatermark(true).
     */
    private String watermarkText = "\u8bf7\u52ff\u5f55\u5c4f\u4f20\u64ad\u8bfe\u7a0b";

    /**
     * One animation frame of the bouncing watermark. Each run moves the label by the current step,
     * reflects the step and clamps the position when an edge of the video bounds is crossed, and
     * reposts itself about 16 ms later. It keeps rescheduling until watermarkRunning is cleared or
     * the callback is removed.
     */
    private final Runnable watermarkRunnable = new Runnable() {
        @Override
        public void run() {
            if (!watermarkRunning || mWatermarkView == null) {
                return;
            }
            View videoSurfaceView = getVideoSurfaceView();
            if (videoSurfaceView == null) {
                // 如果获取不到视频View，延迟重试
                postDelayed(this, 30);
                return;
            }
            // 1. 视频区域坐标
            float vx = videoSurfaceView.getX();
            float vy = videoSurfaceView.getY();
            float vw = videoSurfaceView.getWidth();
            float vh = videoSurfaceView.getHeight();
            // 2. 水印宽高
            float icw = mWatermarkView.getWidth();
            float ich = mWatermarkView.getHeight();
            // Before the first layout pass the views report a size of 0. The tick then retries
            // every 30 ms without moving, so the loop survives until both the video and the label
            // have been measured.
            if (vw == 0 || vh == 0 || icw == 0 || ich == 0) {
                postDelayed(this, 30);
                return;
            }
            // 3. 更新位置
            watermarkX += watermarkDx;
            watermarkY += watermarkDy;
            // 4. 避免贴边，限制在视频区域
            float left = vx;
            float top = vy;
            float right = vx + vw;
            float bottom = vy + vh;
            if (watermarkX < left || watermarkX + icw > right) {
                watermarkDx = -watermarkDx;
                watermarkX = Math.max(left, Math.min(watermarkX, right - icw));
            }
            if (watermarkY < top || watermarkY + ich > bottom) {
                watermarkDy = -watermarkDy;
                watermarkY = Math.max(top, Math.min(watermarkY, bottom - ich));
            }
            // 5. 移动水印
            mWatermarkView.setX(watermarkX);
            mWatermarkView.setY(watermarkY);
            // Moving the label to the end of the child list makes it draw above the buttons and
            // any feedback labels added after it.
            mWatermarkView.bringToFront();
            // 16 ms is roughly one frame at 60 Hz, which keeps the motion smooth without posting
            // faster than the screen redraws.
            postDelayed(this, 16);
        }
    };
    //  ---========================================================录屏水印  结束

    private int mOriginalSystemUiVisibility;
    /**
     * Comes from the constructor's context when that is an Activity, otherwise from the player's
     * mAttachActivity field, and stays null if both fail. The picture-in-picture check and entry
     * guard against null, but the system-UI and picture-in-picture change handlers dereference it
     * directly.
     */
    private Activity mAttachActivity;
    /**
     * The three player references form a chain. mVideoPlayerView is the object handed in.
     * mIjkPlayerView is its mPlayerView field when it is a VideoPlayerView, or the same object
     * otherwise. IjkVideoView is the mVideoView field of mIjkPlayerView, which receives the seeks
     * and supplies the video resolution.
     */
    private Object mVideoPlayerView;
    private Object mIjkPlayerView;
    private Object IjkVideoView;
    private boolean mControlsVisible = true;
    private String currentVideoPath;
    // 倍速选项
    private float[] mSpeedOptions = {0.5f, 0.8f, 1.0f, 1.3f, 1.5f, 2.0f};
    private int mCurrentSpeedIndex = 2; // 默认1.0x
    // 课程类型：1=精品课，2=直播课
    private int mCourseType = 1; // 默认精品课
    private static final int COURSE_TYPE_BOUTIQUE = 1; // 精品课
    private static final int COURSE_TYPE_VIDEO = 2; // 直播课

    /**
     * Starts false, so a player that is already fullscreen on the first poll counts as a change
     * and gets the fullscreen margins then.
     */
    private boolean mLastFullscreenState = false;

    // 画中画相关变量
    private boolean mIsPipSupported = false;
    private boolean mIsInPipMode = false;
    /**
     * Records whether the action bar was showing when picture-in-picture began, so leaving
     * picture-in-picture only shows a bar that this class hid.
     */
    private boolean mActionBarHiddenForPip = false;

    private Runnable mFullscreenCheckRunnable;


    public CustomButtonContainer(Context context, Object fullPlayer,
                                 boolean fullScreen, String url) {
        super(context);
        // PictureInPictureParams and isInPictureInPictureMode need API 26 (Android O). Below that
        // the button is GONE and the entry path only shows a message.
        mIsPipSupported = (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O);

        this.mVideoPlayerView = fullPlayer;
        try {
            // Reading the private field through reflection is only a fallback for a context that
            // is not an Activity. A missing field or a failed cast is swallowed, which leaves
            // mAttachActivity null.
            if (context instanceof Activity) {
                mAttachActivity = (Activity) context;
            } else {
                Field attachActivityField = mVideoPlayerView.getClass()
                        .getDeclaredField("mAttachActivity");
                attachActivityField.setAccessible(true);
                mAttachActivity = (Activity) (SerialAccessBlocker.shouldBlockField(attachActivityField)
                        ? SerialAccessBlocker.blockedSystem("com.velridex.client.utils.CustomButtonContainer#<init>(Landroid/content/Context;Ljava/lang/Object;ZLjava/lang/String;)V",
                        "android/os/Build#SERIAL[reflection]")
                        : attachActivityField.get(mVideoPlayerView));
            }
        } catch (Exception e) {
            // 忽略反射错误
        }
        Log.d(TAG, "CustomButtonContainer: " + url);
        // 重要：从URL中提取courseType
        if (!TextUtils.isEmpty(url)) {
            this.currentVideoPath = url;
            // 提取courseType
            mCourseType = extractCourseTypeFromUrl(url);
            // 提取水印
            extractWatermarkFromUrl(url);
        }

        // Both builders create the same four buttons, and setupButtonListeners dereferences all of
        // them, so the build must come first.
        if (fullScreen) {
            initFullscreenView();
        } else {
            initView();
        }
        setupButtonListeners();
        // Posted right away, before the view is necessarily attached. The loop only reposts while
        // getParent() is non-null, and onAttachedToWindow posts it again after a detach.
        startFullscreenMonitor();
    }


    /**
     * A single read compared against mIsInPipMode. onPictureInPictureModeChanged updates that
     * field, so the handler fires once per transition and not on every 100 ms poll.
     */
    private void checkPictureInPictureMode() {
        if (mAttachActivity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean isInPipMode = mAttachActivity.isInPictureInPictureMode();
            if (isInPipMode != mIsInPipMode) {
                Log.d(TAG, "PIP mode changed: " + isInPipMode);
                onPictureInPictureModeChanged(isInPipMode);
            }
        }
    }

    private void startFullscreenMonitor() {
        // The three checks share mLastFullscreenState, mIsInPipMode and mControlsVisible with the
        // rest of the class. An exception escaping them skips the repost, which ends polling until
        // the view is next attached.
        mFullscreenCheckRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // 检查全屏状态
                    checkFullscreenState();
                    // 检查画中画状态
                    checkPictureInPictureMode();
                    // 同步播放器控制区域显示状态
                    syncWithPlayerControls();
                    // 每100ms检查一次
                    if (getParent() != null) {
                        mHandler.postDelayed(this, 100);
                    }
                } catch (Exception e) {
                    // 忽略错误
                }
            }
        };
        mHandler.post(mFullscreenCheckRunnable);
    }

    /**
     * Acts only when the reflected value differs from mLastFullscreenState, so the margins are
     * rewritten once per fullscreen toggle rather than every 100 ms.
     */
    private void checkFullscreenState() {
        try {
            if (mIjkPlayerView != null) {
                Method isFullscreenMethod = mIjkPlayerView.getClass().getMethod("isFullscreen");
                Object[] isFullscreenArgs = new Object[0];
                // The nested conditional picks the value in three steps. If
                // SerialAccessBlocker.shouldBlockMethod approves, the value comes from
                // blockedSystem. Otherwise, if MacAccessBlocker.shouldBlock approves, it comes
                // from blockedReflection. Otherwise the real isFullscreen is invoked. A null
                // result fails when unboxed to boolean and is caught and logged below.
                boolean isFullscreen = (Boolean) (SerialAccessBlocker.shouldBlockMethod(isFullscreenMethod, isFullscreenArgs)
                        ? SerialAccessBlocker.blockedSystem("com.velridex.client.utils.CustomButtonContainer#checkFullscreenState()V",
                        "android/os/Build#getSerial[reflection]")
                        : MacAccessBlocker.shouldBlock(isFullscreenMethod, isFullscreenArgs)
                        ? MacAccessBlocker.blockedReflection(isFullscreenMethod,
                        "com.velridex.client.utils.CustomButtonContainer#checkFullscreenState()V")
                        : isFullscreenMethod.invoke(mIjkPlayerView, isFullscreenArgs));
                if (isFullscreen != mLastFullscreenState) {
                    mLastFullscreenState = isFullscreen;
                    checkAndAdjustFullscreenLayout(isFullscreen);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Check fullscreen state failed: " + e.getMessage());
        }
    }

    /*** 全屏切换时，自动调整按钮布局 */
    private void checkAndAdjustFullscreenLayout(boolean isFullscreen) {
        if (isFullscreen) {
            adjustLayoutForFullscreen(true);
        } else {
            adjustLayoutForFullscreen(false);
        }
    }

    /**
     * Non-fullscreen build. It resolves the inner player and its private mVideoView by reflection.
     * getDeclaredField only sees fields declared on the exact runtime class, not inherited ones,
     * so a subclass of the player makes this throw; that is logged and the buttons are still
     * built, with seeking left without a video view.
     */
    private void initView() {
        try {
            try {
                // A VideoPlayerView wraps the real player in its private mPlayerView field. Any
                // other object is assumed to be that player already.
                if (mVideoPlayerView instanceof VideoPlayerView) {
                    Field playerViewField = mVideoPlayerView.getClass().getDeclaredField("mPlayerView");
                    playerViewField.setAccessible(true);
                    mIjkPlayerView = SerialAccessBlocker.shouldBlockField(playerViewField)
                            ? SerialAccessBlocker.blockedSystem("com.velridex.client.utils.CustomButtonContainer#initView()V",
                            "android/os/Build#SERIAL[reflection]")
                            : playerViewField.get(mVideoPlayerView);
                } else {
                    mIjkPlayerView = mVideoPlayerView;
                }
                // 获取video view
                Field videoViewField = mIjkPlayerView.getClass().getDeclaredField("mVideoView");
                videoViewField.setAccessible(true);
                IjkVideoView = SerialAccessBlocker.shouldBlockField(videoViewField)
                        ? SerialAccessBlocker.blockedSystem("com.velridex.client.utils.CustomButtonContainer#initView()V",
                        "android/os/Build#SERIAL[reflection]")
                        : videoViewField.get(mIjkPlayerView);
            } catch (Exception e) {
                Log.e(TAG, "Get player views failed: " + e.getMessage());
            }


            // 创建倒退按钮
            mRewindButton = createImageControlButton(R.drawable.htsw);
            FrameLayout.LayoutParams rewindParams = new FrameLayout.LayoutParams(
                    dpToPx(38), dpToPx(38)
            );
            rewindParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            rewindParams.leftMargin = dpToPx(15);
            addView(mRewindButton, rewindParams);

            // 创建快进按钮
            mForwardButton = createImageControlButton(R.drawable.qjsw);
            FrameLayout.LayoutParams forwardParams = new FrameLayout.LayoutParams(
                    dpToPx(38), dpToPx(38)
            );
            forwardParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            forwardParams.rightMargin = dpToPx(15);
            addView(mForwardButton, forwardParams);

            // 创建倍速按钮
            mSpeedButton = createControlButton("\u500d\u901f:1.0x", 11);
            FrameLayout.LayoutParams speedParams = new FrameLayout.LayoutParams(
                    dpToPx(64), dpToPx(28)
            );

            // 创建画中画按钮
            mPipButton = createImageControlButton(R.drawable.ic_live_bt_pp_mode);
            FrameLayout.LayoutParams pipParams = new FrameLayout.LayoutParams(
                    dpToPx(38), dpToPx(38)
            );

            // 根据课程类型设置位置
            if (mCourseType == COURSE_TYPE_BOUTIQUE) {
                // 精品课位置：倍速按钮右边距12dp，画中画按钮右边距82dp
                speedParams.gravity = Gravity.END | Gravity.TOP;
                speedParams.topMargin = dpToPx(7); // 添加顶部间距，与倍速按钮对齐
                speedParams.rightMargin = dpToPx(12);

                pipParams.gravity = Gravity.END | Gravity.TOP;
                pipParams.topMargin = DensityUtils.dip2px(getContext(), 3); // 添加顶部间距，与倍速按钮对齐
                pipParams.rightMargin = dpToPx(82);

            } else {
                // 直播课位置：倍速按钮右边距50dp，画中画按钮右边距115dp
                speedParams.gravity = Gravity.END | Gravity.TOP;
                speedParams.topMargin = dpToPx(7); // 添加顶部间距，与倍速按钮对齐
                speedParams.rightMargin = dpToPx(50);

                pipParams.gravity = Gravity.END | Gravity.TOP;
                pipParams.topMargin = DensityUtils.dip2px(getContext(), 3); // 添加顶部间距，与倍速按钮对齐
                pipParams.rightMargin = dpToPx(115);

            }

            addView(mSpeedButton, speedParams);
            addView(mPipButton, pipParams);

            // updateButtonsVisibility and setAllButtonsVisibility skip the pip button when
            // picture-in-picture is unsupported, so this GONE state persists.
            if (!mIsPipSupported) {
                mPipButton.setVisibility(GONE);
            }

            // 打印调试信息
            Log.d(TAG, "mIsPipSupported = " + mIsPipSupported);
            Log.d(TAG, "mCourseType = " + mCourseType);

            // 初始化水印
            initWatermark();

            // 初始显示状态
            updateButtonsVisibility();

        } catch (Exception e) {
        }
    }

    /*** 从URL提取水印 */
    private void extractWatermarkFromUrl(String url) {
        // Example: a URL ending in ?ytwatermark=abc sets showWatermark true and the text to abc. A
        // missing or empty parameter, or a parse failure, turns the watermark off. During
        // construction the label does not exist yet, so only the fields change and initWatermark
        // reads them later.
        if (url == null) {
            showWatermark = false;
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            String watermarkParam = uri.getQueryParameter("ytwatermark");
            if (!TextUtils.isEmpty(watermarkParam)) {
                showWatermark = true;
                // getQueryParameter has already decoded the URL parameter
                watermarkText = watermarkParam;
                Log.d(TAG, "Extracted watermark: " + watermarkText);
            } else {
                showWatermark = false;
            }
            //     不在这里初始化水印！只更新显示状态就可以（比如updateWatermarkDisplay()）
            if (mWatermarkView != null) {
                updateWatermarkDisplay();
            }
        } catch (Exception e) {
            Log.e(TAG, "Extract watermark from URL failed: " + e.getMessage());
            showWatermark = false;
        }
    }

    /*** 水印初始化方法 */
    private void initWatermark() {
        // Callers that may run more than once check mWatermarkView for null first, because each
        // call adds another TextView child.
        if (!showWatermark) {
            return;
        }
        try {
            mWatermarkView = new TextView(getContext());
            mWatermarkView.setText(watermarkText);
            // The colour is ARGB: alpha 0x38 is 56 of 255, about 22 % opacity, over mid gray. This
            // keeps the text faint over the video.
            mWatermarkView.setTextColor(0x38808080);
            mWatermarkView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mWatermarkView.setBackgroundColor(Color.TRANSPARENT);
            mWatermarkView.setPadding(dpToPx(10), dpToPx(6), dpToPx(10), dpToPx(6));
            mWatermarkView.setVisibility(VISIBLE);
            // 水印overlay方式
            FrameLayout.LayoutParams watermarkParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            addView(mWatermarkView, watermarkParams);

            // 延迟初始化水印位置和动画
            mWatermarkView.post(new Runnable() {
                @Override
                public void run() {
                    initWatermarkPosition();
                    startWatermarkAnimation(); // 确保在初始化位置后启动动画
                }
            });

            Log.d(TAG, "Watermark initialized: " + watermarkText);
        } catch (Exception e) {
        }
    }

    /*** 初始化水印位置 */
    private void initWatermarkPosition() {
        // Picks a random start inside the video bounds. Example: video at x 0 and 1080 px wide,
        // label 200 px wide, so the available width is 880, and a random value of 0.5 gives x 440.
        // A label larger than the video returns without placing it.
        if (mWatermarkView == null) {
            return;
        }
        try {
            View videoView = getVideoSurfaceView();
            if (videoView == null) {
                return;
            }
            float videoX = videoView.getX();
            float videoY = videoView.getY();
            float videoWidth = videoView.getWidth();
            float videoHeight = videoView.getHeight();
            float watermarkWidth = mWatermarkView.getWidth();
            float watermarkHeight = mWatermarkView.getHeight();
            if (videoWidth <= 0 || videoHeight <= 0 || watermarkWidth <= 0 || watermarkHeight <= 0) {
                return;
            }

            // 计算可用范围
            float availableWidth = videoWidth - watermarkWidth;
            float availableHeight = videoHeight - watermarkHeight;
            if (availableWidth < 0 || availableHeight < 0) return;

            // 随机初始位置
            Random random = new Random();
            float randomX = random.nextFloat() * availableWidth;
            float randomY = random.nextFloat() * availableHeight;
            watermarkX = videoX + randomX;
            watermarkY = videoY + randomY;
            mWatermarkView.setX(watermarkX);
            mWatermarkView.setY(watermarkY);
            mWatermarkView.bringToFront();
            Log.d(TAG, "Watermark position initialized: (" + watermarkX + ", " + watermarkY + ")");
        } catch (Exception e) {
        }
    }

    /*** 启动水印动画 */
    private void startWatermarkAnimation() {
        // Removing before posting means repeated calls restart a single loop. This matters because
        // the monitor, onPlayerStateChanged and onVideoSwitched can all call this, and stacked
        // loops would multiply the speed.
        if (mWatermarkView == null || !showWatermark) return;
        watermarkRunning = true;
        removeCallbacks(watermarkRunnable);
        post(watermarkRunnable);
    }


    private void stopWatermarkAnimation() {
        watermarkRunning = false;
        removeCallbacks(watermarkRunnable);
    }

    /**
     * Skipped during picture-in-picture so that the GONE state set there is not replaced by the
     * player's control visibility. Buttons are only touched when the visibility actually changes.
     */
    private void syncWithPlayerControls() {
        try {
            if (mIsInPipMode) return;
            boolean playerControlsVisible = isPlayerControlsVisible();
            if (playerControlsVisible != mControlsVisible) {
                mControlsVisible = playerControlsVisible;
                updateButtonsVisibility();
            }
        } catch (Exception e) {
            Log.e(TAG, "Sync controls failed: " + e.getMessage());
        }
    }

    /**
     * Reads the player's mMediaController and asks its isShowing. isShowing is invoked twice, once
     * for the log line and once for the returned value. A missing field, a null controller or any
     * exception falls back to the layout check.
     */
    private boolean isPlayerControlsVisible() {
        try {
            if (mIjkPlayerView != null) {
                Field mediaControllerField = mIjkPlayerView.getClass().getDeclaredField("mMediaController");
                mediaControllerField.setAccessible(true);
                Object mediaController;
                if (SerialAccessBlocker.shouldBlockField(mediaControllerField)) {
                    mediaController = SerialAccessBlocker.blockedSystem("com.velridex.client.utils.CustomButtonContainer#isPlayerControlsVisible()Z",
                            "android/os/Build#SERIAL[reflection]");
                } else {
                    mediaController = mediaControllerField.get(mIjkPlayerView);
                }
                if (mediaController != null) {
                    Method isShowingMethod = mediaController.getClass().getMethod("isShowing");
                    Object[] logArgs = new Object[0];
                    Log.d(TAG, "isPlayerControlsVisible: " + (Boolean) (SerialAccessBlocker.shouldBlockMethod(isShowingMethod, logArgs)
                            ? SerialAccessBlocker.blockedSystem("com.velridex.client.utils.CustomButtonContainer#isPlayerControlsVisible()Z",
                            "android/os/Build#getSerial[reflection]")
                            : MacAccessBlocker.shouldBlock(isShowingMethod, logArgs)
                            ? MacAccessBlocker.blockedReflection(isShowingMethod,
                            "com.velridex.client.utils.CustomButtonContainer#isPlayerControlsVisible()Z")
                            : isShowingMethod.invoke(mediaController, logArgs)));
                    Object[] isShowingArgs = new Object[0];
                    return (Boolean) (SerialAccessBlocker.shouldBlockMethod(isShowingMethod, isShowingArgs)
                            ? SerialAccessBlocker.blockedSystem("com.velridex.client.utils.CustomButtonContainer#isPlayerControlsVisible()Z",
                            "android/os/Build#getSerial[reflection]")
                            : MacAccessBlocker.shouldBlock(isShowingMethod, isShowingArgs)
                            ? MacAccessBlocker.blockedReflection(isShowingMethod,
                            "com.velridex.client.utils.CustomButtonContainer#isPlayerControlsVisible()Z")
                            : isShowingMethod.invoke(mediaController, isShowingArgs));
                }
            }
        } catch (Exception e) {
            return checkControlsVisibilityByLayout();
        }
        return checkControlsVisibilityByLayout();
    }

    /**
     * Looks up the player's bottom bar by id and mirrors its visibility. When the view, the id or
     * the bar cannot be found, the result is true, so the overlay buttons stay shown.
     */
    private boolean checkControlsVisibilityByLayout() {
        try {
            if (mIjkPlayerView instanceof View) {
                View playerView = (View) mIjkPlayerView;
                int bottomBarId = getResourceId("ll_bottom_bar");
                View bottomBar = playerView.findViewById(bottomBarId);
                if (bottomBar != null) {
                    return bottomBar.getVisibility() == VISIBLE;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Check controls by layout failed: " + e.getMessage());
        }
        return true;
    }

    /**
     * Builds a static field name in VideoR. For example, ll_bottom_bar becomes
     * VIDEO_IJK_ID_LL_BOTTOM_BAR, whose int value is read. On any failure the result is 0.
     */
    private int getResourceId(String name) {
        try {
            int id = VideoR.VIDEO_IJK_LAYOUT_PLAYER_VIEW;
            String upperName = name.toUpperCase();
            String fieldName = "VIDEO_IJK_ID_" + upperName;
            Field field = VideoR.class.getDeclaredField(fieldName);
            return field.getInt(null);
        } catch (Exception e) {
            Log.e(TAG, "Get resource ID failed: " + e.getMessage());
        }
        return 0;
    }

    /**
     * Lets outside code force an immediate sync instead of waiting up to 100 ms for the next poll.
     */
    public static void syncPlayerControls(CustomButtonContainer customButtonContainer) {
        customButtonContainer.syncWithPlayerControls();
    }

    /**
     * Layout params are edited in place, so each is set again and the container relayouts. In
     * fullscreen the speed button spans 16..80 dp from the right and pip starts at 90 dp, a 10 dp
     * gap, and rewind and forward move in to 35 dp and 25 dp. A button that is still null throws,
     * and the exception is swallowed.
     */
    private void adjustLayoutForFullscreen(boolean isFullscreen) {
        try {
            FrameLayout.LayoutParams speedParams =
                    (FrameLayout.LayoutParams) mSpeedButton.getLayoutParams();
            if (isFullscreen) {
                speedParams.topMargin = dpToPx(10);
                speedParams.rightMargin = dpToPx(16);
                mSpeedButton.setLayoutParams(speedParams);
                FrameLayout.LayoutParams rewindParams =
                        (FrameLayout.LayoutParams) mRewindButton.getLayoutParams();
                rewindParams.leftMargin = dpToPx(35);
                mRewindButton.setLayoutParams(rewindParams);
                FrameLayout.LayoutParams forwardParams =
                        (FrameLayout.LayoutParams) mForwardButton.getLayoutParams();
                forwardParams.rightMargin = dpToPx(25);
                mForwardButton.setLayoutParams(forwardParams);
                // 全屏下画中画按钮始终显示
                if (mPipButton != null && mIsPipSupported) {
                    FrameLayout.LayoutParams pipParams =
                            (FrameLayout.LayoutParams) mPipButton.getLayoutParams();
                    pipParams.topMargin = DensityUtils.dip2px(getContext(), 7); // 添加顶部间距，与倍速按钮对齐
                    pipParams.rightMargin = dpToPx(90);
                    mPipButton.setLayoutParams(pipParams);
                    mPipButton.setVisibility(View.VISIBLE); // 确保可见
                }
                requestLayout();
                invalidate();
            } else {
                adjustLayoutByCourseType();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 根据课程类型调整按钮位置
     */
    private void adjustLayoutByCourseType() {
        // Restores the windowed margins, including setting rewind and forward back to 15 dp after
        // fullscreen used 35 dp and 25 dp. It also sets the pip button VISIBLE whenever
        // picture-in-picture is supported.
        try {
            if (mCourseType == COURSE_TYPE_BOUTIQUE) {
                // 精品课：倍速按钮右边距12dp
                FrameLayout.LayoutParams speedParams =
                        (FrameLayout.LayoutParams) mSpeedButton.getLayoutParams();
                speedParams.topMargin = dpToPx(7); // 添加顶部间距，与倍速按钮对齐
                speedParams.rightMargin = dpToPx(12);
                mSpeedButton.setLayoutParams(speedParams);

                // 非全屏下画中画按钮位置
                if (mPipButton != null && mIsPipSupported) {
                    FrameLayout.LayoutParams pipParams =
                            (FrameLayout.LayoutParams) mPipButton.getLayoutParams();
                    pipParams.topMargin = DensityUtils.dip2px(getContext(), 4); // 添加顶部间距，与倍速按钮对齐
                    pipParams.rightMargin = dpToPx(82);
                    mPipButton.setLayoutParams(pipParams);
                    mPipButton.setVisibility(View.VISIBLE); // 确保可见
                }

                // 倒退快进按钮位置
                FrameLayout.LayoutParams rewindParams =
                        (FrameLayout.LayoutParams) mRewindButton.getLayoutParams();
                rewindParams.leftMargin = dpToPx(15);
                mRewindButton.setLayoutParams(rewindParams);
                FrameLayout.LayoutParams forwardParams =
                        (FrameLayout.LayoutParams) mForwardButton.getLayoutParams();
                forwardParams.rightMargin = dpToPx(15);
                mForwardButton.setLayoutParams(forwardParams);

            } else {
                // 直播课：倍速按钮右边距50dp
                FrameLayout.LayoutParams speedParams =
                        (FrameLayout.LayoutParams) mSpeedButton.getLayoutParams();
                speedParams.topMargin = dpToPx(7); // 添加顶部间距，与倍速按钮对齐
                speedParams.rightMargin = dpToPx(50);
                mSpeedButton.setLayoutParams(speedParams);

                // 非全屏下画中画按钮位置  右边距 115
                if (mPipButton != null && mIsPipSupported) {
                    FrameLayout.LayoutParams pipParams =
                            (FrameLayout.LayoutParams) mPipButton.getLayoutParams();
                    pipParams.topMargin = DensityUtils.dip2px(getContext(), 4); // 添加顶部间距，与倍速按钮对齐
                    pipParams.rightMargin = dpToPx(115);
                    mPipButton.setLayoutParams(pipParams);
                    mPipButton.setVisibility(View.VISIBLE); // 确保可见
                }

                // 倒退快进按钮位置
                FrameLayout.LayoutParams rewindParams =
                        (FrameLayout.LayoutParams) mRewindButton.getLayoutParams();
                rewindParams.leftMargin = dpToPx(15);
                mRewindButton.setLayoutParams(rewindParams);
                FrameLayout.LayoutParams forwardParams =
                        (FrameLayout.LayoutParams) mForwardButton.getLayoutParams();
                forwardParams.rightMargin = dpToPx(15);
                mForwardButton.setLayoutParams(forwardParams);
            }

            requestLayout();
            invalidate();

        } catch (Exception e) {
            // 忽略错误
        }
    }

    /**
     * 从URL中提取pipMode参数
     *
     * @param url 视频URL
     * @return pipMode值，url为空时返回1，未携带该参数时返回0
     */
    private int extractCoursePipModeFromUrl(String url) {
        // A non-numeric value throws NumberFormatException, which is caught, and the method
        // returns 0.
        if (url == null) {
            return COURSE_TYPE_BOUTIQUE;
        }
        try {
            Uri uri = Uri.parse(url);
            String pipMode = uri.getQueryParameter("pipMode");
            if (pipMode != null) {
                return Integer.parseInt(pipMode);
            }
        } catch (Exception e) {
            Log.e(TAG, "Extract course type from URL failed: " + e.getMessage());
        }
        return 0;
    }

    /**
     * Example: courseType=2 returns 2. An absent or non-numeric value returns 1, and any other
     * integer is passed through unchecked.
     */
    private int extractCourseTypeFromUrl(String url) {
        if (url == null) {
            return COURSE_TYPE_BOUTIQUE;
        }
        try {
            Uri uri = Uri.parse(url);
            String courseTypeStr = uri.getQueryParameter("courseType");
            if (courseTypeStr != null) {
                return Integer.parseInt(courseTypeStr);
            }
        } catch (Exception e) {
            Log.e(TAG, "Extract course type from URL failed: " + e.getMessage());
        }
        return COURSE_TYPE_BOUTIQUE;
    }

    /**
     * Every button starts INVISIBLE, and updateButtonsVisibility decides when it appears. The
     * background is a 6 dp rounded rectangle of 40 % black (0x66) with a 1 dp white stroke at
     * about 27 % alpha (0x44).
     */
    private TextView createControlButton(String text, int textSizeSp) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        button.setGravity(Gravity.CENTER);

        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(dpToPx(6));
        background.setColor(Color.parseColor("#66000000"));
        background.setStroke(dpToPx(1), Color.parseColor("#44FFFFFF"));
        button.setBackground(background);

        button.setPadding(dpToPx(4), dpToPx(4),
                dpToPx(4), dpToPx(4));
        button.setVisibility(View.INVISIBLE);
        return button;
    }

    private ImageView createImageControlButton(int drawableResId) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(drawableResId);
        int padding = dpToPx(5);
        button.setPadding(padding, padding, padding, padding);
        button.setVisibility(View.INVISIBLE);
        return button;
    }

    /**
     * Picture-in-picture overrides the request, so the buttons stay hidden while the window is
     * small.
     */
    private void setControlsVisible(boolean visible) {
        if (mIsInPipMode) {
            visible = false;
        }
        mControlsVisible = visible;
        updateButtonsVisibility();
    }

    /**
     * INVISIBLE keeps the buttons' layout space, so hiding and reshowing never shifts their
     * positions. GONE is used only in picture-in-picture. The watermark follows picture-in-picture
     * alone: it keeps moving while the controls are hidden.
     */
    private void updateButtonsVisibility() {
        int visibility = INVISIBLE;
        if (mIsInPipMode) {
            visibility = GONE;
        } else if (mControlsVisible) {
            visibility = VISIBLE;
        } else {
            visibility = View.INVISIBLE;
        }
        Log.d(TAG, "updateButtonsVisibility: " + visibility + ", PIP mode: " + mIsInPipMode);
        if (mRewindButton != null) {
            mRewindButton.setVisibility(visibility);
        }
        if (mForwardButton != null) {
            mForwardButton.setVisibility(visibility);
        }
        if (mSpeedButton != null) {
            mSpeedButton.setVisibility(visibility);
        }
        if (mPipButton != null && mIsPipSupported) {
            mPipButton.setVisibility(visibility);
        }
        // 水印
        if (mWatermarkView != null && showWatermark) {
            if (mIsInPipMode) {
                mWatermarkView.setVisibility(GONE);
                stopWatermarkAnimation();
            } else {
                mWatermarkView.setVisibility(VISIBLE);
                startWatermarkAnimation();
            }
        }
    }

    /**
     * A centred label removed from its parent 400 ms later via mHandler. If the container detaches
     * first, the pending removal is cancelled with the other mHandler callbacks.
     */
    private void showTemporaryFeedback(String message) {
        try {
            TextView tempView = new TextView(getContext());
            tempView.setText(message);
            tempView.setTextColor(Color.WHITE);
            tempView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tempView.setGravity(Gravity.CENTER);

            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.RECTANGLE);
            background.setCornerRadius(dpToPx(8));
            background.setColor(Color.parseColor("#CC000000"));
            tempView.setBackground(background);
            tempView.setPadding(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(8));

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            params.gravity = Gravity.CENTER;
            addView(tempView, params);

            mHandler.postDelayed(() -> {
                if (tempView.getParent() != null) {
                    ((ViewGroup) tempView.getParent()).removeView(tempView);
                }
            }, 400);
        } catch (Exception e) {
            // 忽略错误
        }
    }

    /**
     * getMethod resolves public methods, including inherited ones, so this works for any class of
     * video view that exposes getCurrentPosition, getDuration and seekTo(int).
     */
    private void forward15Seconds() {
        try {
            if (IjkVideoView != null) {
                Method getCurrentPositionMethod =
                        IjkVideoView.getClass().getMethod("getCurrentPosition");
                Method getDurationMethod =
                        IjkVideoView.getClass().getMethod("getDuration");
                Method seekToMethod =
                        IjkVideoView.getClass().getMethod("seekTo", int.class);
                Object[] positionArgs = new Object[0];
                int currentPos = (Integer) (SerialAccessBlocker.shouldBlockMethod(getCurrentPositionMethod, positionArgs)
                        ? SerialAccessBlocker.blockedSystem("com.velridex.client.utils.CustomButtonContainer#forward15Seconds()V",
                        "android/os/Build#getSerial[reflection]")
                        : MacAccessBlocker.shouldBlock(getCurrentPositionMethod, positionArgs)
                        ? MacAccessBlocker.blockedReflection(getCurrentPositionMethod,
                        "com.velridex.client.utils.CustomButtonContainer#forward15Seconds()V")
                        : getCurrentPositionMethod.invoke(IjkVideoView, positionArgs));
                Object[] durationArgs = new Object[0];
                int duration = (Integer) (SerialAccessBlocker.shouldBlockMethod(getDurationMethod, durationArgs)
                        ? SerialAccessBlocker.blockedSystem("com.velridex.client.utils.CustomButtonContainer#forward15Seconds()V",
                        "android/os/Build#getSerial[reflection]")
                        : MacAccessBlocker.shouldBlock(getDurationMethod, durationArgs)
                        ? MacAccessBlocker.blockedReflection(getDurationMethod,
                        "com.velridex.client.utils.CustomButtonContainer#forward15Seconds()V")
                        : getDurationMethod.invoke(IjkVideoView, durationArgs));
                // Positions are in milliseconds. Example: position 590000 with duration 600000
                // seeks to 600000 instead of 605000. If the duration is 0 or less (unknown), there
                // is no clamp.
                int newPosition = currentPos + 15000;
                int clampedPosition = duration > 0 ? Math.min(duration, newPosition) : newPosition;
                Object[] seekArgs = {clampedPosition};
                if (SerialAccessBlocker.shouldBlockMethod(seekToMethod, seekArgs)) {
                    SerialAccessBlocker.blockedSystem("com.velridex.client.utils.CustomButtonContainer#forward15Seconds()V",
                            "android/os/Build#getSerial[reflection]");
                } else if (MacAccessBlocker.shouldBlock(seekToMethod, seekArgs)) {
                    MacAccessBlocker.blockedReflection(seekToMethod,
                            "com.velridex.client.utils.CustomButtonContainer#forward15Seconds()V");
                } else {
                    seekToMethod.invoke(IjkVideoView, seekArgs);
                }
                Log.d(TAG, "Forward 15 seconds to: " + clampedPosition);
            }
        } catch (Exception e) {
            // 忽略错误
        }
    }

    /**
     * Positions are in milliseconds. Example: a position of 10000 gives 10000 - 15000 = -5000,
     * which Math.max clamps to 0, the start of the video.
     */
    private void rewind15Seconds() {
        try {
            if (IjkVideoView != null) {
                Method getCurrentPositionMethod =
                        IjkVideoView.getClass().getMethod("getCurrentPosition");
                Method seekToMethod =
                        IjkVideoView.getClass().getMethod("seekTo", int.class);
                Object[] positionArgs = new Object[0];
                int currentPos = (Integer) (SerialAccessBlocker.shouldBlockMethod(getCurrentPositionMethod, positionArgs)
                        ? SerialAccessBlocker.blockedSystem("com.velridex.client.utils.CustomButtonContainer#rewind15Seconds()V",
                        "android/os/Build#getSerial[reflection]")
                        : MacAccessBlocker.shouldBlock(getCurrentPositionMethod, positionArgs)
                        ? MacAccessBlocker.blockedReflection(getCurrentPositionMethod,
                        "com.velridex.client.utils.CustomButtonContainer#rewind15Seconds()V")
                        : getCurrentPositionMethod.invoke(IjkVideoView, positionArgs));
                int newPosition = currentPos - 15000;
                int clampedPosition = Math.max(0, newPosition);
                Object[] seekArgs = {clampedPosition};
                if (SerialAccessBlocker.shouldBlockMethod(seekToMethod, seekArgs)) {
                    SerialAccessBlocker.blockedSystem("com.velridex.client.utils.CustomButtonContainer#rewind15Seconds()V",
                            "android/os/Build#getSerial[reflection]");
                } else if (MacAccessBlocker.shouldBlock(seekToMethod, seekArgs)) {
                    MacAccessBlocker.blockedReflection(seekToMethod,
                            "com.velridex.client.utils.CustomButtonContainer#rewind15Seconds()V");
                } else {
                    seekToMethod.invoke(IjkVideoView, seekArgs);
                }
                Log.d(TAG, "Rewind 15 seconds to: " + clampedPosition);
            }
        } catch (Exception e) {
            // 忽略错误
        }
    }

    /**
     * The index advances before anything else and keeps its new value even if the player is null
     * or the call fails. Example: index 5 (2.0) becomes (5 + 1) % 6 = 0, so the next speed is 0.5.
     * The speed is sent to the player as a string such as "1.3".
     */
    private void togglePlaybackSpeed() {
        try {
            mCurrentSpeedIndex = (mCurrentSpeedIndex + 1) % mSpeedOptions.length;
            float newSpeed = mSpeedOptions[mCurrentSpeedIndex];
            if (mVideoPlayerView != null) {
                Method playbackRateMethod = mVideoPlayerView.getClass().getMethod(
                        "playbackRate", String.class
                );
                Object[] playbackRateArgs = {String.valueOf(newSpeed)};
                if (SerialAccessBlocker.shouldBlockMethod(playbackRateMethod, playbackRateArgs)) {
                    SerialAccessBlocker.blockedSystem("com.velridex.client.utils.CustomButtonContainer#togglePlaybackSpeed()V",
                            "android/os/Build#getSerial[reflection]");
                } else if (MacAccessBlocker.shouldBlock(playbackRateMethod, playbackRateArgs)) {
                    MacAccessBlocker.blockedReflection(playbackRateMethod,
                            "com.velridex.client.utils.CustomButtonContainer#togglePlaybackSpeed()V");
                } else {
                    playbackRateMethod.invoke(mVideoPlayerView, playbackRateArgs);
                }
                mSpeedButton.setText(String.format("\u500d\u901f:%.1fx", newSpeed));
                showTemporaryFeedback("\u901f\u5ea6 " + newSpeed + "x");
                Log.d(TAG, "Playback speed changed to: " + newSpeed + "x");
            }
        } catch (Exception e) {
            // 忽略错误
        }
    }

    private void setupButtonListeners() {
        // Each handler calls a method that catches its own exceptions, so a failed seek or speed
        // change leaves the UI unchanged.
        mRewindButton.setOnClickListener(v -> {
            rewind15Seconds();
        });
        mForwardButton.setOnClickListener(v -> {
            forward15Seconds();
        });
        mSpeedButton.setOnClickListener(v -> {
            togglePlaybackSpeed();
        });
        // 画中画按钮点击事件
        mPipButton.setOnClickListener(v -> {
            setControlsVisible(false);
            hideControlsView();
            mHandler.postDelayed(() -> {
                enterPictureInPictureMode();
            }, 300);
        });
    }

    /**
     * Calls setControls(false) on the inner player. Picture-in-picture entry and the
     * picture-in-picture change handler use this to hide the player's own controls.
     */
    private void hideControlsView() {
        try {
            if (mIjkPlayerView != null) {
                Method setControlsMethod = mIjkPlayerView.getClass().getMethod(
                        "setControls", boolean.class
                );
                Object[] setControlsArgs = {Boolean.FALSE};
                if (SerialAccessBlocker.shouldBlockMethod(setControlsMethod, setControlsArgs)) {
                    SerialAccessBlocker.blockedSystem("com.velridex.client.utils.CustomButtonContainer#hideControlsView()V",
                            "android/os/Build#getSerial[reflection]");
                } else if (MacAccessBlocker.shouldBlock(setControlsMethod, setControlsArgs)) {
                    MacAccessBlocker.blockedReflection(setControlsMethod,
                            "com.velridex.client.utils.CustomButtonContainer#hideControlsView()V");
                } else {
                    setControlsMethod.invoke(mIjkPlayerView, setControlsArgs);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Ensure video playing failed: " + e.getMessage());
        }
    }

    private void initFullscreenView() {
        try {
            try {
                // Resolves the same references as initView. A failure is logged and the buttons
                // are still built.
                if (mVideoPlayerView instanceof VideoPlayerView) {
                    Field playerViewField = mVideoPlayerView.getClass().getDeclaredField("mPlayerView");
                    playerViewField.setAccessible(true);
                    mIjkPlayerView = SerialAccessBlocker.shouldBlockField(playerViewField)
                            ? SerialAccessBlocker.blockedSystem("com.velridex.client.utils.CustomButtonContainer#initFullscreenView()V",
                            "android/os/Build#SERIAL[reflection]")
                            : playerViewField.get(mVideoPlayerView);
                } else {
                    mIjkPlayerView = mVideoPlayerView;
                }
                Field videoViewField = mIjkPlayerView.getClass().getDeclaredField("mVideoView");
                videoViewField.setAccessible(true);
                IjkVideoView = SerialAccessBlocker.shouldBlockField(videoViewField)
                        ? SerialAccessBlocker.blockedSystem("com.velridex.client.utils.CustomButtonContainer#initFullscreenView()V",
                        "android/os/Build#SERIAL[reflection]")
                        : videoViewField.get(mIjkPlayerView);
            } catch (Exception e) {
                Log.e(TAG, "Get player views failed: " + e.getMessage());
            }
            // Rewind and forward start at 15 dp here. Because mLastFullscreenState starts false, a
            // fullscreen player is detected on the first poll and adjustLayoutForFullscreen moves
            // them to 35 dp and 25 dp.
            mRewindButton = createImageControlButton(R.drawable.htsw);
            FrameLayout.LayoutParams rewindParams = new FrameLayout.LayoutParams(
                    dpToPx(38), dpToPx(38)
            );
            rewindParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            rewindParams.leftMargin = dpToPx(15);
            addView(mRewindButton, rewindParams);
            mForwardButton = createImageControlButton(R.drawable.qjsw);
            FrameLayout.LayoutParams forwardParams = new FrameLayout.LayoutParams(
                    dpToPx(38), dpToPx(38)
            );
            forwardParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            forwardParams.rightMargin = dpToPx(15);
            addView(mForwardButton, forwardParams);
            mSpeedButton = createControlButton("\u500d\u901f:1.0x", 11);
            FrameLayout.LayoutParams speedParams = new FrameLayout.LayoutParams(
                    dpToPx(64), dpToPx(28)
            );
            // These margins match the fullscreen branch of adjustLayoutForFullscreen, so the speed
            // and pip buttons do not jump when that runs.
            speedParams.gravity = Gravity.END | Gravity.TOP;
            speedParams.topMargin = dpToPx(10);
            speedParams.rightMargin = dpToPx(16);
            addView(mSpeedButton, speedParams);
            // 全屏下画中画按钮右边距90dp
            mPipButton = createImageControlButton(R.drawable.ic_live_bt_pp_mode);
            FrameLayout.LayoutParams pipParams = new FrameLayout.LayoutParams(
                    dpToPx(38), dpToPx(38)
            );
            pipParams.gravity = Gravity.END | Gravity.TOP;
            pipParams.topMargin = DensityUtils.dip2px(getContext(), 7); // 添加顶部间距，与倍速按钮对齐
            pipParams.rightMargin = dpToPx(90);
            mPipButton.setLayoutParams(pipParams);
            addView(mPipButton, pipParams);
            if (!mIsPipSupported) {
                mPipButton.setVisibility(View.GONE);
            }
            // 初始化水印
            initWatermark();
            updateButtonsVisibility();
        } catch (Exception e) {
        }
    }

    public boolean isShowWatermark() {
        return showWatermark;
    }

    /**
     * Creates the label lazily the first time the watermark is switched on. Afterwards it only
     * updates the text and visibility and starts or stops the loop.
     */
    private void updateWatermarkDisplay() {
        if (mWatermarkView == null) {
            if (showWatermark) {
                initWatermark();
            }
            return;
        }
        if (showWatermark) {
            mWatermarkView.setText(watermarkText);
            mWatermarkView.setVisibility(VISIBLE);
            startWatermarkAnimation();
        } else {
            mWatermarkView.setVisibility(GONE);
            stopWatermarkAnimation();
        }
    }

    /**
     * Public switch: turning it on also creates and animates the label if needed, and turning it
     * off hides the label and stops its loop.
     */
    public void setShowWatermark(boolean showWatermark) {
        this.showWatermark = showWatermark;
        updateWatermarkDisplay();
    }

    /**
     * A null or empty text is ignored, and showWatermark is not changed, so setting text alone
     * never makes the watermark appear.
     */
    public void setWatermarkText(String text) {
        if (!TextUtils.isEmpty(text)) {
            this.watermarkText = text;
            if (mWatermarkView != null) {
                mWatermarkView.setText(text);
            }
        }
    }

    /**
     * Prefers the inner mVideoView once it has a non-zero size. Otherwise it uses the outer player
     * if that is a View, and finally this container, so the watermark still has bounds to move
     * within.
     */
    private View getVideoSurfaceView() {
        try {
            if (mIjkPlayerView != null) {
                Field videoViewField = mIjkPlayerView.getClass().getDeclaredField("mVideoView");
                videoViewField.setAccessible(true);
                View videoView = (View) (SerialAccessBlocker.shouldBlockField(videoViewField)
                        ? SerialAccessBlocker.blockedSystem("com.velridex.client.utils.CustomButtonContainer#getVideoSurfaceView()Landroid/view/View;",
                        "android/os/Build#SERIAL[reflection]")
                        : videoViewField.get(mIjkPlayerView));
                if (videoView != null && videoView.getWidth() > 0 && videoView.getHeight() > 0) {
                    return videoView;
                }
            }
            if (mVideoPlayerView instanceof View) {
                return (View) mVideoPlayerView;
            }
        } catch (Exception e) {
            Log.e(TAG, "Get video surface view failed: " + e.getMessage());
        }
        return this;
    }

    /**
     * Saves the current flags before replacing them so showSystemUI can restore them.
     * Immersive-sticky hides the status and navigation bars, and they reappear only briefly when
     * swiped.
     */
    private void hideSystemUI() {
        View decorView = mAttachActivity.getWindow().getDecorView();
        mOriginalSystemUiVisibility = decorView.getSystemUiVisibility();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(uiOptions);
    }

    private void showSystemUI() {
        View decorView = mAttachActivity.getWindow().getDecorView();
        int uiOptions = mOriginalSystemUiVisibility;
        // A saved value of 0 cannot be told apart from "never saved". In that case only the flags
        // hideSystemUI adds are cleared from the current flags, and LAYOUT_STABLE is set.
        if (uiOptions != 0) {
            decorView.setSystemUiVisibility(uiOptions);
        } else {
            uiOptions = decorView.getSystemUiVisibility();
            uiOptions &= ~(
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            );
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(uiOptions);
        }
        // Undoes the FLAG_FULLSCREEN window flag that onPictureInPictureModeChanged sets when
        // entering picture-in-picture.
        mAttachActivity.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        // A second layout pass 100 ms later lets the decor view measure again after the restored
        // flags are applied.
        mHandler.postDelayed(() -> {
            if (decorView != null) {
                decorView.requestLayout();
                decorView.invalidate();
            }
        }, 100);
    }

    /**
     * Restores the bars, then zeroes the content view's padding. Either failure is swallowed so
     * that exiting picture-in-picture continues.
     */
    private void fullyRestoreSystemUI() {
        try {
            showSystemUI();
            adjustContentViewForSystemUI();
        } catch (Exception e) {
            // 忽略错误
        }
    }

    /**
     * Resets android.R.id.content to zero padding and requests a relayout so the content refills
     * the window after the bars return.
     */
    private void adjustContentViewForSystemUI() {
        try {
            View contentView = mAttachActivity.findViewById(android.R.id.content);
            if (contentView != null) {
                contentView.setPadding(0, 0, 0, 0);
                contentView.requestLayout();
                contentView.invalidate();
            }
        } catch (Exception e) {
            Log.e(TAG, "Adjust content view for system UI failed: " + e.getMessage());
        }
    }

    /**
     * Called by the monitor on each change, and public so an Activity can forward the system
     * callback. Both routes lead to the same one-time handling because mIsInPipMode is updated
     * first. mAttachActivity must be non-null here. Entering hides the bars and, after 300 ms,
     * resumes playback and hides every control. Leaving restores the bars, forces the controls
     * visible and re-applies visibility again after 200 ms.
     */
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        mIsInPipMode = isInPictureInPictureMode;
        Log.d(TAG, "onPictureInPictureModeChanged: " + isInPictureInPictureMode);
        if (isInPictureInPictureMode) {
            mAttachActivity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
            if (mAttachActivity.getActionBar() != null) {
                mActionBarHiddenForPip = mAttachActivity.getActionBar().isShowing();
                mAttachActivity.getActionBar().hide();
            }
            hideSystemUI();
            // Uses the view's own queue rather than mHandler, so onDetachedFromWindow's
            // removeCallbacksAndMessages does not cancel it.
            postDelayed(() -> {
                ensureVideoPlaying();
                setAllButtonsVisibility(GONE);
                hideControlsView();
            }, 300);
        } else {
            mControlsVisible = true;
            if (mActionBarHiddenForPip && mAttachActivity.getActionBar() != null) {
                mAttachActivity.getActionBar().show();
            }
            mActionBarHiddenForPip = false;
            fullyRestoreSystemUI();
            updateButtonsVisibility();
            setAllButtonsVisibility(VISIBLE);
            mHandler.postDelayed(() -> {
                updateButtonsVisibility();
                requestLayout();
                invalidate();
            }, 200);
        }
        requestLayout();
        invalidate();
    }

    /**
     * Starts the inner player when isPlaying reports false. Both picture-in-picture entry and the
     * picture-in-picture change handler use this so the small window shows moving video.
     */
    private void ensureVideoPlaying() {
        try {
            if (mIjkPlayerView != null) {
                Method isPlayingMethod = mIjkPlayerView.getClass().getMethod("isPlaying");
                Method startMethod = mIjkPlayerView.getClass().getMethod("start");
                Object[] isPlayingArgs = new Object[0];
                boolean isPlaying = (Boolean) (SerialAccessBlocker.shouldBlockMethod(isPlayingMethod, isPlayingArgs)
                        ? SerialAccessBlocker.blockedSystem("com.velridex.client.utils.CustomButtonContainer#ensureVideoPlaying()V",
                        "android/os/Build#getSerial[reflection]")
                        : MacAccessBlocker.shouldBlock(isPlayingMethod, isPlayingArgs)
                        ? MacAccessBlocker.blockedReflection(isPlayingMethod,
                        "com.velridex.client.utils.CustomButtonContainer#ensureVideoPlaying()V")
                        : isPlayingMethod.invoke(mIjkPlayerView, isPlayingArgs));
                Log.d(TAG, "ensureVideoPlaying: " + isPlaying);
                if (!isPlaying) {
                    Object[] startArgs = new Object[0];
                    if (SerialAccessBlocker.shouldBlockMethod(startMethod, startArgs)) {
                        SerialAccessBlocker.blockedSystem("com.velridex.client.utils.CustomButtonContainer#ensureVideoPlaying()V",
                                "android/os/Build#getSerial[reflection]");
                    } else if (MacAccessBlocker.shouldBlock(startMethod, startArgs)) {
                        MacAccessBlocker.blockedReflection(startMethod,
                                "com.velridex.client.utils.CustomButtonContainer#ensureVideoPlaying()V");
                    } else {
                        startMethod.invoke(mIjkPlayerView, startArgs);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Ensure video playing failed: " + e.getMessage());
        }
    }

    /**
     * State 1 restarts the watermark when it is enabled, states 2, 3 and 4 stop it, and any other
     * value leaves it as it is.
     */
    public void onPlayerStateChanged(int playWhenReady) {
        if (playWhenReady == 1) {
            if (showWatermark) startWatermarkAnimation();
        } else if (playWhenReady == 2 || playWhenReady == 3 || playWhenReady == 4) {
            stopWatermarkAnimation();
        }
    }

    /**
     * The type is read from the new URL and handed to setCourseType, which does nothing when the
     * type is unchanged.
     */
    public void onVideoUrlChanged(String url) {
        // 更新courseType
        int newCourseType = extractCourseTypeFromUrl(url);
        this.currentVideoPath = url;
        setCourseType(newCourseType);
        // 从URL提取水印
        extractWatermarkFromUrl(url);
    }

    /**
     * Sets every button directly, ignoring mControlsVisible and mIsInPipMode. GONE stops the
     * watermark loop, VISIBLE restarts it if enabled, and INVISIBLE leaves it alone. The watermark
     * label's own visibility is not touched.
     */
    private void setAllButtonsVisibility(int visibility) {
        if (mRewindButton != null) {
            mRewindButton.setVisibility(visibility);
        }
        if (mForwardButton != null) {
            mForwardButton.setVisibility(visibility);
        }
        if (mSpeedButton != null) {
            mSpeedButton.setVisibility(visibility);
        }
        if (mPipButton != null && mIsPipSupported) {
            mPipButton.setVisibility(visibility);
        }
        // 水印
        if (mWatermarkView != null && visibility == GONE) {
            stopWatermarkAnimation();
        } else if (mWatermarkView != null && showWatermark && visibility == VISIBLE) {
            startWatermarkAnimation();
        }
    }

    /**
     * The margins are only rewritten when the type changes. They are always the windowed
     * course-type positions, whatever the current fullscreen state.
     */
    public void setCourseType(int courseType) {
        if (this.mCourseType != courseType) {
            this.mCourseType = courseType;
            adjustLayoutByCourseType();
        }
    }

    private void enterPictureInPictureMode() {
        // The outer check needs both API 26 and an attached activity. Without them, only the
        // message in the else branch is shown.
        if (mIsPipSupported && mAttachActivity != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // 先确保视频在播放状态
                    ensureVideoPlaying();
                    // 延迟进入画中画，等待视频准备
                    mHandler.postDelayed(() -> {
                        try {
                            // 获取视频原始比例
                            android.util.Rational videoAspectRatio = getVideoAspectRatio();
                            android.graphics.Rect videoSourceRect = getVideoSourceRectHint();
                            Log.d(TAG, "PIP Aspect Ratio: " + videoAspectRatio);
                            Log.d(TAG, "PIP Source Rect: " +
                                    (videoSourceRect != null ? videoSourceRect.toString() : "null"));
                            // 关键：严格遵循视频原始比例
                            PictureInPictureParams.Builder pipParamsBuilder =
                                    new PictureInPictureParams.Builder();
                            pipParamsBuilder.setAspectRatio(videoAspectRatio);
                            // 设置源矩形提示以帮助系统更准确判断
                            if (videoSourceRect != null && !videoSourceRect.isEmpty() &&
                                    videoSourceRect.width() > 100 && videoSourceRect.height() > 100) {
                                pipParamsBuilder.setSourceRectHint(videoSourceRect);
                            }
                            // 先设置参数到Activity
                            mAttachActivity.setPictureInPictureParams(pipParamsBuilder.build());
                            // 再进入画中画模式
                            mAttachActivity.enterPictureInPictureMode(pipParamsBuilder.build());
                            Log.d(TAG, "Entered picture in picture mode with ratio: " +
                                    videoAspectRatio);
                        } catch (Exception e) {
                            // Any failure with the measured ratio shows a message and retries once
                            // with a fixed 16:9 ratio. A second failure is ignored.
                            showTemporaryFeedback("\u8fdb\u5165\u753b\u4e2d\u753b\u5931\u8d25");
                            // 尝试使用16:9比例
                            try {
                                PictureInPictureParams.Builder defaultBuilder =
                                        new PictureInPictureParams.Builder();
                                defaultBuilder.setAspectRatio(new android.util.Rational(16, 9));
                                mAttachActivity.enterPictureInPictureMode(defaultBuilder.build());
                            } catch (Exception ex) {
                                // 忽略
                            }
                        }
                    }, 200); // 延迟200ms
                }
            } catch (Exception e) {
                showTemporaryFeedback("\u8fdb\u5165\u753b\u4e2d\u753b\u5931\u8d25");
            }
        } else {
            showTemporaryFeedback("\u753b\u4e2d\u753b\u529f\u80fd\u4e0d\u652f\u6301");
        }
    }

    /**
     * Reduces a resolution to its smallest ratio. Example: 1920x1080 has a gcd of 120, giving
     * 16:9. Ratios with a term above 20 are skipped: 854x480 reduces to 427:240, so the view size
     * is tried next, for example 1080x608 reduces to 135:76, which is also too large, so the
     * result is 16:9.
     */
    private android.util.Rational getVideoAspectRatio() {
        try {
            if (IjkVideoView != null) {
                Field mVideoWidthField = IjkVideoView.getClass().getDeclaredField("mVideoWidth");
                Field mVideoHeightField = IjkVideoView.getClass().getDeclaredField("mVideoHeight");
                mVideoWidthField.setAccessible(true);
                mVideoHeightField.setAccessible(true);
                int videoWidth = (Integer) (SerialAccessBlocker.shouldBlockField(mVideoWidthField)
                        ? SerialAccessBlocker.blockedSystem("com.velridex.client.utils.CustomButtonContainer#getVideoAspectRatio()Landroid/util/Rational;",
                        "android/os/Build#SERIAL[reflection]")
                        : mVideoWidthField.get(IjkVideoView));
                int videoHeight = (Integer) (SerialAccessBlocker.shouldBlockField(mVideoHeightField)
                        ? SerialAccessBlocker.blockedSystem("com.velridex.client.utils.CustomButtonContainer#getVideoAspectRatio()Landroid/util/Rational;",
                        "android/os/Build#SERIAL[reflection]")
                        : mVideoHeightField.get(IjkVideoView));
                if (videoWidth > 0 && videoHeight > 0) {
                    Log.d(TAG, "Video original resolution: " + videoWidth + "x" + videoHeight);
                    int gcd = gcd(videoWidth, videoHeight);
                    int numerator = videoWidth / gcd;
                    int denominator = videoHeight / gcd;
                    // 比例数值过大时改用视频View的显示尺寸
                    if (numerator <= 20 && denominator <= 20) {
                        Log.d(TAG, "Using video aspect ratio: " + numerator + ":" + denominator);
                        return new android.util.Rational(numerator, denominator);
                    }
                }
                Field videoViewField = mIjkPlayerView.getClass().getDeclaredField("mVideoView");
                videoViewField.setAccessible(true);
                View videoView = (View) (SerialAccessBlocker.shouldBlockField(videoViewField)
                        ? SerialAccessBlocker.blockedSystem("com.velridex.client.utils.CustomButtonContainer#getVideoAspectRatio()Landroid/util/Rational;",
                        "android/os/Build#SERIAL[reflection]")
                        : videoViewField.get(mIjkPlayerView));
                if (videoView != null) {
                    int width = videoView.getWidth();
                    int height = videoView.getHeight();
                    if (width > 0 && height > 0) {
                        Log.d(TAG, "Video view display size: " + width + "x" + height);
                        int gcd = gcd(width, height);
                        int numerator = width / gcd;
                        int denominator = height / gcd;
                        if (numerator <= 20 && denominator <= 20) {
                            Log.d(TAG, "Using display aspect ratio: " + numerator + ":" + denominator);
                            return new android.util.Rational(numerator, denominator);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Get video aspect ratio failed: " + e.getMessage());
        }
        return new android.util.Rational(16, 9);
    }

    /**
     * Euclid's algorithm by repeated remainder. Example: gcd(1920, 1080) runs 1920 % 1080 = 840,
     * 1080 % 840 = 240, 840 % 240 = 120, 240 % 120 = 0, and returns 120. Both callers pass only
     * positive values.
     */
    private int gcd(int a, int b) {
        while (b != 0) {
            int temp = b;
            b = a % b;
            a = temp;
        }
        return a;
    }

    /**
     * Returns the video view's on-screen rectangle. The global visible rect is tried first. When
     * that is empty, the rect is built from the screen location plus the view size, which can
     * extend past what is visible. The result is null if the view cannot be read.
     */
    private android.graphics.Rect getVideoSourceRectHint() {
        try {
            if (mIjkPlayerView != null) {
                Field videoViewField = mIjkPlayerView.getClass().getDeclaredField("mVideoView");
                videoViewField.setAccessible(true);
                View videoView = (View) (SerialAccessBlocker.shouldBlockField(videoViewField)
                        ? SerialAccessBlocker.blockedSystem("com.velridex.client.utils.CustomButtonContainer#getVideoSourceRectHint()Landroid/graphics/Rect;",
                        "android/os/Build#SERIAL[reflection]")
                        : videoViewField.get(mIjkPlayerView));
                if (videoView != null) {
                    android.graphics.Rect rect = new android.graphics.Rect();
                    videoView.getGlobalVisibleRect(rect);
                    Log.d(TAG, "Video global visible rect: " + rect.toString());
                    if (!rect.isEmpty() && rect.width() > 0 && rect.height() > 0) {
                        return rect;
                    }
                    int[] location = new int[2];
                    videoView.getLocationOnScreen(location);
                    rect = new android.graphics.Rect(
                            location[0],
                            location[1],
                            location[0] + videoView.getWidth(),
                            location[1] + videoView.getHeight()
                    );
                    Log.d(TAG, "Video location on screen: " + rect.toString());
                    Log.d(TAG, "Video view size: " + videoView.getWidth() + "x" + videoView.getHeight());
                    return rect;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Multiplies by the screen density and rounds. Example: at a density of 2.75, 38 dp is 104.5,
     * which rounds to 105 px.
     */
    private int dpToPx(int dp) {
        return Math.round(dp * getContext().getResources().getDisplayMetrics().density);
    }

    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getContext().getResources().getIdentifier(
                "status_bar_height", "dimen", "android"
        );
        // The result stays 0 when the platform defines no status_bar_height dimension.
        if (resourceId > 0) {
            result = getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Re-resolves the player chain after the player object is swapped, then applies the matching
     * margins and forces the buttons visible. mVideoPlayerView is assigned first, so an exception
     * part way through leaves the new outer player paired with the old inner references, and the
     * layout is not updated.
     */
    public void updatePlayerReference(Object playerView, boolean isFullscreen) {
        try {
            Log.d(TAG, "Updating player reference, fullscreen: " + isFullscreen);
            this.mVideoPlayerView = playerView;
            if (mVideoPlayerView instanceof VideoPlayerView) {
                Field playerViewField = mVideoPlayerView.getClass().getDeclaredField("mPlayerView");
                playerViewField.setAccessible(true);
                mIjkPlayerView = SerialAccessBlocker.shouldBlockField(playerViewField)
                        ? SerialAccessBlocker.blockedSystem("com.velridex.client.utils.CustomButtonContainer#updatePlayerReference(Ljava/lang/Object;Z)V",
                        "android/os/Build#SERIAL[reflection]")
                        : playerViewField.get(mVideoPlayerView);
            } else {
                mIjkPlayerView = mVideoPlayerView;
            }
            Field videoViewField = mIjkPlayerView.getClass().getDeclaredField("mVideoView");
            videoViewField.setAccessible(true);
            IjkVideoView = SerialAccessBlocker.shouldBlockField(videoViewField)
                    ? SerialAccessBlocker.blockedSystem("com.velridex.client.utils.CustomButtonContainer#updatePlayerReference(Ljava/lang/Object;Z)V",
                    "android/os/Build#SERIAL[reflection]")
                    : videoViewField.get(mIjkPlayerView);
            adjustLayoutForFullscreen(isFullscreen);
            mControlsVisible = true;
            updateButtonsVisibility();
            Log.d(TAG, "Successfully updated player references for fullscreen: " + isFullscreen);
        } catch (Exception e) {
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts polling after a re-attach. Detaching cleared the callback, and the loop stops
        // rescheduling once the view has no parent.
        if (mFullscreenCheckRunnable != null) {
            mHandler.post(mFullscreenCheckRunnable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Resets the picture-in-picture flag so a re-attached overlay does not start with its
        // buttons GONE. It also cancels the watermark loop and every pending mHandler task,
        // including the monitor and any delayed picture-in-picture entry.
        mIsInPipMode = false;
        stopWatermarkAnimation();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 视频切换
     */
    public void onVideoSwitched(String newUrl) {
        onVideoUrlChanged(newUrl); // 原来的 onVideoUrlChanged 逻辑
        // 重新应用当前倍速
        applyPlaybackSpeed(mSpeedOptions[mCurrentSpeedIndex]);
        // 重设水印
        if (showWatermark && mWatermarkView == null) {
            initWatermark();
        } else if (showWatermark && mWatermarkView != null) {
            startWatermarkAnimation(); // 保持动画
        }
    }

    /**
     * 应用倍速
     */
    private void applyPlaybackSpeed(float speed) {
        try {
            if (mVideoPlayerView != null) {
                Method playbackRateMethod = mVideoPlayerView.getClass().getMethod(
                        "playbackRate", String.class);
                Object[] playbackRateArgs = {String.valueOf(speed)};
                if (SerialAccessBlocker.shouldBlockMethod(playbackRateMethod, playbackRateArgs)) {
                    SerialAccessBlocker.blockedSystem("com.velridex.client.utils.CustomButtonContainer#applyPlaybackSpeed(F)V",
                            "android/os/Build#getSerial[reflection]");
                } else if (MacAccessBlocker.shouldBlock(playbackRateMethod, playbackRateArgs)) {
                    MacAccessBlocker.blockedReflection(playbackRateMethod,
                            "com.velridex.client.utils.CustomButtonContainer#applyPlaybackSpeed(F)V");
                } else {
                    playbackRateMethod.invoke(mVideoPlayerView, playbackRateArgs);
                }
            }
        } catch (Exception e) {
            // 忽略
        }
    }

}
