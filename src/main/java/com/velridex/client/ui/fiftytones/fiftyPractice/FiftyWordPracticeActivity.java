/*
 * Runs a practice quiz over the question list in practiceData, in one of three modes picked by
 * intent extras: a single word (wordId set), a whole line (lineId set), or review of a question
 * list passed in directly. initData reads the extras, starts a one-second timer and either asks
 * the presenter for questions, which arrive in showWordPractice, or starts at once.
 * loadNextQuestion advances questionIndex, redraws the progress bar and prompt, and after the last
 * question hands off by mode. Option taps go through onItemClick to the adapter, and each
 * NextQuestionEvent then counts correct answers and decides what shows next.
 */
package com.velridex.client.ui.fiftytones.fiftyPractice;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.module.BaseData;
import com.client.ytkorean.library_base.utils.DensityUtil;
import com.dreamliner.rvhelper.interfaces.ItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.velridex.client.R;
import com.velridex.client.event.NextQuestionEvent;
import com.velridex.client.module.fifty.FiftyWordPracticeBean;
import com.velridex.client.module.netBody.LinePracticeBody;
import com.velridex.client.module.netBody.OneWordPracticeBody;
import com.velridex.client.module.netBody.SaveReviewResultsBody;
import com.velridex.client.ui.fiftytones.fiftyWordStudy.FiftyWordStudyActivity;
import com.velridex.client.utils.MyMediaPlayerUtil;
import com.velridex.client.utils.ShowPopWinowUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.limuyang2.shadowlayoutlib.ShadowRelativeLayout;

