/*
 * Runs one kana practice session from a queue of questions passed in the launching intent, in one
 * of three modes chosen by pageType: level, check-in or review. loadQuestion renders the head of
 * the queue as either a two-column option grid or a single handwriting board, and plays or shows
 * the prompt. Answers arrive as a NextQuestionEvent on the EventBus; the handwriting path posts
 * one itself after image recognition. nextQuestion records each result, drops the head, then
 * schedules the next question through the handler or, once the queue is empty, scores the session
 * against a 75% pass mark. It then hands off to the presenter or to FiftyGameMainActivity found on
 * the ActivityStack, and presenter callbacks show the result panel, medals or pass notices.
 */
package com.velridex.client.ui.fiftytones.fiftygame.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.DensityUtil;
import com.client.ytkorean.library_base.utils.DoubleClickUtils;
import com.client.ytkorean.library_base.utils.LogUtil;
import com.client.ytkorean.library_base.utils.ScreenShotUtils;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.client.ytkorean.library_base.utils.TimeUtil;
import com.client.ytkorean.library_base.utils.UtilBitmap;
import com.client.ytkorean.library_base.widgets.videoview.CustomGridLayoutManager;
import com.umeng.analytics.MobclickAgent;
import com.velridex.client.R;
import com.velridex.client.event.NextQuestionEvent;
import com.velridex.client.event.WritingBoardTouchEvent;
import com.velridex.client.manager.ActivityStack;
import com.velridex.client.module.fifty.BaiDuAiResult;
import com.velridex.client.module.fifty.FiftyGamePracticeBean;
import com.velridex.client.module.fifty.FinishVocabularyTestBaseBean;
import com.velridex.client.module.netBody.BaiDuAiImageBody;
import com.velridex.client.module.netBody.SaveReviewResultsBody;
import com.velridex.client.ui.fiftytones.fiftygame.adapter.FiftyBreakThroughAdapter;
import com.velridex.client.ui.fiftytones.fiftygame.contract.FiftyGameMainPracticeContract;
import com.velridex.client.ui.fiftytones.fiftygame.presenter.FiftyGameMainPracticePresenter;
import com.velridex.client.utils.FiftyGameMediaManager;
import com.velridex.client.utils.MyMediaPlayerUtil;
import com.velridex.client.widgets.writingboard.WritingBoard;
import com.velridex.client.widgets.writingboard.WritingState;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 50音图游戏主练习页面
 * 包含关卡、打卡、复习
 */

public class FiftyGameMainPracticeActivity extends BaseActivity<FiftyGameMainPracticePresenter> implements FiftyGameMainPracticeContract.View, BaseQuickAdapter.OnItemClickListener {

    /**
     * rlPractice holds the live question area and rlPracticeTip the result panel; showResultPanel
     * hides the first and fades in the second.
     */
    public RelativeLayout rlPractice, rlPracticeTip;
    public RecyclerView rvOptions;
    public FiftyBreakThroughAdapter breakThroughAdapter;
    /**
     * Its span count is switched per question between 2 (option grid) and 1 (writing board), and
     * its item 0 is where the writing board is looked up for the screenshot.
     */
    public CustomGridLayoutManager gridLayoutManager;
    public TextView btNextOrCommit, btNextOrCommit2, tvDesc, tvQuestion, tvRightCount, tvErrorCount, tvTime, tvTip;
    public ImageView ivQuestionPlay, ivBg;
    public ArrayList<FiftyGamePracticeBean.DataBean> practiceData;
    /*数据来源 1：关卡 2：打卡 3：复习*/
    public int pageType = 1;
    public View vLine1, vLine2;
    public LinearLayout llErrorCount;
    public TextView tvTitle; // 标题
    // 计时器
    public int elapsedSeconds = 0;

