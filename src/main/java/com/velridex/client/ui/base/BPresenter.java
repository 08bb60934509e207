/*
 * Presenter for BConstract.View that adds nothing beyond handing the view to BasePresenter's
 * constructor.
 */
package com.velridex.client.ui.base;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;

public class BPresenter extends BasePresenter<BConstract.View> implements BConstract.Presenter {

    public BPresenter(BConstract.View rootView) {
        super(rootView);
    }
}
