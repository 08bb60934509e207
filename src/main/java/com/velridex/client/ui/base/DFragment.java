package com.velridex.client.ui.base;

import android.view.View;

import com.velridex.client.R;
import com.velridex.client.base.fragment.BaseFragment;

/**
 * Fragment paired with DPresenter that inflates fragment_dub; initViews and lazyLoad do nothing.
 */
public class DFragment extends BaseFragment<DPresenter> implements DConstract.View {

    @Override
    public void initViews(View view) {

    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public DPresenter createPresenter() {
        return new DPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dub;
    }


}
