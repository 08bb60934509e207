/*
 * Fragment for the newest recommendations tab. It creates its presenter and layout, but its view
 * setup and lazy load do nothing yet.
 */
package com.velridex.client.ui.recommend.newest;

import android.view.View;

import com.velridex.client.R;
import com.velridex.client.base.fragment.BaseFragment;

public class RecommendNewestFragment extends BaseFragment<RecommendNewestPresenter> implements RecommendNewestConstract.View {

    @Override
    public RecommendNewestPresenter createPresenter() {
        // The presenter gets this fragment as its View to call back into.
        return new RecommendNewestPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend_newest;
    }

    @Override
    public void initViews(View view) {
    }

    @Override
    public void lazyLoad() {
    }

}
