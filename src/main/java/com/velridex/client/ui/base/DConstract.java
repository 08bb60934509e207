package com.velridex.client.ui.base;

import com.velridex.client.base.view.IBaseView;

/**
 * Empty contract between DFragment and DPresenter.
 */
public class DConstract {
    public interface View extends IBaseView {
    }

    public interface Presenter {
    }
}
