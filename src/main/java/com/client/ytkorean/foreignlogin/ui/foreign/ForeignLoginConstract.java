/*
 * Defines the contract between the login screen and ForeignLoginPresenter. View lists the loading
 * controls and one callback for each request outcome, and the presenter calls these after each
 * network reply. Presenter declares no methods.
 */
package com.client.ytkorean.foreignlogin.ui.foreign;

import com.client.ytkorean.library_base.base.view.IBaseView;
import com.client.ytkorean.library_base.module.AppConfig;
import com.client.ytkorean.library_base.module.BaseData;
import com.client.ytkorean.library_base.module.InterWebToken;
import com.client.ytkorean.library_base.module.UserDetailBean;
import com.client.ytkorean.library_base.module.login.LoginData;
import com.velridex.client.module.FestivalAdBean;

public class ForeignLoginConstract {
    /**
     * An implementer must provide every callback except onRequestStart, which has a default empty
     * body.
     */
    public interface View extends IBaseView {
        void showLoading();

        void hideLoading();

        /**
         * Hook for the start of a request; nothing is done by default.
         */
        default void onRequestStart() {
        }

        void onVerifyCodeSent(BaseData baseData);

        void onVerifyCodeFailed(String error);

        void onWeChatLoginSucceeded(LoginData loginData);

        void onPhoneLoginSucceeded(LoginData loginData);

        void onBindWeChatSucceeded(LoginData loginData);

        void onBindWeChatFailed(String error);

        /**
         * Shared failure callback for the user-detail, web-token and festival-ad requests.
         */
        void onTokenRequestFailed(String error);

        void onLoginFailed(String error);

        /**
         * Receives the server message, not a code; the activity forwards it as the userCode extra.
         */
        void onBindPhoneRequired(String error);

        void onUserDetailLoaded(UserDetailBean bean);

        void onAppConfigLoaded(AppConfig config);

        void onAppConfigFailed(String error);

        void onInterWebTokenLoaded(InterWebToken token);

        void onFestivalAdLoaded(FestivalAdBean bean);
    }

    public interface Presenter {
    }
}