    /**
     * Both counters go up only in nextQuestion, one per answered question, and are shown on the
     * result panel.
     */
    public int rightCount;
    public int errorCount;
    /**
     * Kept as a float so rightCount / totalCount divides in floating point. It is the queue size
     * at start and does not shrink as questions are removed.
     */
    public float totalCount;
    /**
     * Computed once in initView from the screen height and applied as the grid width whenever a
     * non-writing question is loaded.
     */
    public int optionsWidth; //选项总宽度
    /*写字板区域截图*/
    public Bitmap screenshotBitmap;
    /*复习提交数据*/
    public List<SaveReviewResultsBody> reviewResults;
    /**
     * Chapter id from the "id" extra, passed to finishLevel and checkIn. startReview does not send
     * it, so it stays null in review mode.
     */
    public String practiceId;
    /**
     * Read from the "exerciseType" extra only when present, otherwise 0. onFinishLevelSuccess uses
     * it to pick which pass notice to show.
     */
    public int exerciseType;
    /*true:请求接口*/
    public boolean isLock;
    /*显示背景图片*/
    public boolean showBackground;

    /**
     * Starts a level session (pageType 1). The intent is only sent when
     * DoubleClickUtils.isFastClick() returns true.
     */
    public static void startWithExercise(Context context, ArrayList<FiftyGamePracticeBean.DataBean> data, String chapterId, int exerciseType, boolean isLock) {
        if (DoubleClickUtils.isFastClick()) {
            Intent intent = new Intent(context, FiftyGameMainPracticeActivity.class);
            intent.putParcelableArrayListExtra("data", data);
            intent.putExtra("id", chapterId);
            intent.putExtra("exerciseType", exerciseType);
            intent.putExtra("pageType", 1);
            intent.putExtra("isLock", isLock);
            intent.putExtra("isShowBg", true);
            context.startActivity(intent);
        }
    }

    /**
     * Starts a check-in session (pageType 2) with no exerciseType or isLock extras, so those
     * fields keep their defaults of 0 and false.
     */
    public static void startWithId(Context context, ArrayList<FiftyGamePracticeBean.DataBean> data, String chapterId) {
        if (DoubleClickUtils.isFastClick()) {
            Intent intent = new Intent(context, FiftyGameMainPracticeActivity.class);
            intent.putParcelableArrayListExtra("data", data);
            intent.putExtra("id", chapterId);
            intent.putExtra("pageType", 2);
            intent.putExtra("isShowBg", true);
            context.startActivity(intent);
        }
    }

    /**
     * Starts a review session (pageType 3). No chapter id is sent, and the results are submitted
     * as a list through saveReviewResults instead.
     */
    public static void startReview(Context context, ArrayList<FiftyGamePracticeBean.DataBean> data) {
        if (DoubleClickUtils.isFastClick()) {
            Intent intent = new Intent(context, FiftyGameMainPracticeActivity.class);
            intent.putParcelableArrayListExtra("data", data);
            intent.putExtra("pageType", 3);
            intent.putExtra("isShowBg", true);
            context.startActivity(intent);
        }
    }

    @Override
    public FiftyGameMainPracticePresenter createPresenter() {
        return new FiftyGameMainPracticePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fifty_game_main_practice;
    }

    /**
     * Enables EventBus registration so nextQuestion and onWritingBoardTouch receive events.
     */
    public boolean useEventBus() {
        return true;
    }

    /**
     * Recycles the last writing-board screenshot. Each recognition overwrites screenshotBitmap, so
     * only the latest one is recycled here.
     */
    public void releaseResources() {
        if (screenshotBitmap != null && !screenshotBitmap.isRecycled()) {
            screenshotBitmap.recycle();
            screenshotBitmap = null;
        }
    }

    @Override
    public void initData() {
        // The list is used as a queue: index 0 is always the current question and is removed once
        // it is answered. A missing or empty list closes the page before any question loads.
        practiceData = getIntent().getParcelableArrayListExtra("data");
        if (practiceData == null || practiceData.size() <= 0) {
            showToast(getString(R.string.data_error_toast));
            finish();
            return;
        }
        // Captured before any removal so the pass ratio always divides by the original question
        // count.
        totalCount = practiceData.size();
        if (getIntent().hasExtra("id")) {
            practiceId = getIntent().getStringExtra("id");
        }
        if (getIntent().hasExtra("exerciseType")) {
            exerciseType = getIntent().getIntExtra("exerciseType", 1);
        }
        // isLock is only read when the key exists. When it is true, a passed level is reported
        // through presenter.finishLevel; otherwise the success path runs locally.
        if (getIntent().hasExtra("isLock")) {
            isLock = getIntent().getBooleanExtra("isLock", true);
        }
        // Defaults to the field's initial value of 1 (level) when the extra is missing.
        pageType = getIntent().getIntExtra("pageType", pageType);
        showBackground = getIntent().getBooleanExtra("isShowBg", false);
        // A fresh list per session; an entry is added for every answered question in every mode,
        // but it is submitted only in review mode.
        reviewResults = new ArrayList<>();
        if (showBackground) {
            ivBg.setVisibility(View.VISIBLE);
        }
        rlPractice.setVisibility(View.VISIBLE);
        rightCount = 0;
        // Must run after initView, because loadQuestion uses breakThroughAdapter,
        // gridLayoutManager and optionsWidth set up there.
        loadQuestion();
    }

