package com.velridex.client.ui.base;

import com.velridex.client.base.view.IBaseView;

/**
 * Empty contract between BActivity and BPresenter.
 */
public class BConstract {
    public interface View extends IBaseView {
        }

    public interface Presenter {
    }
}
