/*
 * Issues the login and follow-up network calls for the one-key login screen and turns each result
 * into a View callback. The activity calls loginWithOneKey first and starts the four load methods
 * from onLoginSuccess. Every call treats a response as good only when its msg equals "success",
 * and each subscription is handed to addDisposable.
 */
package com.velridex.client.ui.login.onekey;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;
import com.velridex.client.ui.init.InitApiFactory;
import com.velridex.client.ui.login.LoginApiFactory;
import com.velridex.client.ui.login.LoginService;

import retrofit2.Retrofit;

public class OneLoginPresenter extends BasePresenter<OneLoginConstract.View> implements OneLoginConstract.Presenter {

    /**
     * 构造方法
     *
     * @param view
     */
    public OneLoginPresenter(OneLoginConstract.View view) {
        super(view);
    }

    /**
     * The client for the base URL is looked up on each call.
     */
    public void loginWithOneKey(String token, String openid, String accessToken) {

        // Builds a LoginService from the client for HttpUrl.BaseURL.baseUrl on every login call.
        Retrofit retrofitClient = ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl);
        LoginService service = retrofitClient.create(LoginService.class);

        // Only this call composes RxSchedulers.ioMain() here. The four load methods subscribe
        // directly to what their factories return.
        addDisposable(service.oneKeyLogin(token, openid, accessToken)
                .compose(RxSchedulers.ioMain())
                .subscribe(
                        bean -> {
                            // The check is an exact, case-sensitive match on "success". A null msg
                            // counts as failure, and the error branch may pass a null message from
                            // the throwable.
                            if ("success".equals(bean.getMsg())) {
                                view.onLoginSuccess(bean);
                            } else {
                                view.onLoginFailure(bean.getMsg());
                            }
                        },
                        e -> view.onLoginFailure(e.getMessage())
                )
        );

    }

    public void loadFestivalAd() {
        // Bad msg and thrown errors both go to onRequestFailure, which ends the login screen.
        addDisposable(InitApiFactory.getFestivalAd()
                .subscribe(
                        bean -> {
                            if ("success".equals(bean.getMsg())) {
                                view.onFestivalAdLoaded(bean);
                            } else {
                                view.onRequestFailure(bean.getMsg());
                            }
                        },
                        e -> view.onRequestFailure(e.getMessage())
                )
        );
    }

    public void loadInterWebToken() {
        // Same routing as loadFestivalAd: success goes to onInterWebTokenLoaded, everything else
        // to onRequestFailure.
        addDisposable(LoginApiFactory.getInterWebToken()
                .subscribe(
                        bean -> {
                            if ("success".equals(bean.getMsg())) {
                                view.onInterWebTokenLoaded(bean);
                            } else {
                                view.onRequestFailure(bean.getMsg());
                            }
                        },
                        e -> view.onRequestFailure(e.getMessage())
                )
        );
    }

    public void loadUserDetail() {
        // The success callback is what finishes the login flow in the activity.
        addDisposable(LoginApiFactory.getUserDetail()
                .subscribe(
                        bean -> {
                            if ("success".equals(bean.getMsg())) {
                                view.onUserDetailLoaded(bean);
                            } else {
                                view.onRequestFailure(bean.getMsg());
                            }
                        },
                        e -> view.onRequestFailure(e.getMessage())
                )
        );
    }

    public void loadAppConfig() {
        // Failures go to onAppConfigFailure, so a config error alone does not end the screen.
        addDisposable(InitApiFactory.getAppConfig()
                .subscribe(
                        bean -> {
                            if ("success".equals(bean.getMsg())) {
                                view.onAppConfigLoaded(bean);
                            } else {
                                view.onAppConfigFailure(bean.getMsg());
                            }
                        },
                        e -> view.onAppConfigFailure(e.getMessage())
                )
        );
    }

}
