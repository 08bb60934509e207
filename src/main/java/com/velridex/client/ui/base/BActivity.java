/*
 * Activity that inflates activity_main and creates a BPresenter bound to itself; its initView and
 * initData hooks do nothing.
 */
package com.velridex.client.ui.base;

import com.velridex.client.R;
import com.client.ytkorean.library_base.base.activity.BaseActivity;

public class BActivity extends BaseActivity<BPresenter> implements BConstract.View {

    @Override
    public BPresenter createPresenter() {
        return new BPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {

    }


    @Override
    public void initData() {
    }
}
