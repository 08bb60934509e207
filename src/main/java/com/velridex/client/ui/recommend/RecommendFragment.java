/*
 * Shows the recommend tab, which holds a single child page. initViews adds a
 * RecommendNewestFragment to R.id.fl_recommend only if no child is already there. There is no
 * presenter, and lazyLoad does nothing.
 */
package com.velridex.client.ui.recommend;

import android.view.View;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.velridex.client.R;
import com.velridex.client.base.fragment.BaseFragment;
import com.velridex.client.ui.recommend.newest.RecommendNewestFragment;

/**
 * The recommend tab: holds the "newest" page.
 */
public class RecommendFragment extends BaseFragment<BasePresenter<?>> {

    @Override
    public BasePresenter<?> createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void initViews(View view) {
        // A fragment restored after a configuration change already has its child back in the
        // container. This check stops a second copy from being stacked on top of it.
        if (getChildFragmentManager().findFragmentById(R.id.fl_recommend) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.fl_recommend, new RecommendNewestFragment()).commit();
        }
    }

    @Override
    public void lazyLoad() {
    }
}
