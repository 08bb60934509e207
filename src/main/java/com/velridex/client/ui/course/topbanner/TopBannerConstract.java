package com.velridex.client.ui.course.topbanner;

import com.velridex.client.base.view.IBaseView;

public class TopBannerConstract {

    /**
     * Callbacks the presenter uses to report the sign-up result to the banner screen.
     */
    public interface View extends IBaseView {
        void showMessage(String message);
        void onSignUpSuccess();
    }

    public interface Presenter {

    }
}
