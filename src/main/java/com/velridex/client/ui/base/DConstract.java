/*
 * Groups the empty View and Presenter interfaces that DFragment and DPresenter implement.
 */
package com.velridex.client.ui.base;

import com.client.ytkorean.library_base.base.view.IBaseView;

public class DConstract {
    public interface View extends IBaseView {
    }

    public interface Presenter {
    }
}
