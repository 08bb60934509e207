/*
 * Groups the empty View and Presenter interfaces that BActivity and BPresenter implement.
 */
package com.velridex.client.ui.base;

import com.client.ytkorean.library_base.base.view.IBaseView;

public class BConstract {
    public interface View extends IBaseView {
        }

    public interface Presenter {
    }
}
