/*
 * Presenter for DConstract.View that adds nothing beyond handing the view to BasePresenter's
 * constructor.
 */
package com.velridex.client.ui.base;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;

public class DPresenter extends BasePresenter<DConstract.View> implements DConstract.Presenter {


    public DPresenter(DConstract.View rootView) {
        super(rootView);
    }
}
