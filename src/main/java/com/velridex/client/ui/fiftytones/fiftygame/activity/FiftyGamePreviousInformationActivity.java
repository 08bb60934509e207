/*
 * Screen shown before a game level begins. It reads a URL from the launching intent and, only when
 * that URL is non-empty, registers a surface callback whose surface creation reveals the tip layer
 * and releases the media player. Sizes for the paper, next button and boss image are derived from
 * screen height. Tapping next opens a dialog with animated text and a boss animation, and the OK
 * path launches the new-level screen. Back, pause and destroy all release the player, and exit
 * unwinds the stack to the splash activity.
 */
package com.velridex.client.ui.fiftytones.fiftygame.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.DensityUtil;
import com.client.ytkorean.library_base.utils.DoubleClickUtils;
import com.client.ytkorean.library_base.utils.LogUtil;
import com.velridex.client.R;
import com.velridex.client.manager.ActivityStack;
import com.velridex.client.ui.fiftytones.fiftygame.contract.FiftyGamePreviousInformationContract;
import com.velridex.client.ui.fiftytones.fiftygame.presenter.FiftyGamePreviousInformationPresenter;
import com.velridex.client.ui.fiftytones.widgets.SinglyTextView;
import com.velridex.client.utils.FiftyGameMediaManager;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 通关前 信息界面
 */
