package com.velridex.client.ui.my;

import android.view.View;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.velridex.client.R;
import com.velridex.client.base.fragment.BaseFragment;

/**
 * The "my" tab.
 */
public class MyFragment extends BaseFragment<BasePresenter<?>> {

    @Override
    public BasePresenter<?> createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initViews(View view) {
    }

    @Override
    public void lazyLoad() {
    }
}