    @Override
    public void initView() {
        StatusBarUtil.setMode(FiftyGameMainPracticeActivity.this, false, Color.parseColor("#00000000"));
        // Starts empty; loadQuestion replaces its data for each question.
        breakThroughAdapter = new FiftyBreakThroughAdapter(new ArrayList<>());
        breakThroughAdapter.setOnItemClickListener(this);
        // 设置适配器
        rvOptions.setAdapter(breakThroughAdapter);
        gridLayoutManager = new CustomGridLayoutManager(this, 2);
        gridLayoutManager.setScrollEnabled(false);
        rvOptions.setLayoutManager(gridLayoutManager);
        // ------替换所有UI控件宽度属性-----
        int height = DensityUtil.getScreenHeight(this);
        int iconWidth = height * 14 / 125;
        // Integer arithmetic, so iconWidth * 8 / 2 equals iconWidth * 4. It only feeds
        // optionsWidth.
        int imgWidth = iconWidth * 8 / 2;
        int imgSpace = height * 7 / 200;
        int optionSpace = height * 2 / 5;
        optionsWidth = imgSpace * 4 + imgWidth * 2;
        int questionIvWidth = height * 13 / 100;
        int zant50Space = height * 3 / 80;
        int rightIconTopSpace = height / 30;
        int lineTopMargin = height * 9 / 100;
        int qgt50TopSpace = height * 17 / 100;
        int hengxianWidth = height * 17 / 200;
        int lineOffset = height * 2 / 125;
        int lineLeftSpace = height * 3 / 50;
        int rightIconHeight = height * 81 / 125;
        int rightIconWidth = rightIconHeight * 50 / 27;
        breakThroughAdapter.setItemSize(iconWidth);
        breakThroughAdapter.setLeftMargin(imgSpace);
        breakThroughAdapter.setTopMargin(imgSpace);
        breakThroughAdapter.setRightMargin(imgSpace);
        breakThroughAdapter.setBottomMargin(imgSpace);
        // optionSpace is the board size the adapter uses for the single handwriting item.
        breakThroughAdapter.setBoardSize(optionSpace);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) btNextOrCommit2.getLayoutParams();
        layoutParams2.topMargin = rightIconTopSpace;
        btNextOrCommit2.setLayoutParams(layoutParams2);
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) btNextOrCommit.getLayoutParams();
        layoutParams3.topMargin = rightIconTopSpace;
        btNextOrCommit.setLayoutParams(layoutParams3);
        RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) tvDesc.getLayoutParams();
        layoutParams5.bottomMargin = zant50Space;
        tvDesc.setLayoutParams(layoutParams5);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvQuestion.getLayoutParams();
        layoutParams.height = questionIvWidth;
        layoutParams.bottomMargin = zant50Space;
        tvQuestion.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) ivQuestionPlay.getLayoutParams();
        layoutParams6.width = questionIvWidth;
        layoutParams6.height = questionIvWidth;
        layoutParams6.bottomMargin = zant50Space;
        ivQuestionPlay.setLayoutParams(layoutParams6);
        RelativeLayout.LayoutParams layoutParams7 = (RelativeLayout.LayoutParams) rlPracticeTip.getLayoutParams();
        layoutParams7.width = rightIconWidth;
        layoutParams7.height = rightIconHeight;
        rlPracticeTip.setLayoutParams(layoutParams7);
        RelativeLayout.LayoutParams layoutParams8 = (RelativeLayout.LayoutParams) tvTip.getLayoutParams();
        layoutParams8.topMargin = qgt50TopSpace;
        tvTip.setLayoutParams(layoutParams8);
        RelativeLayout.LayoutParams layoutParams9 = (RelativeLayout.LayoutParams) llErrorCount.getLayoutParams();
        layoutParams9.topMargin = lineTopMargin;
        llErrorCount.setLayoutParams(layoutParams9);
        RelativeLayout.LayoutParams layoutParams10 = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
        layoutParams10.topMargin = lineTopMargin;
        tvTitle.setLayoutParams(layoutParams10);
        RelativeLayout.LayoutParams layoutParams11 = (RelativeLayout.LayoutParams) vLine1.getLayoutParams();
        layoutParams11.height = hengxianWidth;
        layoutParams11.topMargin = lineOffset;
        layoutParams11.leftMargin = lineLeftSpace;
        layoutParams11.rightMargin = lineLeftSpace;
        vLine1.setLayoutParams(layoutParams11);
        RelativeLayout.LayoutParams layoutParams12 = (RelativeLayout.LayoutParams) vLine2.getLayoutParams();
        layoutParams12.height = hengxianWidth;
        layoutParams12.topMargin = lineOffset;
        layoutParams12.leftMargin = lineLeftSpace;
        layoutParams12.rightMargin = lineLeftSpace;
        vLine2.setLayoutParams(layoutParams12);
        // When a typeface is available, it is applied to every text on both the question area and
        // the result panel, including the three result labels that have no fields and are found by
        // id.
        if (typeface != null) {
            tvDesc.setTypeface(typeface);
            tvQuestion.setTypeface(typeface);
            ((TextView) findViewById(R.id.bt_next_or_commit)).setTypeface(typeface);
            ((TextView) findViewById(R.id.bt_next_or_commit_2)).setTypeface(typeface);
            tvTitle.setTypeface(typeface);
            tvRightCount.setTypeface(typeface);
            tvErrorCount.setTypeface(typeface);
            tvTime.setTypeface(typeface);
            tvTip.setTypeface(typeface);
            ((TextView) findViewById(R.id.tv_right_count_tip)).setTypeface(typeface);
            ((TextView) findViewById(R.id.tv_error_count_tip)).setTypeface(typeface);
            ((TextView) findViewById(R.id.tv_time_tip)).setTypeface(typeface);
        }
        // Starts the once-per-second elapsed-time tick shown on the result panel. onHandlerMessage
        // reschedules it each time.
        handler.sendEmptyMessageDelayed(105, 1000L);
    }

    @Override
    public void onHandlerMessage(Message msg) {
        super.onHandlerMessage(msg);
        // Queued messages can arrive after the page starts closing. The guard stops them from
        // touching views or loading a question.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        switch (msg.what) {
            case 105:
                // Each tick schedules the next one, so elapsedSeconds counts whole seconds since
                // initView until the messages are removed in closePage or onDestroy.
                elapsedSeconds++;
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(105, 1000L);
                }
                break;
            // Posted by nextQuestion with a 1.5 s delay so the answer feedback and sound play
            // before the next question replaces the screen.
            case 102:
                loadQuestion();
                break;
        }
    }

    public void onViewClicked(View view) {
        FiftyGameMediaManager.getInstance().play(3, 2, false, 1);
        switch (view.getId()) {
            case R.id.iv_back:
                MobclickAgent.onEvent(getActivity(), "fifty_game_back", TAG);
                closePage();
                break;
            case R.id.bt_next_or_commit:
                // Submits the option chosen earlier in onItemClick. This button is shown only for
                // audio-option questions (types 5 and 6).
                breakThroughAdapter.submitAnswer(breakThroughAdapter.getCheckedPosition());
                break;
            case R.id.bt_next_or_commit_2:
                // 第0个View
                if (breakThroughAdapter.getItemCount() <= 0) {
                    break;
                }
                View boardItem = gridLayoutManager.getItemView(0);
                WritingBoard writingBoard = boardItem.findViewById(R.id.writing_board);
                if (writingBoard == null) {
                    break;
                }
                // 设置背景为白色为了识别
                writingBoard.setBackgroundColor(Color.WHITE);
                screenshotBitmap = ScreenShotUtils.getViewBp(writingBoard);
                // 清除背景
                writingBoard.setBackgroundColor(Color.TRANSPARENT);
                // The screenshot is sent as base64 text. The result comes back in
                // onRecognizeSuccess or onRecognizeFail, which hide the loading dialog.
                String base64 = UtilBitmap.bitmapToBase64(screenshotBitmap);
                BaiDuAiImageBody baiDuBody = new BaiDuAiImageBody(base64, 5);
                if (presenter != null) {
                    presenter.recognizeImage(baiDuBody);
                    showLoading();
                    // Made non-cancelable so the user cannot answer again while recognition is
                    // pending.
                    loadingDialog.setCancelable(false);
                }
                break;
            case R.id.iv_question_play:
                if (practiceData == null || practiceData.size() <= 0) {
                    break;
                }
                // Replays the current prompt audio. The icon switches back to the play image when
                // playback completes.
                ivQuestionPlay.setImageResource(R.drawable.icon_zt);
                MyMediaPlayerUtil.PlayAudioMusic(practiceData.get(0).getTopic(), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        if (ivQuestionPlay != null) {
                            ivQuestionPlay.setImageResource(R.drawable.icon_play);
                        }
                    }
                }, this);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nextQuestion(NextQuestionEvent event) {
        // Only acts while this page is the top activity, so an event posted while another screen
        // is on top does not consume a question here.
        if (ActivityStack.currentActivity() instanceof FiftyGameMainPracticeActivity) {
            SaveReviewResultsBody reviewResultsBody = new SaveReviewResultsBody();
            // The result is built from the head of the queue before it is removed, so it always
            // refers to the question just answered.
            reviewResultsBody.setType(practiceData.get(0).getType());
            reviewResultsBody.setWordId(practiceData.get(0).getWordId());
            if (event.isCorrect()) {
                rightCount++;
                reviewResultsBody.setIsCorrect(true);
                FiftyGameMediaManager.getInstance().play(2, 10, false, 0.6f);
            } else {
                errorCount++;
                FiftyGameMediaManager.getInstance().play(2, 11, false, 0.6f);
                reviewResultsBody.setIsCorrect(false);
            }
            reviewResults.add(reviewResultsBody);
            // Removing the head makes the next question index 0 for loadQuestion.
            practiceData.remove(0);
            LogUtil.i(TAG, "rightCount/totalCount:" + rightCount / totalCount);
            if (practiceData.size() > 0) { // 未答完
                handler.sendEmptyMessageDelayed(102, 1500L);
            } else {
                // Example: with 4 questions, 3 right gives 0.75 and passes, while 2 right gives
                // 0.5 and fails. Review mode saves its results whether it passes or not.
                if (rightCount / totalCount >= 0.75) {
                    switch (pageType) {
                        case 1:
                            if (isLock) {
                                // With isLock false no request is made. onFinishLevelSuccess(null)
                                // goes straight to the exerciseType pass notice.
                                presenter.finishLevel(practiceId, exerciseType);
                            } else {
                                onFinishLevelSuccess(null);
                            }
                            break;
                        case 2:
                            presenter.checkIn(practiceId);
                            break;
                        case 3:
                            presenter.saveReviewResults(reviewResults);
                            break;
                    }
                } else {
                    // 答完了 未达标
                    switch (pageType) {
                        case 1:
                            // A failed level or check-in tells FiftyGameMainActivity, if it is on
                            // the stack, and closes this page without showing the result panel.
                            if (ActivityStack.getActivity(FiftyGameMainActivity.class) != null) {
                                ActivityStack.getActivity(FiftyGameMainActivity.class).onLevelFailed();
                            }
                            finish();
                            break;
                        case 2:
                            if (ActivityStack.getActivity(FiftyGameMainActivity.class) != null) {
                                ActivityStack.getActivity(FiftyGameMainActivity.class).onCheckInFailed();
                            }
                            finish();
                            break;
                        case 3:
                            presenter.saveReviewResults(reviewResults);
                            break;
                    }
                }
            }
            // Hides both submit buttons after every answer, so neither can submit again while the
            // delayed next question is pending.
            btNextOrCommit.setVisibility(View.INVISIBLE);
            btNextOrCommit2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Renders practiceData.get(0). It is called once from initData and then through handler
     * message 102 after each answer.
     */
    public final void loadQuestion() {
        if (practiceData == null || practiceData.size() <= 0) {
            return;
        }
        // 清空擦除
        WritingState.getInstance().getStrokes().clear();
        breakThroughAdapter.resetState();
        btNextOrCommit.setVisibility(View.INVISIBLE);
        btNextOrCommit2.setVisibility(View.INVISIBLE);
        FiftyGamePracticeBean.DataBean data = practiceData.get(0);
        breakThroughAdapter.setQuestionType(data.getType());
        int showDesc = 1; // 1:显示播放按钮并播放题目音频 0:显示题目文本
        // 写字板题目只显示一个item
        if (data.isWrite()) {
            gridLayoutManager.changeSpanCount(1);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rvOptions.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            rvOptions.setLayoutParams(layoutParams);
            List<FiftyGamePracticeBean.DataBean.OptionsBean> optionsBeans = new ArrayList<>();
            // 只需要一个item展示
            FiftyGamePracticeBean.DataBean.OptionsBean tempOptionsBean = new FiftyGamePracticeBean.DataBean.OptionsBean();
            optionsBeans.add(tempOptionsBean);
            breakThroughAdapter.setNewData(optionsBeans);
        } else {
            gridLayoutManager.changeSpanCount(2);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rvOptions.getLayoutParams();
            layoutParams.width = optionsWidth;
            rvOptions.setLayoutParams(layoutParams);
            List<FiftyGamePracticeBean.DataBean.OptionsBean> optionsBeans = new ArrayList<>();
            // A null option list leaves the grid empty rather than failing.
            if (data.getOptions() != null) {
                optionsBeans.addAll(data.getOptions());
            }
            breakThroughAdapter.setNewData(optionsBeans);
        }
        // The server title wins. Each known type falls back to its own default string, and the
        // topic text is used last.
        String desc = data.getTitle();
        switch (data.getType()) {
            // showDesc 1 shows the play button and plays the topic as audio; 0 shows the topic as
            // text.
            case 1:
                showDesc = 1;
                desc = TextUtils.isEmpty(desc) ? getString(R.string.fifty_break_through_desc_1) : desc;
                break;
            case 2:
                showDesc = 1;
                desc = TextUtils.isEmpty(desc) ? getString(R.string.fifty_break_through_desc_2) : desc;
                break;
            case 3:
                showDesc = 0;
                desc = TextUtils.isEmpty(desc) ? getString(R.string.fifty_break_through_desc_3) : desc;
                break;
            case 4:
                showDesc = 0;
                desc = TextUtils.isEmpty(desc) ? getString(R.string.fifty_break_through_desc_4) : desc;
                break;
            case 5:
                showDesc = 0;
                desc = TextUtils.isEmpty(desc) ? getString(R.string.fifty_break_through_desc_5) : desc;
                break;
            case 6:
                showDesc = 0;
                desc = TextUtils.isEmpty(desc) ? getString(R.string.fifty_break_through_desc_6) : desc;
                break;
            case 7:
                showDesc = 0;
                desc = TextUtils.isEmpty(desc) ? getString(R.string.fifty_break_through_desc_7) : desc;
                break;
            case 8:
                showDesc = 0;
                desc = TextUtils.isEmpty(desc) ? getString(R.string.fifty_break_through_desc_8) : desc;
                break;
            // Types 9 and 10 keep the initial showDesc of 1, so their topic is played as audio
            // like types 1 and 2.
            case 9:
                desc = TextUtils.isEmpty(desc) ? getString(R.string.fifty_break_through_desc_9) : desc;
                break;
            case 10:
                desc = TextUtils.isEmpty(desc) ? getString(R.string.fifty_break_through_desc_10) : desc;
                break;
            // Unknown types show the topic as text and get no default description.
            default:
                showDesc = 0;
                break;
        }
        desc = TextUtils.isEmpty(desc) ? data.getTopic() : desc;
        // If the title, default and topic are all empty, tvDesc keeps the text of the previous
        // question.
        if (!TextUtils.isEmpty(desc)) {
            tvDesc.setText(desc);
        }
        if (showDesc != 0) {
            ivQuestionPlay.setVisibility(View.VISIBLE);
            tvQuestion.setVisibility(View.INVISIBLE);
            tvQuestion.setText("");
            ivQuestionPlay.setImageResource(R.drawable.icon_zt);
            MyMediaPlayerUtil.PlayAudioMusic(data.getTopic(), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (ivQuestionPlay != null) {
                        ivQuestionPlay.setImageResource(R.drawable.icon_play);
                    }
                }
            }, this);
        } else {
            tvQuestion.setVisibility(View.VISIBLE);
            ivQuestionPlay.setVisibility(View.GONE);
            tvQuestion.setText(data.getTopic());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FiftyGameMediaManager.getInstance().play(3, 2, false, 1);
        if (practiceData != null && practiceData.size() > 0) {
            ImageView ivPlay = null;
            RelativeLayout optionLayout = view.findViewById(R.id.rl_options_all);
            if (optionLayout != null) {
                ivPlay = optionLayout.findViewById(R.id.iv_play);
            }
            final ImageView iconView = ivPlay;
            // An answer position of -1 from the adapter marks a question not yet answered. Only
            // then do non-audio types submit on tap.
            if (breakThroughAdapter != null && breakThroughAdapter.getAnswerPosition() == -1) {
                // Audio-option types only select the option and play its sound on tap; the answer
                // is submitted later through bt_next_or_commit using the checked position.
                if (practiceData.get(0).getType() == 5 || practiceData.get(0).getType() == 6) {
                    btNextOrCommit.setText(R.string.fifty_break_through_bt_2);
                    btNextOrCommit.setVisibility(View.VISIBLE);
                    if (iconView != null) {
                        // Shows an animated icon while the option's audio plays, then restores a
                        // static play icon when it completes.
                        Glide.with(this).asGif().load(R.drawable.normal_item).into(iconView);
                    }
                    MyMediaPlayerUtil.PlayAudioMusic(practiceData.get(0).getOptions().get(position).getOption(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            if (iconView != null) {
                                iconView.setImageResource(R.drawable.page_play);
                            }
                        }
                    }, this);
                    breakThroughAdapter.setCheckedPosition(position);
                } else {
                    breakThroughAdapter.submitAnswer(position);
                }
            } else {
                // After an answer, audio options can still be selected and replayed, while taps on
                // other types do nothing.
                if (practiceData.get(0).getType() == 5 || practiceData.get(0).getType() == 6) {
                    breakThroughAdapter.setCheckedPosition(position);
                    if (iconView != null) {
                        Glide.with(this).asGif().load(R.drawable.normal_item).into(iconView);
                    }
                    MyMediaPlayerUtil.PlayAudioMusic(practiceData.get(0).getOptions().get(position).getOption(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            if (iconView != null) {
                                iconView.setImageResource(R.drawable.page_play);
                            }
                        }
                    }, this);
                }
            }
        }
    }

    // 显示练习结果
    public void showResultPanel() {
        rlPractice.setVisibility(View.GONE);
        rlPracticeTip.setVisibility(View.VISIBLE);
        // Fades the result panel in over 500 ms after the question area is hidden.
        ObjectAnimator animator = ObjectAnimator.ofFloat(rlPracticeTip, "alpha", 0f, 1f);
        animator.setDuration(500L);
        animator.start();
        tvRightCount.setText(String.valueOf(rightCount));
        tvErrorCount.setText(String.valueOf(errorCount));
        // The elapsed seconds come from the handler tick started in initView.
        tvTime.setText(TimeUtil.stringForSecondTime(elapsedSeconds));
    }

    @Override
    public void onSaveReviewSuccess() {
        showResultPanel();
    }

    @Override
    public void onSaveReviewFail(String message) {
        showToast(message);
        showResultPanel();
    }

    @Override
    public void onFinishLevelSuccess(List<FinishVocabularyTestBaseBean> list) {
        // A non-empty list means medals were earned and only they are shown. Otherwise
        // exerciseType 1 shows the level-passed notice, 2 the exercise-passed notice, and any
        // other value shows nothing.
        if (list != null && list.size() > 0) {
            //弹出勋章
            if (ActivityStack.getActivity(FiftyGameMainActivity.class) != null) {
                ActivityStack.getActivity(FiftyGameMainActivity.class).showMedals(list);
            }
        } else {
            switch (exerciseType) {
                case 1:
                    if (ActivityStack.getActivity(FiftyGameMainActivity.class) != null) {
                        ActivityStack.getActivity(FiftyGameMainActivity.class).showLevelPassed();
                    }
                    break;
                case 2:
                    if (ActivityStack.getActivity(FiftyGameMainActivity.class) != null) {
                        ActivityStack.getActivity(FiftyGameMainActivity.class).showExercisePassed();
                    }
                    break;
            }
        }
    }

    @Override
    public void onRecognizeSuccess(List<BaiDuAiResult.DataBean> list) {
        hideLoading();
        showProgress(false);
        if (practiceData == null || practiceData.size() <= 0) {
            return;
        }
        FiftyGamePracticeBean.DataBean data = practiceData.get(0);
        if (data == null) {
            return;
        }
        boolean isRight = false;
        if (list != null && list.size() > 0) {
            for (BaiDuAiResult.DataBean bean : list) {
                // The written answer counts as right when any returned candidate's name equals the
                // expected writeNumber with a score above 0.5. For example, a match scoring 0.6
                // passes and one scoring 0.4 does not.
                if (bean.getName().equals(data.getWriteNumber()) && bean.getScore() > 0.5) {
                    isRight = true;
                    break;
                }
            }
        }
        if (isRight) {
            breakThroughAdapter.setWriteResult(1);
            // Goes through the EventBus so handwriting answers follow the same nextQuestion path
            // as tapped options.
            EventBus.getDefault().post(new NextQuestionEvent(true));
        } else {
            breakThroughAdapter.setWriteResult(0);
            EventBus.getDefault().post(new NextQuestionEvent(false));
        }
    }

    @Override
    public void onTokenInvalid() {
        if (presenter != null) {
            // Refreshes the token through the presenter; the request that failed is not repeated
            // here.
            presenter.refreshToken();
        }
    }

    @Override
    public void onCheckInSuccess() {
        // A completed check-in notifies the main game page, if present, and closes this page
        // without the result panel.
        if (ActivityStack.getActivity(FiftyGameMainActivity.class) != null) {
            ActivityStack.getActivity(FiftyGameMainActivity.class).onCheckInComplete();
        }
        finish();
    }

    @Override
    public void onRecognizeFail(String error) {
        // The question stays on screen, so the user can write again and resubmit.
        hideLoading();
        showToast(error);
    }

    @Override
    public void onRequestFail(String error) {
        hideLoading();
        showToast(error);
    }

    @Override
    public void onBackPressed() {
        MobclickAgent.onEvent(getActivity(), "fifty_game_back", TAG);
        closePage();
    }

    @Override
    public void closePage() {
        // Leaving practice also closes FiftyGameMainActivity, so both back and the close button
        // exit the whole game flow.
        ActivityStack.finishActivity(FiftyGameMainActivity.class);
        FiftyGameMediaManager.getInstance().onPauseAll();
        if (handler != null) {
            // Pending ticks and delayed question loads are dropped so none run after the page
            // finishes.
            handler.removeMessages(105);
            handler.removeMessages(102);
        }
        finish();
    }

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy so no queued tick or loadQuestion reaches destroyed
        // views.
        if (handler != null) {
            handler.removeMessages(105);
            handler.removeMessages(102);
        }
        releaseResources();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWritingBoardTouch(WritingBoardTouchEvent event) {
        if (!(ActivityStack.currentActivity() instanceof FiftyGameMainPracticeActivity)) {
            return;
        }
        // The recognize button appears on the first stroke and stays visible until loadQuestion or
        // nextQuestion hides it again.
        if (btNextOrCommit2.getVisibility() == View.INVISIBLE) {
            btNextOrCommit2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only a hint to the runtime to collect garbage; the screenshot bitmap is released
        // separately in onDestroy.
        System.gc();
    }
}
