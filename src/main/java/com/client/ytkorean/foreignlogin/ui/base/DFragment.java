package com.client.ytkorean.foreignlogin.ui.base;

import android.view.View;

import com.client.ytkorean.foreignlogin.R;
import com.velridex.client.base.fragment.BaseFragment;
import com.velridex.client.ui.base.DConstract;
import com.velridex.client.ui.base.DPresenter;

/**
 * Fragment counterpart that supplies its presenter and reuses the activity_lib layout; initViews
 * and lazyLoad do nothing.
 */
public class DFragment extends BaseFragment<DPresenter> implements DConstract.View {

    @Override
    public DPresenter createPresenter() {
        return new DPresenter(this);
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lib;
    }

    @Override
    public void initViews(View view) {

    }

}
