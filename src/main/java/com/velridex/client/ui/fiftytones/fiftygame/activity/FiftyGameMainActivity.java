/*
 * Shows the current legion's stages and opens their practices. initData asks the presenter for the
 * legion, and showLegion rebuilds the stage rows from the answer. Taps on a stage, the legion test
 * or review go to the presenter, which answers through openPractice. The public result methods
 * each show a toast. Only the pass methods also close the practice page and reload the legion,
 * which rebuilds the rows through showLegion again.
 */
package com.velridex.client.ui.fiftytones.fiftygame.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.velridex.client.R;
import com.velridex.client.manager.ActivityStack;
import com.velridex.client.module.fifty.FiftyGameMainListBean;
import com.velridex.client.module.fifty.FiftyGamePracticeBean;
import com.velridex.client.module.fifty.FiftyLegionListBean;
import com.velridex.client.module.fifty.FinishVocabularyTestBaseBean;
import com.velridex.client.ui.fiftytones.fiftygame.contract.FiftyGameMainContract;
import com.velridex.client.ui.fiftytones.fiftygame.presenter.FiftyGameMainPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 50音游戏主页面：当前军团的关卡、军团挑战和复习；练习页面把结果报给这里
 */
public class FiftyGameMainActivity extends BaseActivity<FiftyGameMainPresenter> implements FiftyGameMainContract.View {
    public TextView tvTitle, btLegionTest;
    public LinearLayout llStages;
    /**
     * Set by showLegion and passed to loadLegionTest when the test button is tapped.
     */
    public String legionId;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FiftyGameMainActivity.class));
    }

    @Override
    public FiftyGameMainPresenter createPresenter() {
        return new FiftyGameMainPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fifty_game_main;
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.tv_title);
        llStages = findViewById(R.id.ll_stages);
        btLegionTest = findViewById(R.id.bt_legion_test);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        btLegionTest.setOnClickListener(v -> presenter.loadLegionTest(legionId));
        findViewById(R.id.bt_review).setOnClickListener(v -> presenter.loadReview());
    }

    @Override
    public void initData() {
        presenter.loadLegion();
    }

    /**
     * A locked stage cannot be opened; the legion test shows once every stage is finished.
     */
    @Override
    public void showLegion(FiftyLegionListBean.DataBean legion) {
        legionId = legion.id;
        tvTitle.setText(legion.name);
        // Clearing first makes a reload after a pass replace the rows instead of adding a second
        // set.
        llStages.removeAllViews();
        boolean allFinished = true;
        for (FiftyGameMainListBean.DataBean stage : legion.list) {
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_fifty_game_stage, llStages, false);
            // Finished is checked before locked, so a stage with both flags is labelled finished;
            // each label is a format string filled with the stage name.
            item.setText(getString(stage.isFinish ? R.string.fifty_game_stage_finished : stage.isLock ? R.string.fifty_game_stage_locked
                    : R.string.fifty_game_stage_open, stage.name));
            // A disabled view does not deliver taps to its click listener, so a locked stage never
            // reaches loadStage.
            item.setEnabled(!stage.isLock);
            item.setOnClickListener(v -> presenter.loadStage(stage.id, stage.isFinish));
            llStages.addView(item);
            // The flag turns false at the first unfinished stage and stays false; an empty stage
            // list leaves it true, so the test button shows.
            allFinished &= stage.isFinish;
        }
        btLegionTest.setVisibility(allFinished ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openPractice(ArrayList<FiftyGamePracticeBean.DataBean> list, int pageType, String id, int exerciseType) {
        // pageType 1 opens an exercise with the flag true, 2 opens by id, and any other value
        // opens the list as a review.
        if (pageType == 1) {
            FiftyGameMainPracticeActivity.startWithExercise(this, list, id, exerciseType, true);
        } else if (pageType == 2) {
            FiftyGameMainPracticeActivity.startWithId(this, list, id);
        } else {
            FiftyGameMainPracticeActivity.startReview(this, list);
        }
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    public void onLevelFailed() {
        showToast(getString(R.string.fifty_game_level_failed));
    }

    public void onCheckInFailed() {
        showToast(getString(R.string.fifty_game_check_in_failed));
    }

    /**
     * The passed practice page closes, the medals show and the legion reloads.
     */
    public void showMedals(List<FinishVocabularyTestBaseBean> list) {
        StringBuilder names = new StringBuilder();
        for (FinishVocabularyTestBaseBean medal : list) {
            // The separator goes before every name but the first: medals A and B give "A、B", and
            // an empty list gives an empty string.
            names.append(names.length() > 0 ? "、" : "").append(medal.name);
        }
        onPassed(getString(R.string.fifty_game_medals, names));
    }

    public void showLevelPassed() {
        onPassed(getString(R.string.fifty_game_level_passed));
    }

    public void showExercisePassed() {
        onPassed(getString(R.string.fifty_game_exercise_passed));
    }

    public void onCheckInComplete() {
        onPassed(getString(R.string.fifty_game_check_in_done));
    }

    public void onPassed(String message) {
        // Closes the practice page through ActivityStack before the toast and the reload, so the
        // result appears over this page.
        ActivityStack.finishActivity(FiftyGameMainPracticeActivity.class);
        showToast(message);
        presenter.loadLegion();
    }
}
