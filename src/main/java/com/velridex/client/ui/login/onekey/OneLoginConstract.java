/*
 * Pairs the one-key login screen with its presenter. Presenter declares nothing, and View lists
 * the callbacks OneLoginPresenter delivers for the login call and the four follow-up requests.
 */
package com.velridex.client.ui.login.onekey;

import com.client.ytkorean.library_base.base.view.IBaseView;
import com.client.ytkorean.library_base.module.AppConfig;
import com.client.ytkorean.library_base.module.InterWebToken;
import com.client.ytkorean.library_base.module.UserDetailBean;
import com.client.ytkorean.library_base.module.login.LoginData;
import com.velridex.client.module.FestivalAdBean;

public class OneLoginConstract {

    public interface Presenter {

    }

    public interface View extends IBaseView {

        void onLoginSuccess(LoginData data);

        void onLoginFailure(String errorMsg);

        void onUserDetailLoaded(UserDetailBean bean);

        /**
         * Used for failed user detail, inter-web-token and festival-ad requests. The implementing
         * activity closes itself on this.
         */
        void onRequestFailure(String errorMsg);

        /**
         * Kept apart from onRequestFailure so a failed config request can be handled without
         * ending the login screen.
         */
        void onAppConfigFailure(String errorMsg);

        void onAppConfigLoaded(AppConfig bean);

        void onInterWebTokenLoaded(InterWebToken bean);

        void onFestivalAdLoaded(FestivalAdBean bean);
    }

}
