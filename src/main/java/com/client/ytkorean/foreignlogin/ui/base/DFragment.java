package com.client.ytkorean.foreignlogin.ui.base;

import android.view.View;

import com.client.ytkorean.foreignlogin.R;
import com.client.ytkorean.library_base.base.fragment.BaseFragment;

/**
 * Fragment counterpart that supplies its presenter and reuses the activity_lib layout; initView
 * and initData do nothing.
 */
public class DFragment extends BaseFragment<DPresenter> implements DConstract.View {

    @Override
    public DPresenter createPresenter() {
        return new DPresenter(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lib;
    }

    @Override
    public void initView(View view) {

    }

}
