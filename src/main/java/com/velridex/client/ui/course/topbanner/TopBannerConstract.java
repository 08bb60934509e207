/*
 * Declares the view callbacks and the empty presenter contract linking the banner fragment and
 * presenter.
 */
package com.velridex.client.ui.course.topbanner;

import com.client.ytkorean.library_base.base.view.IBaseView;

public class TopBannerConstract {

    public interface View extends IBaseView {
        void showMessage(String message);
        void onSignUpSuccess();
    }

    public interface Presenter {

    }
}