public class FiftyGamePreviousInformationActivity extends BaseActivity<FiftyGamePreviousInformationPresenter>
        implements FiftyGamePreviousInformationContract.View {

    @BindView(R.id.surface_view)
    public SurfaceView videoView;
    @BindView(R.id.iv_boss_tip)
    public ImageView ivBossTip;
    @BindView(R.id.tv_practice_tip_2)
    public SinglyTextView tvPracticeTip2;
    @BindView(R.id.iv_dialog_bg)
    public ImageView ivDialogBg;
    @BindView(R.id.iv_dialog_bg_2)
    public View ivDialogBg2;
    @BindView(R.id.iv_paper)
    public ImageView ivPaper;
    @BindView(R.id.bt_dialog_box_ok)
    public TextView btDialogBoxOk;
    @BindView(R.id.bt_dialog_box_cancel)
    public TextView btDialogBoxCancel;
    @BindView(R.id.iv_bg_tip)
    public ImageView ivBgTip;
    @BindView(R.id.rl_tip)
    public RelativeLayout rlTip;
    @BindView(R.id.rl_dialog_box)
    public RelativeLayout rlDialogBox;
    @BindView(R.id.bt_next)
    public TextView btNext;

    /**
     * Assigned only when the URL is non-empty; otherwise it stays null and releasePlayer skips
     * callback removal.
     */
    public SurfaceHolder surfaceHolder;
    public MediaPlayer player;
    public String bossUrl;
    public TranslateAnimation bossAnimation;
    /**
     * Captured from the player just before it is stopped and released.
     */
    public int currentVideoPosition;

    @Override
    public FiftyGamePreviousInformationPresenter createPresenter() {
        return new FiftyGamePreviousInformationPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fifty_game_previous_information;
    }

    @Override
    public void initData() {
        // The key matches the extra written by start; a missing or empty URL registers no surface
        // callback, so only message 108 or the skip button reveal the tip layer.
        bossUrl = getIntent().getStringExtra("bossUrl");
        // The cast requires the animation resource's root to be a translate animation, otherwise
        // it throws ClassCastException.
        bossAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.fifty_break_through_anim_2);
        if (!TextUtils.isEmpty(bossUrl)) {
            surfaceHolder = videoView.getHolder();
            surfaceHolder.addCallback(surfaceCallback);
        }

    }

    @Override
    public void initView() {
        // The OK and cancel buttons are shown only once the tip text animation stops.
        tvPracticeTip2.setAnimStopListener(new SinglyTextView.AnimStopListener() {
            @Override
            public void onAnimStop() {
                btDialogBoxOk.setVisibility(View.VISIBLE);
                btDialogBoxCancel.setVisibility(View.VISIBLE);
            }
        });


        // The typeface comes from the base activity and may be null, in which case default fonts
        // remain.
        if (typeface != null) {
            btNext.setTypeface(typeface);
            tvPracticeTip2.setTypeface(typeface);
            btDialogBoxOk.setTypeface(typeface);
            btDialogBoxCancel.setTypeface(typeface);
        }


        // Multiplying before dividing limits integer truncation; e.g. heightP 1080 gives paper
        // 1047 high and 1688 wide, margins 25 and 742, and a boss size of 712.
        int heightP = DensityUtil.getScreenHeight(this);
        int heightPaper = 97 * heightP / 100;//纸张高度
        int widthPaper = 50 * heightPaper / 31;//宽高为0.62
        int heightMargin = 3 * heightPaper / 125;//纸张下边界高度
        int widthMargin = 11 * widthPaper / 25;//纸张右边界宽度
        int bossWidth = heightP * 33 / 50;//boss宽高

        // These casts assume each view's parent is a RelativeLayout.
        RelativeLayout.LayoutParams paramNext = (RelativeLayout.LayoutParams) btNext.getLayoutParams();
        paramNext.bottomMargin = heightMargin;
        paramNext.rightMargin = widthMargin;
        btNext.setLayoutParams(paramNext);

        RelativeLayout.LayoutParams paramPaper = (RelativeLayout.LayoutParams) ivPaper.getLayoutParams();
        paramPaper.height = heightPaper;
        paramPaper.width = widthPaper;
        ivPaper.setLayoutParams(paramPaper);

        RelativeLayout.LayoutParams paramBossTip = (RelativeLayout.LayoutParams) ivBossTip.getLayoutParams();
        paramBossTip.width = bossWidth;
        paramBossTip.height = bossWidth;
        ivBossTip.setLayoutParams(paramBossTip);
    }

    public void initListener() {
    }

    public boolean isSwipeBackEnabled() {
        return true;
    }


    @Override
    public void onHandlerMessage(Message msg) {
        super.onHandlerMessage(msg);
        // Delayed messages can arrive after the activity starts closing, so they are dropped once
        // it is finishing or destroyed.
        if (getActivity() != null) {
            if (getActivity().isFinishing() || getActivity().isDestroyed()) {
                return;
            }
            switch (msg.what) {
                // The same id is removed from the handler in exitToSplash and onDestroy.
                case 108:
                    showTip();
                    break;
            }
        }
    }

    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        // Surface creation immediately shows the tip layer, which also releases the player and
        // unregisters this callback.
        public void surfaceCreated(SurfaceHolder holder) {
            LogUtil.i(TAG, "SurfaceHolder 被创建");
            showTip();
        }

        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            /*视频尺寸发生改变*/
            LogUtil.i(TAG, "SurfaceHolder 大小被改变");
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            /*停止播放*/
            LogUtil.i(TAG, "SurfaceHolder 被销毁");
            if (player != null) {
                releasePlayer();
            }
        }
    };


    /**
     * The null check guards against the bound view being unavailable.
     */
    public final void showTip() {
        //初始化提示框
        if (rlTip != null) {
            rlTip.setVisibility(View.VISIBLE);
            fadeIn(rlTip);
            // Removing the surface callback here stops later surface recreations from calling
            // showTip again.
            releasePlayer();
        }
    }


    public final void releasePlayer() {
        if (player != null) {
            // Saved before stop so the position survives the player being nulled.
            currentVideoPosition = player.getCurrentPosition();
            LogUtil.i(TAG, "currentVideoPosition:" + currentVideoPosition);
        }
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(surfaceCallback);
        }
    }

    @OnClick({R.id.iv_back, R.id.bt_skip, R.id.rl_dialog_box, R.id.bt_next, R.id.bt_dialog_box_ok})
    public void onViewClicked(View view) {
        // Runs before the switch, so a dialog-box tap that proceeds through the recursive call
        // below triggers this playback twice.
        FiftyGameMediaManager.getInstance().play(3, 2, false, 1.0f);
        switch (view.getId()) {
            case R.id.iv_back:
                exitToSplash();
                break;
            case R.id.bt_skip:
                // Same steps as showTip, repeated inline.
                if (rlTip == null) {
                    return;
                }
                rlTip.setVisibility(View.VISIBLE);
                fadeIn(rlTip);
                releasePlayer();
                break;
            case R.id.rl_dialog_box:
                FiftyGameMediaManager.getInstance().onMSinglePause();
                // The first tap finishes the text animation, and a tap after it has finished
                // behaves like pressing OK.
                if (tvPracticeTip2.isAnimationFinished()) {
                    onViewClicked(btDialogBoxOk);
                } else {
                    tvPracticeTip2.skipAnimation();
                }
                break;
            case R.id.bt_next:
                if (rlDialogBox == null) {
                    return;
                }
                FiftyGameMediaManager.getInstance().play(3, 13, false, 1.0f);
                rlDialogBox.setVisibility(View.VISIBLE);
                ivDialogBg.setVisibility(View.VISIBLE);
                ivDialogBg2.setVisibility(View.VISIBLE);
                btDialogBoxOk.setText(getString(R.string.fifty_game_start_bt_1));
                btDialogBoxCancel.setText("");
                btDialogBoxCancel.setEnabled(true);
                fadeIn(rlDialogBox);
                tvPracticeTip2.setTextStr(getString(R.string.fifty_game_start_tip_1));
                // Restarts from the beginning on every next tap.
                ivBossTip.startAnimation(bossAnimation);
                break;
            case R.id.bt_dialog_box_ok:
                // This screen is not finished here, so it stays on the stack beneath the new
                // level.
                FiftyGameNewLevelActivity.start(getActivity());
                break;
        }
    }

    @Override
    public void exitToSplash() {
        // Unwinds to the splash screen first, then clears pending tip messages and the player
        // before finishing.
        ActivityStack.backTo(FiftyGameSplashActivity.class);
        if (handler != null) {
            handler.removeMessages(108);
        }
        releasePlayer();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i(TAG, "onPause");
        // Pausing always releases the player, and onResume recreates nothing.
        releasePlayer();
    }

    public void finish() {
        // Every route through finish, including exitToSplash, pauses all media manager playback
        // first.
        FiftyGameMediaManager.getInstance().onPauseAll();
        super.finish();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    @Override
    public void onDestroy() {
        // Pending tip messages are cleared before the base teardown so none run against a
        // destroyed screen.
        if (handler != null) {
            handler.removeMessages(108);
        }
        super.onDestroy();
        // The player is released after the base teardown has run.
        releasePlayer();
    }

    // Android 返回键
    @Override
    public void onBackPressed() {
        // Same as the back icon, but without the click playback that onViewClicked triggers.
        exitToSplash();
    }

    /**
     * 开始闯关之旅界面
     */
    public static void start(final Activity activity, final String url) {
        // The screen opens only when isFastClick returns true; any other call returns without
        // starting anything.
        if (!DoubleClickUtils.isFastClick()) {
            return;
        }

        // An invalid context also returns silently.
        if (!BaseApplication.isContextValid(activity)) {
            return;
        }
        Intent intent = new Intent(activity, FiftyGamePreviousInformationActivity.class);
        intent.putExtra("bossUrl", url);
        activity.startActivity(intent);
    }

    // 淡入显示
    public final void fadeIn(View view) {
        // Alpha always restarts from fully transparent, so a view that is already visible flickers
        // before fading back in over 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        animator.setDuration(500);
        animator.start();
    }
}
