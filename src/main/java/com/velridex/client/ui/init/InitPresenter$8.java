package com.velridex.client.ui.init;

import io.reactivex.functions.Consumer;

/**
 * Forwards a request error's message, possibly null, to onRequestFailed.
 */
public class InitPresenter$8 implements Consumer<Throwable> {
    /**
     * Must be assigned before accept runs. Nothing in this class sets it.
     */
    public InitPresenter presenter;

    @Override
    public void accept(Throwable throwable) {
        presenter.mView.onRequestFailed(throwable.getMessage());
    }
}
