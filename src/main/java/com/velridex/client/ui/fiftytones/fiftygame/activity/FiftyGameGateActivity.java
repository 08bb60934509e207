/*
 * Runs the fifty-sounds game gate screen. It plays an opening video and a gate-opening video on a
 * SurfaceView, lays a dialog box and a multiple-choice quiz over them, and then moves on to the
 * new-level screen. Video state lives in currentVideoPath, videoStage and seekPosition. playVideo
 * builds a fresh MediaPlayer from those fields, and its prepared and completion listeners decide
 * what appears next. Quiz results arrive as NextQuestionEvent, and delayed handler messages 102,
 * 103, 104 and 108 show the next question, the boss tip, the retry prompt and the replay after
 * resume.
 */
package com.velridex.client.ui.fiftytones.fiftygame.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Build;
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

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.constants.Constants;
import com.client.ytkorean.library_base.utils.AppUtils;
import com.client.ytkorean.library_base.utils.DataPreferences;
import com.client.ytkorean.library_base.utils.DensityUtil;
import com.client.ytkorean.library_base.utils.DoubleClickUtils;
import com.client.ytkorean.library_base.utils.ImageLoaderManager;
import com.client.ytkorean.library_base.utils.LogUtil;
import com.client.ytkorean.library_base.utils.MobileInfoUtils;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.client.ytkorean.library_base.widgets.videoview.CustomGridLayoutManager;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.velridex.client.R;
import com.velridex.client.event.NextQuestionEvent;
import com.velridex.client.manager.ActivityStack;
import com.velridex.client.module.fifty.FiftyGamePracticeBean;
import com.velridex.client.module.fifty.FiftyGameResourceBean;
import com.velridex.client.ui.fiftytones.fiftygame.adapter.FiftyBreakThroughAdapter;
import com.velridex.client.ui.fiftytones.fiftygame.contract.FiftyGameGateContract;
import com.velridex.client.ui.fiftytones.fiftygame.presenter.FiftyGameGatePresenter;
import com.velridex.client.ui.fiftytones.widgets.SinglyTextView;
import com.velridex.client.utils.FiftyGameMediaManager;
import com.velridex.client.utils.MemoryInfoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 50音游戏 入关口后的视频和答题页面
 */
