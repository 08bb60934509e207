/*
 * Runs the fifty-tones tab through FragmentFiftyTonesBinding. onCreateView inflates it, initViews
 * wires four entries to their screens, and lazyLoad starts two presenter loads whose callbacks
 * fill the plan texts and store the app config. Messages and errors from either load both end as
 * toasts.
 */
package com.velridex.client.ui.fiftytones;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.client.ytkorean.library_base.module.AppConfig;
import com.client.ytkorean.library_base.utils.AppConfigUtils;
import com.velridex.client.R;
import com.velridex.client.base.fragment.BaseFragment;
import com.velridex.client.databinding.FragmentFiftyTonesBinding;
import com.velridex.client.module.fifty.UserStudyPlanBean;
import com.velridex.client.ui.fiftytones.fiftyReview.FiftyReviewActivity;
import com.velridex.client.ui.fiftytones.fiftyStudyList.FiftyStudyListActivity;
import com.velridex.client.ui.fiftytones.fiftygame.activity.FiftyGameSplashActivity;
import com.velridex.client.ui.knowledgecircle.KnowledgeCircleActivity;

/**
 * The fifty-tones tab, on its data-binding layout: the study plan's numbers and the next row.
 */
public class FiftyTonesFragment extends BaseFragment<FiftyTonesPresenter> implements FiftyTonesConstract.View {

    /**
     * Non-null only after onCreateView; initViews and the callbacks all reach views through it.
     */
    public FragmentFiftyTonesBinding binding;

    @Override
    public FiftyTonesPresenter createPresenter() {
        return new FiftyTonesPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fifty_tones;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the returned root is what the fragment shows.
        binding = FragmentFiftyTonesBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void initViews(View view) {
        binding.rlStudy.setOnClickListener(v -> openActivity(FiftyStudyListActivity.class));
        binding.rlReview.setOnClickListener(v -> openActivity(FiftyReviewActivity.class));
        binding.llFiftyKnowCircle.setOnClickListener(v -> openActivity(KnowledgeCircleActivity.class));
        binding.btGame.setOnClickListener(v -> openActivity(FiftyGameSplashActivity.class));
    }

    @Override
    public void lazyLoad() {
        presenter.loadStudyPlan();
        presenter.loadAppConfig();
    }

    @Override
    public void onStudyPlanLoaded(UserStudyPlanBean bean) {
        UserStudyPlanBean.DataBean plan = bean.getData();
        // A reply with no plan leaves the texts as they were.
        if (plan == null) return;
        binding.tvLearnNum.setText(getString(R.string.fifty_all_num, plan.allCount));
        binding.tvLearnedNum.setText(getString(R.string.fifty_learned_num, plan.studyCount));
        // Remaining is computed here: an allCount of 46 with a studyCount of 10 shows 36.
        binding.tvRemianNum.setText(getString(R.string.fifty_remain_num, plan.allCount - plan.studyCount));
        // Without a current hierarchy name, the generic fifty_study text is shown; otherwise
        // fifty_learn_current is shown with the name filled in.
        binding.tvLearnCurrent.setText(plan.hierarchyName == null ? getString(R.string.fifty_study)
                : getString(R.string.fifty_learn_current, plan.hierarchyName));
    }

    @Override
    public void onAppConfigLoaded(AppConfig appConfig) {
        // The config is only stored through AppConfigUtils; nothing on this tab reads it.
        AppConfigUtils.saveAppConfig(appConfig);
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showError(String errorMsg) {
        showToast(errorMsg);
    }
}