public class FiftyWordPracticeActivity extends BaseActivity<FiftyWordPracticePresenter> implements FiftyWordPracticeConstract.View , ItemClickListener {
    public RecyclerView rvOptions;
    public TextView tvQuestion;
    public ImageView ivQuestionPlay;
    public TextView tvDesc;
    public TextView tvFailed;
    public TextView tvCommit;
    public TextView tvNext;
    public TextView tvTitle;
    public TextView tvSb;
    public LinearLayout headAll;
    public ImageView ivLeft;
    public ImageView ivRight;
    public LinearLayout rlBottom;
    public TextView tvHeadback;
    /**
     * Mode selectors where -1 means absent; wordId is checked before lineId everywhere, so it wins
     * when both are present.
     */
    public int lineId = -1;
    public int wordId = -1;
    /**
     * Only forwarded to the study page after a wrong answer in single-word mode.
     */
    public int wordIndex = -1;
    /**
     * Starts at -1 so the first loadNextQuestion moves it to 0; afterwards it indexes the question
     * on screen.
     */
    public int questionIndex = -1;
    public FiftyPracticeAdapter optionsAdapter;
    public FiftyWordPracticeBean practiceData;
    /**
     * The tapped option row and its play icon, used to reset the previous row when another is
     * picked; loadNextQuestion clears all three.
     */
    public int selectedIndex = -1;
    public ShadowRelativeLayout selectedOptionLayout;
    public ImageView selectedPlayIcon;
    /**
     * Position handed to optionsAdapter.submitAnswer, either at once or when the commit button is
     * tapped.
     */
    public int commitIndex = -1;
    public String practiceTitle;
    /**
     * -1 when the extra is missing; openResultPage uses it to build the test name.
     */
    public int practiceType;
    /**
     * Counted up by the timer ticks and sent to the result page as allTestTime.
     */
    public int testSeconds = 0;
    /**
     * Counted per correct NextQuestionEvent; sent with the line submission and to the result page.
     */
    public int rightCount = 0;
    /**
     * Set once the line score is submitted, after which handleBack closes without the confirmation
     * popup.
     */
    public boolean lineFinished = false;
    /**
     * In review mode this list is cleared before each save, so every save call carries only the
     * latest answer.
     */
    public List<SaveReviewResultsBody> reviewResults = new ArrayList<>();
    /**
     * Counted up once per NextQuestionEvent, correct or not.
     */
    public int answerCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fiftywordpractice;
    }

    @Override
    public void initView() {

    }

    @Override
    public FiftyWordPracticePresenter createPresenter() {
        return new FiftyWordPracticePresenter(this);
    }

    @Override
    public void initData() {
        // The launching intent must carry extras; each int key falls back to -1 when missing.
        lineId = getIntent().getExtras().getInt("lineId", -1);
        wordId = getIntent().getExtras().getInt("wordId", -1);
        practiceType = getIntent().getExtras().getInt("type", -1);
        // The question list for review mode; in word and line modes showWordPractice replaces it
        // with the presenter's result.
        practiceData = (FiftyWordPracticeBean) getIntent().getExtras().getSerializable("errorData");
        practiceTitle = getIntent().getExtras().getString("title");
        wordIndex = getIntent().getExtras().getInt("wordIndex", -1);
        // Screen width drives the progress bar width in loadNextQuestion.
        screenWidth = DensityUtil.getScreenWidth(this);
        // Starts the one-second tick that onHandlerMessage counts into testSeconds. The same what
        // code is used to stop it in loadNextQuestion.
        handler.sendEmptyMessageDelayed(8121640, 1000);
        rvOptions.setLayoutManager(new LinearLayoutManager(FiftyWordPracticeActivity.this, LinearLayoutManager.VERTICAL, false));
        optionsAdapter = new FiftyPracticeAdapter(FiftyWordPracticeActivity.this);
        rvOptions.setAdapter(optionsAdapter);
        // The commit button only becomes visible after an audio option is chosen in onItemClick.
        tvCommit.setVisibility(View.GONE);
        if (wordId != -1) {
            //只练习这一个单词
            List<Integer> wordIds = new ArrayList<>();
            wordIds.add(wordId);
            // Requests questions for this one word only; they arrive through showWordPractice.
            presenter.loadOneWordPractice(new OneWordPracticeBody(0, 4, wordIds));
        } else if (lineId != -1) {
            //获取练习
            presenter.loadWordPractice(lineId);
        } else {
            // Review mode starts at once with the intent's question list, so errorData must be
            // present here.
            loadNextQuestion();
        }
    }

    @Override
    public void showWordPractice(FiftyWordPracticeBean content) {
        // questionIndex is still -1 here, so this shows the first question.
        practiceData = content;
        loadNextQuestion();
    }

    public int screenWidth;


    /**
     * Moves to the next question if one remains, otherwise ends the session by mode. With 5
     * questions and questionIndex 4, 4 > 4 fails and the finishing branch runs.
     */
    public final void loadNextQuestion() {
        if ((practiceData.getData().size() - 1) > questionIndex) {
            // Clearing the old selection stops onItemClick from resetting views that belonged to
            // the previous question.
            selectedIndex = -1;
            selectedOptionLayout = null;
            selectedPlayIcon = null;
            commitIndex = -1;
            optionsAdapter.resetAnswer();
            tvFailed.setVisibility(View.GONE);
            tvNext.setVisibility(View.GONE);
            tvCommit.setVisibility(View.INVISIBLE);
            questionIndex++;
            // Once the last question appears the button reads as finishing and the timer message
            // is removed, so testSeconds stops growing from then on.
            if (questionIndex == (practiceData.getData().size() - 1)) {
                tvNext.setText("完成练习");
                handler.removeMessages(8121640);
            }
            // Shows position out of total, e.g. "3/10" for questionIndex 2 of 10.
            tvTitle.setText((questionIndex + 1) + "/" + practiceData.getData().size());

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvSb.getLayoutParams();
            // Bar width grows one step per question. With a 1080 px screen and 10 questions the
            // step is 108 and the third question gives 324 px; integer division means 7 questions
            // give 154 per step and a full bar of 1078.
            int stepWidth = screenWidth / practiceData.getData().size();
            params.width = stepWidth * (questionIndex + 1);
            tvSb.setLayoutParams(params);


            FiftyWordPracticeBean.DataBean wordPractices = practiceData.getData().get(questionIndex);
            optionsAdapter.setQuestionType(wordPractices.getType());
            // Type 9 expects a written answer, so the adapter gets a single placeholder option
            // carrying the ext encoded data when there is any.
            if (wordPractices.getType() != 9) {
                optionsAdapter.setOptions(wordPractices.getOptions());
            } else {
                List<FiftyWordPracticeBean.DataBean.OptionsBean> options = new ArrayList<>();
                FiftyWordPracticeBean.DataBean.OptionsBean opt = new FiftyWordPracticeBean.DataBean.OptionsBean();
                if (wordPractices.getExt() != null && !TextUtils.isEmpty(wordPractices.getExt().getEncodedData())) {
                    opt.setEncodedData(wordPractices.getExt().getEncodedData());
                }
                options.add(opt);
                optionsAdapter.setOptions(options);
            }
            // The type picks the instruction text and whether the topic is shown as text or played
            // as audio: 5, 6 and 9 play audio, the rest show text. A type not listed, or type 9
            // without ext, leaves the previous prompt and question view in place.
            switch (wordPractices.getType()) {
                case 1:
                    tvDesc.setText("请根据平假名选择正确的片假名");
                    setupQuestion(false, wordPractices);
                    break;
                case 2:
                    tvDesc.setText("请根据片假名选择正确的平假名");
                    setupQuestion(false, wordPractices);
                    break;
                case 3:
                    tvDesc.setText("请根据假名选择正确的发音");
                    setupQuestion(false, wordPractices);
                    break;
                case 4:
                    tvDesc.setText("请根据假名选择正确的发音");
                    setupQuestion(false, wordPractices);
                    break;
                case 5:
                    tvDesc.setText("请根据发音选择正确的假名");
                    setupQuestion(true, wordPractices);
                    break;
                case 6:
                    tvDesc.setText("请根据发音选择正确的假名");
                    setupQuestion(true, wordPractices);
                    break;
                case 7:
                    tvDesc.setText("请根据假名选择正确的罗马音");
                    setupQuestion(false, wordPractices);
                    break;
                case 8:
                    tvDesc.setText("请根据假名选择正确的罗马音");
                    setupQuestion(false, wordPractices);
                    break;
                case 9:
                    if (wordPractices.getExt() == null) break;
                    if (wordPractices.getExt().isHiragana()) {
                        tvDesc.setText("请根据发音书写正确的平假名");
                    } else {
                        tvDesc.setText("请根据发音书写正确的片假名");
                    }
                    setupQuestion(true, wordPractices);
                    break;
            }
        } else {
            // Finishing: single-word mode asks for the word's result (showResult then closes the
            // page); line mode submits the score and opens the result page after a second; review
            // mode shows a toast and does the same.
            if (wordId != -1) {
                presenter.loadPracticeResult(practiceData.getData().get(questionIndex).getWordId());
            } else if (lineId != -1) {
                // Sends the number right, the number of questions and the line id.
                presenter.submitLinePractice(new LinePracticeBody(rightCount, practiceData.getData().size(), lineId));
                // Marks the line done so a back press during the one-second wait closes without
                // the popup.
                lineFinished = true;
                handler.postDelayed(() -> {
                    MobclickAgent.onEvent(FiftyWordPracticeActivity.this,"fiftysound_testing_dialog");
                    openResultPage();
                }, 1000);
            } else {

                handler.postDelayed(() -> {
                    MobclickAgent.onEvent(FiftyWordPracticeActivity.this,"fiftysound_testing_dialog");
                    openResultPage();
                }, 1000);
                showToast("您已完成复习");
            }
        }
    }

    /**
     * Dispatches taps on the header and bottom controls by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                handleBack();
                break;
            // Opens the study page on the current word with isBack set; the failed button is only
            // shown in line mode after a wrong answer.
            case R.id.tv_failed:
                MobclickAgent.onEvent(this,"fiftysound_testing_consolidate");
                Bundle bundle = new Bundle();
                bundle.putInt("id", lineId);
                bundle.putString("title", practiceTitle);
                bundle.putInt("wordId", practiceData.getData().get(questionIndex).getWordId());
                bundle.putInt("isBack", 1);
                openActivityWithExtras(FiftyWordStudyActivity.class, bundle);
                break;
            case R.id.tv_next:
                loadNextQuestion();
                break;
            case R.id.tv_commit:
                // Submits the option remembered in onItemClick; the commit button only shows once
                // one has been chosen.
                optionsAdapter.submitAnswer(commitIndex);
                break;
            case R.id.iv_question_play:
                // Shows the playing animation and swaps back to the static icon when the topic
                // audio ends, if the view still exists.
                Glide.with(this).asGif().load(R.drawable.normal_item).into(ivQuestionPlay);
                MyMediaPlayerUtil.PlayAudioMusic(practiceData.getData().get(questionIndex).getTopic(), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (null != ivQuestionPlay) {
                            ivQuestionPlay.setImageResource(R.drawable.lainxi_play_190805);
                        }
                    }
                }, this);

                break;
        }
    }

    /**
     * Single-word mode closes at once; line mode asks for confirmation through a popup until the
     * score is submitted; review mode shows the result page unless still on the first question.
     */
    public final void handleBack() {
        if (wordId != -1) {
            finish();
        } else if (lineId != -1) {
            if (!lineFinished) {
                ShowPopWinowUtil.ShowPracticeBack(this, tvTitle, ShowPopWinowUtil.PRACTICE_BACK_POP, "", "", -1, "", "", -1);
            } else {
                finish();
            }
        } else {
            if (questionIndex != 0) {
                openResultPage();
            } else {
                finish();
            }
        }
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showSaveError(String error) {
        showToast(error);
    }

    /**
     * Called after loadPracticeResult, so single-word mode ends by closing the page.
     */
    @Override
    public void showResult(BaseData content) {
        finish();
    }

    @Override
    public void showResultError(String error) {
        showToast(error);
    }

    /**
     * Handles each answer on the main thread. Review mode saves the answer immediately with its
     * correctness, answer and the current word id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nextQuestion(NextQuestionEvent event) {
        answerCount++;
        if (wordId == -1 && lineId == -1) {
            reviewResults.clear();
            reviewResults.add(new SaveReviewResultsBody(event.isCorrect(), event.getAnswer(), practiceData.getData().get(questionIndex).getWordId()));
            presenter.saveReviewResults(reviewResults);
        }
        // A correct answer moves on after one second; a wrong one waits for the user, with
        // controls that depend on the mode.
        if (event.isCorrect()) {
            rightCount++;
            // The next question loads a second later, so the answered state stays on screen that
            // long.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadNextQuestion();
                }
            }, 1000);
            // Hidden right away so the answer cannot be committed again during the delay.
            tvCommit.setVisibility(View.GONE);
        } else {
            if (wordId != -1) {
                // In single-word mode a wrong answer opens the study page after one second, with
                // the next button already shown for the return.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvFailed.setVisibility(View.GONE);
                        tvNext.setVisibility(View.VISIBLE);
                        tvCommit.setVisibility(View.GONE);
                        // The bundle carries no wordId; wordIndex is added only when the launcher
                        // supplied it.
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", lineId);
                        bundle.putString("title", practiceTitle);
                        if (wordIndex != -1) {
                            bundle.putInt("wordIndex", wordIndex);
                        }
                        bundle.putInt("isBack", 1);
                        openActivityWithExtras(FiftyWordStudyActivity.class, bundle);
                    }
                }, 1000);
            } else {
                // Line mode offers both the study button and next; review mode offers only next.
                if (lineId != -1) {
                    tvFailed.setVisibility(View.VISIBLE);
                    tvNext.setVisibility(View.VISIBLE);
                    tvCommit.setVisibility(View.GONE);
                } else {
                    tvFailed.setVisibility(View.GONE);
                    tvNext.setVisibility(View.VISIBLE);
                    tvCommit.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The system back key follows the same per-mode rules as the header back arrow.
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each tick posts the next one, so the count runs until loadNextQuestion removes the pending
     * message.
     */
    @Override
    public void onHandlerMessage(Message msg) {
        super.onHandlerMessage(msg);
        if (msg.what == 8121640) {
            testSeconds++;
            handler.sendEmptyMessageDelayed(8121640, 1000);
        }
    }

    /**
     * Builds the test name, opens the share page with totals, right count and seconds, then closes
     * this page.
     */
    public final void openResultPage() {
        StringBuilder testStr = new StringBuilder();
        // Review sessions get a fixed label; other sessions get a category prefix for types 1–2,
        // 3–4 or 5–6 (none for other values), then the title and a line-test suffix.
        if (practiceType == -1) {
            testStr.append("复习测验环节");
        } else {
            switch (practiceType) {
                case 1:
                case 2:
                    testStr.append("清音-");
                    break;
                case 3:
                case 4:
                    testStr.append("浊音-");
                    break;
                case 5:
                case 6:
                    testStr.append("拗音-");
                    break;
            }
            testStr.append(practiceTitle).append("行测试");
        }

        Bundle bundle = new Bundle();
        bundle.putInt("allCount", practiceData.getData().size());
        bundle.putInt("rightCount", rightCount);
        bundle.putInt("allTestTime", testSeconds);
        bundle.putString("testName", testStr.toString());
        openActivityWithExtras(NumShareActivity.class, bundle);
        finish();
    }

    /**
     * Only taps on an option row count. Before an answer, types 3 and 4 select and play the option
     * and wait for commit, while other types submit at once. After an answer, a tap just replays
     * that option's audio.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (view.getId() == R.id.rl_options_all) {
            if (null != optionsAdapter && optionsAdapter.getAnsweredIndex() == -1) {
                if (practiceData.getData().get(questionIndex).getType() == 3 || practiceData.getData().get(questionIndex).getType() == 4) {
                    tvCommit.setVisibility(View.VISIBLE);
                    tvFailed.setVisibility(View.GONE);
                    tvNext.setVisibility(View.GONE);
                    // Resets the previously selected row's icon and background before taking the
                    // new one.
                    if (selectedIndex != -1) {
                        selectedPlayIcon.setImageResource(R.drawable.play1_190805);
                        selectedOptionLayout.setBackgroundResource(R.drawable.bg_practice_normal);
                        selectedOptionLayout = (ShadowRelativeLayout) view;
                        selectedPlayIcon = selectedOptionLayout.findViewById(R.id.iv_play);
                        selectedIndex = position;
                    } else {
                        selectedIndex = position;
                        selectedOptionLayout = (ShadowRelativeLayout) view;
                        selectedPlayIcon = selectedOptionLayout.findViewById(R.id.iv_play);
                    }
                    commitIndex = position;
                    // The icon shows a right or wrong animation for the answered option, a right
                    // one for the correct option once answered, and the plain one otherwise.
                    if (optionsAdapter.getAnsweredIndex() == position){
                        if (optionsAdapter.getOptions().get(position).isIsCorrect()) {
                            Glide.with(this).asGif().load(R.drawable.right_item).into(selectedPlayIcon);
                        } else {
                            Glide.with(this).asGif().load(R.drawable.error_item).into(selectedPlayIcon);
                        }
                    }else if (optionsAdapter.getAnsweredIndex() != -1 && optionsAdapter.getOptions().get(position).isIsCorrect()){
                        Glide.with(this).asGif().load(R.drawable.right_item).into(selectedPlayIcon);
                    }else {
                        Glide.with(this).asGif().load(R.drawable.normal_item).into(selectedPlayIcon);
                    }

                    // The completion check reads the adapter's answer state when playback ends, so
                    // an answer given during playback still picks the matching static icon.
                    MyMediaPlayerUtil.PlayAudioMusic(practiceData.getData().get(questionIndex).getOptions().get(position).getOption(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            if (optionsAdapter.getAnsweredIndex() == position) {
                                if (optionsAdapter.getOptions().get(position).isIsCorrect()) {
                                    if (null != selectedPlayIcon) {
                                        selectedPlayIcon.setImageResource(R.drawable.paly_correct_190805);
                                    }
                                } else {
                                    if (null != selectedPlayIcon) {
                                        selectedPlayIcon.setImageResource(R.drawable.play_error_190805);
                                    }
                                }
                            } else if (optionsAdapter.getAnsweredIndex() != -1 && optionsAdapter.getOptions().get(position).isIsCorrect()) {
                                if (null != selectedPlayIcon) {
                                    selectedPlayIcon.setImageResource(R.drawable.paly_correct_190805);
                                }
                            } else {
                                if (null != selectedPlayIcon) {
                                    selectedPlayIcon.setImageResource(R.drawable.play1_190805);
                                }
                            }
                        }
                    }, this);
                    // Marks the chosen row as selected; the row picked before it was reset above.
                    view.setBackgroundResource(R.drawable.bg_practice_normal_select);
                } else {
                    // Non-audio types answer on the first tap, with no separate commit.
                    commitIndex = position;
                    optionsAdapter.submitAnswer(commitIndex);
                }
            } else {
                // After answering, only the old icon is reset; row backgrounds keep whatever the
                // adapter showed for the result.
                if (selectedIndex != -1) {
                    selectedPlayIcon.setImageResource(R.drawable.play1_190805);
                    selectedOptionLayout = (ShadowRelativeLayout) view;
                    selectedPlayIcon = selectedOptionLayout.findViewById(R.id.iv_play);
                    selectedIndex = position;
                } else {
                    selectedIndex = position;
                    selectedOptionLayout = (ShadowRelativeLayout) view;
                    selectedPlayIcon = selectedOptionLayout.findViewById(R.id.iv_play);
                }
                commitIndex = position;
                // Same icon rule as before answering, now with null checks, since the adapter may
                // not have a play icon in every row.
                if (optionsAdapter.getAnsweredIndex() == position){
                    if (optionsAdapter.getOptions().get(position).isIsCorrect()) {
                        if (null != selectedPlayIcon) {
                            Glide.with(this).asGif().load(R.drawable.right_item).into(selectedPlayIcon);
                        }
                    } else {
                        if (null != selectedPlayIcon) {
                            Glide.with(this).asGif().load(R.drawable.error_item).into(selectedPlayIcon);
                        }
                    }
                }else if (optionsAdapter.getAnsweredIndex() != -1 && optionsAdapter.getOptions().get(position).isIsCorrect()){
                    if (null != selectedPlayIcon) {
                        Glide.with(this).asGif().load(R.drawable.right_item).into(selectedPlayIcon);
                    }
                }else {
                    if (null != selectedPlayIcon) {
                        Glide.with(this).asGif().load(R.drawable.normal_item).into(selectedPlayIcon);
                    }
                }

                // On completion the static icon again follows the answer state: correct, error or
                // plain.
                MyMediaPlayerUtil.PlayAudioMusic(practiceData.getData().get(questionIndex).getOptions().get(position).getOption(), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (optionsAdapter.getAnsweredIndex() == position) {
                            if (optionsAdapter.getOptions().get(position).isIsCorrect()) {
                                if (null != selectedPlayIcon) {
                                    selectedPlayIcon.setImageResource(R.drawable.paly_correct_190805);
                                }
                            } else {
                                if (null != selectedPlayIcon) {
                                    selectedPlayIcon.setImageResource(R.drawable.play_error_190805);
                                }
                            }
                        } else if (optionsAdapter.getAnsweredIndex() != -1 && optionsAdapter.getOptions().get(position).isIsCorrect()) {
                            if (null != selectedPlayIcon) {
                                selectedPlayIcon.setImageResource(R.drawable.paly_correct_190805);
                            }
                        } else {
                            if (null != selectedPlayIcon) {
                                selectedPlayIcon.setImageResource(R.drawable.play1_190805);
                            }
                        }
                    }
                }, this);
            }
        }
    }

    @Override
    public void showSaveSuccess() {

    }

    /**
     * With isPlay the text is hidden and the topic is played as audio at once, the animation
     * returning to a static icon when it ends; otherwise the topic is shown as text.
     */
    public final void setupQuestion(boolean isPlay, FiftyWordPracticeBean.DataBean wordPractices) {
        if (isPlay) {
            tvQuestion.setVisibility(View.GONE);
            ivQuestionPlay.setVisibility(View.VISIBLE);
            Glide.with(this).asGif().load(R.drawable.normal_item).into(ivQuestionPlay);
            MyMediaPlayerUtil.PlayAudioMusic(wordPractices.getTopic(), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (null != ivQuestionPlay) {
                        ivQuestionPlay.setImageResource(R.drawable.lainxi_play_190805);
                    }
                }
            }, this);
        } else {
            tvQuestion.setVisibility(View.VISIBLE);
            ivQuestionPlay.setVisibility(View.GONE);
            tvQuestion.setText(wordPractices.getTopic());
        }
    }
}