public class FiftyGameGateActivity extends BaseActivity<FiftyGameGatePresenter> implements
        FiftyGameGateContract.View, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.videoview)
    public SurfaceView videoView;
    @BindView(R.id.rl_dialog_box)
    public RelativeLayout rlDialogBox;//对话框
    @BindView(R.id.bt_dialog_box_ok)
    public TextView btDialogBoxOk;//对话框里的 按钮
    @BindView(R.id.bt_dialog_box_cancel)
    public TextView btDialogBoxCancel;//对话框里的 跳过按钮
    @BindView(R.id.bt_in_level)
    public View btInLevel;//进入关卡的透明按钮
    @BindView(R.id.iv_hand_anim)
    public ImageView ivHandAnim;//手点击动画
    @BindView(R.id.rl_practice)
    public RelativeLayout rlPractice;//练习部分
    @BindView(R.id.tv_desc)
    public TextView tvDesc;//问题描述，题干
    @BindView(R.id.rv_options)
    public RecyclerView rvOptions;//选项
    @BindView(R.id.iv_bg)
    public ImageView ivBg;//练习高亮背景
    @BindView(R.id.bt_skip)
    public ImageView btSkip;//右上角跳过按钮
    @BindView(R.id.iv_practice_top)
    public ImageView ivPracticeTop;//答题卡片顶部长方形图标
    @BindView(R.id.tv_practice_tip2)
    public SinglyTextView tvPracticeTip2;//提示语
    @BindView(R.id.iv_boss_tip)
    public ImageView ivBossTip;//boss出现时 提示过关 配图标
    @BindView(R.id.iv_bg_tip)
    public ImageView ivBgTip;//背景提示图

    //是否弹出boss视频提示
    public boolean bossTipShown;
    //答题相关
    public List<FiftyGamePracticeBean.DataBean> practiceList;//练习题
    public FiftyBreakThroughAdapter adapter;
    /**
     * Reset to 0 in setPracticeData and raised only in nextQuestion for correct answers.
     */
    public int correctCount;//正确数量
    /**
     * Kept as a float so correctCount / totalCount is float division. For example, 3 / 4f gives
     * 0.75 instead of the integer 0.
     */
    public float totalCount;//总题目数
    //boss提示图的动画
    public TranslateAnimation bossTipAnim;

    /**
     * Stays at -1 until showNextQuestion shows the first item, and after that holds the index of
     * the question on screen.
     */
    public int currentIndex = -1;//当前第几题在运行

    /**
     * 接收EventBus的消息
     *
     * @return true为接收
     */
    public boolean isEventBusEnabled() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nextQuestion(NextQuestionEvent event){
        // Acts only while this activity is on top of the ActivityStack, so a NextQuestionEvent
        // posted elsewhere does not change this quiz.
        if (ActivityStack.currentActivity() instanceof FiftyGameGateActivity) {
            if (event.isCorrect()) {
                correctCount += 1;
                FiftyGameMediaManager.getInstance().play(2, 10, false, 0.6f);
            } else {
                FiftyGameMediaManager.getInstance().play(2, 11, false, 0.6f);
            }

            // The last question has been answered when currentIndex reaches size - 1. With four
            // questions, index 3 ends the round, and indexes 0 to 2 schedule message 102 instead.
            if (currentIndex < 0 || currentIndex >= practiceList.size() - 1) {
                // Passes only when every question was right. For example, 4 / 4f = 1.0 passes and
                // 3 / 4f = 0.75 schedules the retry prompt. With no questions, 0 / 0f is NaN,
                // which fails the test.
                if (correctCount / totalCount >= 1) {
                    //全部答对，通过关口
                    DataPreferences.getInstance().setIsShowFiftyGameGate(false);
                    // Clears the stored flag first, then lets the presenter handle the passed
                    // gate.
                    presenter.onGatePassed();
                } else {
                    //不通过弹出再测一次
                    handler.sendEmptyMessageDelayed(104, 1500);
                }
            } else {
                //播放音效后，再显示下一题
                handler.sendEmptyMessageDelayed(102, 1500);
            }
        }
    }

    //SurfaceView状态改变的3个回调
    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        /**
         * SurfaceView大小发生改变的时候触发
         */
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            LogUtil.i(TAG, "SurfaceHolder 大小被改变");
        }

        /**
         * 创建SurfaceView的时候 自动触发
         */
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            LogUtil.i(TAG, "SurfaceHolder 被创建");
            // Surface creation is what starts the first video. stopVideo later removes this
            // callback, so after the first playVideo a new surface no longer calls playVideo;
            // onResume restarts playback through message 108 instead.
            playVideo();
        }

        /**
         * 销毁SurfaceView的时候 自动触发
         */
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            LogUtil.i(TAG, "SurfaceHolder 被销毁");
            // Any player is released when its surface goes away, and stopVideo records the
            // position first.
            if (mediaPlayer != null) {
                stopVideo();
            }
        }

    };
    public MediaPlayer mediaPlayer;//专门渲染视频的管理类
    public SurfaceHolder surfaceHolder;//专门控SurfaceView的类
    /**
     * Set to 1 when the origin video is chosen and 2 when the gate-opening video is chosen. The
     * prepared and completion listeners branch on this value.
     */
    public int videoStage = 1;//当前第几个视频，1 为起始视频 2 为开门视频
    public String currentVideoPath;//当前播放的视频路径
    public String originVideoPath;//起始视频路径
    public String openGateVideoPath;//开门视频路径
    /**
     * A millisecond offset passed to seekTo, and also a start switch. In stage 2, a value of 1
     * leaves the video held on its first frame behind the dialog, while any value above 1 starts
     * playback.
     */
    public int seekPosition;//视频播放位置
    /**
     * Set in onPause so that only a resume following a pause schedules replay message 108.
     */
    public boolean wasPaused;//页面是否原先已经pause过了

    @Override
    public int getLayoutId() {
        return R.layout.activity_fifty_game_gate;
    }

    public void initListener() {

    }

    @Override
    public FiftyGameGatePresenter createPresenter() {
        return new FiftyGameGatePresenter(this);
    }

    @Override
    public void initData() {
        // Read here but not used anywhere else in this class.
        String gateUrl = getIntent().getStringExtra("bossUrl");
        //初始化boss出现时的动画
        bossTipAnim = (TranslateAnimation) AnimationUtils.loadAnimation(FiftyGameGateActivity.this, R.anim.fifty_break_through_anim_2);

        String resourceJson = DataPreferences.getInstance().getFiftyGameResourceBean();
        // Gson returns null for a null or empty preference string, and the null check below covers
        // that.
        FiftyGameResourceBean.DataBean resourceBean = new Gson().fromJson(resourceJson, FiftyGameResourceBean.DataBean.class);
        // All six names and URLs must be non-empty, although only the origin and gate-opening
        // names are used to build paths. Any gap shows a toast and leaves the gate.
        if (resourceBean == null || TextUtils.isEmpty(resourceBean.getForegroundVideoName()) ||
                TextUtils.isEmpty(resourceBean.getForegroundVideoUrl()) ||
                TextUtils.isEmpty(resourceBean.getOriginVideoName()) ||
                TextUtils.isEmpty(resourceBean.getOriginVideoUrl()) ||
                TextUtils.isEmpty(resourceBean.getOpenTheGateVideoName()) ||
                TextUtils.isEmpty(resourceBean.getOpenTheGateVideoUrl())) {
            showToast(getString(R.string.data_error_toast));
            exitGate();
        } else {
            // Both video paths are the game directory plus the stored file name, so the files must
            // already be on disk; playVideo toasts if they are not.
            originVideoPath = Constants.getFiftyGameDir(getActivity()) + resourceBean.getOriginVideoName();
            openGateVideoPath = Constants.getFiftyGameDir(getActivity()) + resourceBean.getOpenTheGateVideoName();
            // The screen opens on the gate-opening video rather than the origin video. With
            // seekPosition 1 the prepared listener holds it paused and shows the dialog box.
            currentVideoPath = openGateVideoPath;
            videoStage = 2;
            seekPosition = 1;
        }

    }

    @Override
    public void initView() {
        // The fully transparent colour is passed to StatusBarUtil.setMode.
        int color = Color.parseColor("#00000000");
        StatusBarUtil.setMode(this, false, color);

        surfaceHolder = videoView.getHolder();
        surfaceHolder.addCallback(surfaceCallback);

        adapter = new FiftyBreakThroughAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(this);
        rvOptions.setAdapter(adapter);
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(this, 2);
        layoutManager.setScrollEnabled(false);
        rvOptions.setLayoutManager(layoutManager);

        //适配不同分辨率的机型
        int height = DensityUtil.getScreenHeight(this);
        // Sizes scale with screen height. For a height of 1920, optionHeight = 26880 / 125 = 215
        // after integer division, and optionWidth = 215 * 8 / 2 = 860.
        int optionHeight = height * 14 / 125;
        int optionWidth = optionHeight * 8 / 2;
        // At a height of 1920, space = 13440 / 200 = 67 and rvOptionsW = 67 * 4 + 860 * 2 = 1988.
        // bossTipSize = 1267, topMargin = 192 and bottomMargin2 = 245.
        int space = height * 7 / 200;
        int rvOptionsW = space * 4 + optionWidth * 2;
        int bossTipSize = height * 33 / 50;
        int topMargin = height * 1 / 10;
        int bottomMargin2 = height * 16 / 125;
        // The hand height follows screen width instead. For example, 1080 / 19 = 56.
        int handHeight = DensityUtil.getScreenWidth(this) / 19;

        //对话框里的图片 宽高相同
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivBossTip.getLayoutParams();
        lp.width = bossTipSize;
        lp.height = bossTipSize;
        ivBossTip.setLayoutParams(lp);
        //选项高度
        adapter.setItemSize(optionHeight);
        //选项的间距上下左右都一样
        adapter.setTopMargin(space);
        adapter.setBottomMargin(space);
        adapter.setLeftMargin(space);
        adapter.setRightMargin(space);
        //题干的下间距
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) tvDesc.getLayoutParams();
        lp2.bottomMargin = bottomMargin2;
        tvDesc.setLayoutParams(lp2);
        //答题卡片顶部图标的下边距
        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) ivPracticeTop.getLayoutParams();
        lp3.bottomMargin = topMargin;
        ivPracticeTop.setLayoutParams(lp3);
        //选项整个界面的宽度
        RelativeLayout.LayoutParams lp4 = (RelativeLayout.LayoutParams) rvOptions.getLayoutParams();
        lp4.width = rvOptionsW;
        rvOptions.setLayoutParams(lp4);
        //手的高度
        RelativeLayout.LayoutParams lp5 = (RelativeLayout.LayoutParams) ivHandAnim.getLayoutParams();
        lp5.height = handHeight;
        ivHandAnim.setLayoutParams(lp5);

        //设置字体
        if (typeface != null) {
            btDialogBoxOk.setTypeface(typeface);
            btDialogBoxCancel.setTypeface(typeface);
            tvDesc.setTypeface(typeface);
            tvPracticeTip2.setTypeface(typeface);
        }

        //文字加下划线
        btDialogBoxCancel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        //文字动画结束
        tvPracticeTip2.setAnimStopListener(new SinglyTextView.AnimStopListener() {
            @Override
            public void onAnimStop() {
                // The dialog buttons stay invisible until the typed tip text finishes, so they
                // cannot be tapped mid-animation.
                btDialogBoxOk.setVisibility(View.VISIBLE);
                btDialogBoxCancel.setVisibility(View.VISIBLE);
                if (bossTipShown) {
                    btInLevel.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @OnClick({R.id.iv_back, R.id.bt_dialog_box_ok, R.id.bt_dialog_box_cancel, R.id.bt_in_level,
            R.id.bt_skip, R.id.rl_dialog_box})
    public void onViewClicked(View view) {
        // Every tap on these views plays the click sound before the switch runs.
        FiftyGameMediaManager.getInstance().play(3, 2, false, 1.0f);
        switch (view.getId()) {
            case R.id.rl_dialog_box://为了点击动画文字栏来加速
                FiftyGameMediaManager.getInstance().onMSinglePause();
                // A tap on the dialog area does one of two things. It finishes the typing
                // animation, or, if typing is already done, it acts like the OK button.
                if (tvPracticeTip2.isAnimationFinished()) {
                    onViewClicked(btDialogBoxOk);
                } else {
                    tvPracticeTip2.skipAnimation();
                }
                break;
            case R.id.iv_back:
                MobclickAgent.onEvent(getActivity(), "fifty_game_back", TAG);
                exitGate();
                break;
            case R.id.bt_dialog_box_ok:
                if (presenter != null) presenter.onConfirm();
                break;
            case R.id.bt_dialog_box_cancel://重新播放起始视频
                resetPracticeViews();
                currentVideoPath = originVideoPath;
                videoStage = 1;
                // Stopped first, because stopVideo overwrites seekPosition with the player's
                // position.
                stopVideo();
                // playVideo calls stopVideo again, but mediaPlayer is null by then, so this 0
                // survives. Stage 1 then starts playing from the beginning.
                seekPosition = 0;
                playVideo();
                break;
            case R.id.bt_in_level:
                // A player that is still alive is resumed where it stands. Otherwise a new one is
                // built with seekPosition 2, which is above 1, so the prepared listener starts it.
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                } else {
                    seekPosition = 2;
                    playVideo();
                }
                ivHandAnim.setVisibility(View.GONE);
                break;
            case R.id.bt_skip:
                resetPracticeViews();
                // The player is stopped before seekPosition is set. This matters because stopVideo
                // overwrites seekPosition with the current position.
                stopVideo();
                currentVideoPath = openGateVideoPath;
                videoStage = 2;
                seekPosition = 1;
                playVideo();
                break;
            default:
                break;
        }

    }

    /**
     * 退出关口和boss
     */
    @Override
    public void exitGate() {
        // Closes the splash and previous-information screens along with this one. Pending handler
        // messages are dropped first so none fire on a finishing activity.
        ActivityStack.finishActivity(FiftyGameSplashActivity.class);
        ActivityStack.finishActivity(FiftyGamePreviousInformationActivity.class);
        cancelHandlerMessages();
        finish();
    }

    /**
     * 关闭当前页面
     */
    @Override
    public void finish() {
        // Pauses all game sound effects whenever this screen closes, whatever path led here.
        FiftyGameMediaManager.getInstance().onPauseAll();
        super.finish();
    }

    /**
     * 播放视频
     */
    public final void playVideo() {
        LogUtil.i(TAG, "play1");
        if (TextUtils.isEmpty(currentVideoPath)) {
            showToast("视频文件路径错误");
            return;
        }
        LogUtil.i(TAG, "play2");
        // Releases any earlier player before a new one is created, so only one MediaPlayer exists
        // at a time. This call also unhooks surfaceCallback.
        stopVideo();

        if (new File(currentVideoPath).exists()) {
            LogUtil.i(TAG, "play3");
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(currentVideoPath);
                mediaPlayer.setDisplay(surfaceHolder);
                mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        LogUtil.i(TAG, "onPrepared");
                        // Seeks to the saved offset. A stage-1 video always starts, while a
                        // stage-2 video starts only when seekPosition is above 1.
                        mp.seekTo(seekPosition);
                        if (videoStage == 1 || seekPosition > 1) {
                            mp.start();
                        }
                        // Each time a stage-2 video is prepared, the dialog is shown with the
                        // stage-2 button texts and the first tip. The cancel button is re-enabled
                        // because message 103 disables it.
                        if (videoStage == 2 && rlDialogBox != null) {
                            resetPracticeViews();
                            FiftyGameMediaManager.getInstance().play(3, 13, false, 1.0f);
                            rlDialogBox.setVisibility(View.VISIBLE);
                            btDialogBoxOk.setText(getString(R.string.fifty_game_gate_bt_3));
                            btDialogBoxCancel.setText(getString(R.string.fifty_game_gate_bt_2));
                            btDialogBoxCancel.setEnabled(true);
                            fadeInView(rlDialogBox);
                            tvPracticeTip2.setTextStr(getString(R.string.fifty_game_gate_tip_1));
                            ivBossTip.startAnimation(bossTipAnim);
                        }
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        LogUtil.i(TAG, "onCompletion");
                        // When the origin video ends, the gate-opening video takes over at offset
                        // 1, so it waits on its first frame under the dialog.
                        if (videoStage == 1) {
                            //起始视频播放完毕，接着播放开门视频
                            stopVideo();
                            currentVideoPath = openGateVideoPath;
                            videoStage = 2;
                            seekPosition = 1;
                            playVideo();
                        } else {
                            //开门视频播放完毕
                            if (ActivityStack.getActivity(FiftyGameNewLevelActivity.class) != null) {
                                //新关卡页面已存在
                                exitGate();
                            } else {
                                FiftyGameNewLevelActivity.start(getActivity());
                                //打开新关卡页面后关闭当前页面
                                videoView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        exitGate();
                                    }
                                }, 100);
                            }
                        }
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        LogUtil.i(TAG, "onError");
                        showToast("播放错误");
                        MobclickAgent.reportError(FiftyGameGateActivity.this,
                                "fifty_game_play_error，errorTime:" + System.currentTimeMillis()
                                        + "，MobileType:" + MobileInfoUtils.getMobileType() +
                                        "，MobileName:" + Build.MODEL +
                                        "，systemVersion:" + String.valueOf(Build.VERSION.RELEASE) +
                                        "，page:" + FiftyGameGateActivity.class.getSimpleName() +
                                        "，appVersion:" + AppUtils.getVersion() +
                                        "，what:" + what + "，extra:" + extra +
                                        "，currentVideoUrl:" + currentVideoPath +
                                        "，phoneInfo:" + MemoryInfoUtil.getMemoryInfoStr());
                        // Returning false lets MediaPlayer go on to call the completion listener,
                        // so a playback error moves the screen on just as the end of the video
                        // would.
                        return false;
                    }
                });
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                // Exceptions during setup are only printed. The screen stays as it is with no
                // video running.
                e.printStackTrace();
            }
        } else {
            showToast("视频文件路径错误");
        }
    }


    /**
     * 延时弹出boss提示
     */
    @Override
    public void onBossTipReady() {
        // Shows the boss tip through message 103 after 500 ms.
        handler.sendEmptyMessageDelayed(103, 500);
    }

    /**
     * 设置练习数据
     */
    @Override
    public void setPracticeData(List<FiftyGamePracticeBean.DataBean> list) {
        // Reuses the existing list object. A null argument leaves an empty quiz, and
        // showNextQuestion then returns without showing anything.
        if (practiceList == null) {
            practiceList = new ArrayList<>();
        } else {
            practiceList.clear();
        }
        if (list != null) {
            practiceList.addAll(list);
        }
        totalCount = practiceList.size();
        resetPracticeViews();
        rlPractice.setVisibility(View.VISIBLE);
        ivBg.setVisibility(View.VISIBLE);
        // Score and index are reset on every new data set, so a retry round starts from zero.
        correctCount = 0;
        currentIndex = -1;
        showNextQuestion();
    }

    /**
     * 淡入显示view
     */
    public final void fadeInView(View view) {
        // Animates alpha from 0 to 1 over 500 ms. Callers make the view visible beforehand.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        alpha.setDuration(500);
        alpha.start();
    }

    /**
     * 重置练习相关的view
     */
    public final void resetPracticeViews() {
        // Hides the quiz panel and the dialog, and clears the boss-tip animation. The dialog
        // buttons stay invisible until the next tip animation finishes.
        rlPractice.setVisibility(View.GONE);
        rlDialogBox.setVisibility(View.GONE);
        ivBg.setVisibility(View.INVISIBLE);
        btDialogBoxOk.setVisibility(View.INVISIBLE);
        btDialogBoxCancel.setVisibility(View.INVISIBLE);
        ivBossTip.clearAnimation();
    }

    /**
     * 显示下一道题
     */
    public final void showNextQuestion() {
        // The tvDesc check skips the work when views are not bound.
        if (practiceList == null || practiceList.size() <= 0 || tvDesc == null) {
            return;
        }

        // Advances only while a later question exists, so at the last index extra calls do
        // nothing.
        if (practiceList.size() - 1 > currentIndex) {
            // Clears the previous answer state before the next options load, so getAnswerPosition
            // is back to -1 for the new question.
            adapter.resetState();
            currentIndex++;
            FiftyGamePracticeBean.DataBean item = practiceList.get(currentIndex);

            String title = item.getTitle();
            // The question text falls back from title to topic, and then to an empty string.
            if (TextUtils.isEmpty(title)) {
                title = item.getTopic();
            }
            if (TextUtils.isEmpty(title)) {
                title = "";
            }
            tvDesc.setText(title);
            adapter.setQuestionType(1);

            // Options are copied into a new list before they are handed to the adapter. A null
            // options list gives an empty grid.
            List optionsBeans = new ArrayList<>();
            if (item.getOptions() != null) {
                optionsBeans.addAll(item.getOptions());
            }
            adapter.setNewData(optionsBeans);
        }
    }

    /**
     * 选项被点击
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FiftyGameMediaManager.getInstance().play(3, 2, false, 1.0f);
        if (practiceList != null && practiceList.size() > 0 && this.adapter != null) {
            // Only the first tap on a question is submitted; later taps are ignored until
            // resetState runs for the next question.
            if (this.adapter.getAnswerPosition() == -1) {
                this.adapter.submitAnswer(position);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pending messages are removed before teardown, and the player is released afterwards.
        cancelHandlerMessages();
        super.onDestroy();
        stopVideo();
    }

    /**
     * 取消定时任务
     */
    public final void cancelHandlerMessages() {
        if (handler != null) {
            // These are every message code this class sends: replay, next question, retry prompt
            // and boss tip.
            handler.removeMessages(108);
            handler.removeMessages(102);
            handler.removeMessages(104);
            handler.removeMessages(103);
        }
    }

    /**
     * 停止播放视频
     */
    public final void stopVideo() {
        LogUtil.i(TAG, "stop");
        if (mediaPlayer != null) {
            // The position must be read before release, because a released player can no longer
            // report it. This value is what onResume resumes from.
            seekPosition = mediaPlayer.getCurrentPosition();
            LogUtil.i(TAG, "currentVideoPosition:" + seekPosition);
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (surfaceHolder != null) {
            // Removing the callback means later surface creation does not restart playback by
            // itself.
            surfaceHolder.removeCallback(surfaceCallback);
        }
    }

    @Override
    public void onBackPressed() {
        MobclickAgent.onEvent(getActivity(), "fifty_game_back", TAG);
        exitGate();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i(TAG, "onPause");
        // Stopping here releases the player while the screen is in the background, and the saved
        // position is kept for onResume.
        wasPaused = true;
        stopVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "onResume");
        if (wasPaused) {
            wasPaused = false;
            // After 300 ms, message 108 rebuilds the player at the saved position. Whether it
            // plays or holds follows the seekPosition rule in onPrepared.
            handler.sendEmptyMessageDelayed(108, 300);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    public static void start(Activity activity, String gateUrl) {
        // Opens the screen only when isFastClick returns true and the activity is still a valid
        // context. The gate URL travels under the "bossUrl" extra.
        if (DoubleClickUtils.isFastClick()) {
            if (!BaseApplication.isContextValid(activity)) {
                return;
            }
            Intent intent = new Intent(activity, FiftyGameGateActivity.class);
            intent.putExtra("bossUrl", gateUrl);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onHandlerMessage(Message msg) {
        super.onHandlerMessage(msg);
        // Drops any delayed message that arrives once the activity is finishing or destroyed.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        switch (msg.what) {
            case 108://重新播放视频
                playVideo();
                break;
            case 102://显示下一题
                showNextQuestion();
                break;
            case 104://提示再测一次
                if (rlDialogBox == null) {
                    return;
                }
                // The retry prompt keeps the current button texts and shows the second tip. Its OK
                // button goes through presenter.onConfirm like the first.
                resetPracticeViews();
                FiftyGameMediaManager.getInstance().play(3, 13, false, 1.0f);
                rlDialogBox.setVisibility(View.VISIBLE);
                fadeInView(rlDialogBox);
                ivBossTip.startAnimation(bossTipAnim);
                tvPracticeTip2.setTextStr(getString(R.string.fifty_game_gate_tip_2));

                break;
            case 103://boss提示
                if (rlDialogBox == null) {
                    return;
                }
                resetPracticeViews();
                FiftyGameMediaManager.getInstance().play(3, 13, false, 1.0f);
                // Setting this before the tip text runs makes onAnimStop also reveal the
                // transparent enter-level button.
                bossTipShown = true;
                rlDialogBox.setVisibility(View.VISIBLE);
                fadeInView(rlDialogBox);
                ivBossTip.startAnimation(bossTipAnim);
                btDialogBoxOk.setText(getString(R.string.fifty_game_gate_bt_1));
                // The skip button is emptied and disabled at this stage, so the boss tip offers
                // only the OK action and the hand animation pointing at the enter-level area.
                btDialogBoxCancel.setText("");
                btDialogBoxCancel.setEnabled(false);
                ivHandAnim.setVisibility(View.VISIBLE);
                ImageLoaderManager.loadGifImage(FiftyGameGateActivity.this, R.drawable.anim_dianji, ivHandAnim);
                tvPracticeTip2.setTextStr(getString(R.string.fifty_game_gate_tip_3));
                break;
            default:
                break;
        }
    }

    @Override
    public void showToastMessage(String toast) {
        showToast(toast);
    }

    @Override
    public void showErrorMessage(String toast) {
        showToast(toast);
    }

}
