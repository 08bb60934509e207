package com.client.ytkorean.library_base.base.presenter;

import com.client.ytkorean.library_base.base.view.IBaseView;
import com.velridex.client.base.presenter.MvpPresenter;

/**
 * Presenter of a screen contract: the view it reports to and its Rx subscriptions (MvpPresenter).
 */
public class BasePresenter<V extends IBaseView> extends MvpPresenter<V> {

    public BasePresenter(V view) {
        super(view);
    }
}
