package com.velridex.client.ui.base;

import com.velridex.client.base.presenter.BasePresenter;

/**
 * Presenter with no logic of its own. It only hands the view to BasePresenter.
 */
public class DPresenter extends BasePresenter<DConstract.View> implements DConstract.Presenter {


    public DPresenter(DConstract.View rootView) {
        super(rootView);
    }
}
