/*
 * Minimal activity that creates a BPresenter bound to itself and inflates the activity_lib layout.
 * Its initView and initData do nothing, so the screen shows only that layout.
 */
package com.client.ytkorean.foreignlogin.ui.base;

import com.client.ytkorean.foreignlogin.R;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.velridex.client.ui.base.BConstract;
import com.velridex.client.ui.base.BPresenter;

public class BActivity extends BaseActivity<BPresenter> implements BConstract.View {


    @Override
    public BPresenter createPresenter() {
        return new BPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lib;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

}
