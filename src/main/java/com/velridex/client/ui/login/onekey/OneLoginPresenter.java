package com.velridex.client.ui.login.onekey;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.client.ytkorean.library_base.net.ApiClient;
import com.client.ytkorean.library_base.net.BaseHttpUrl;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.velridex.client.ui.init.InitApiFactory;
import com.velridex.client.ui.login.LoginApiFactory;
import com.velridex.client.ui.login.LoginService;

/**
 * Turns each server reply into a View callback. A reply counts as success only when msg is exactly
 * "success".
 */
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
     * The client is built for BASE_URL each time it is called.
     */
    public void loginWithOneKey(String token, String openid, String accessToken) {

        ApiClient retrofitClient = ApiClient.getInstance(BaseHttpUrl.BaseURL.BASE_URL);
        LoginService service = retrofitClient.create(LoginService.class);

        addDisposable(service.oneKeyLogin(token, openid, accessToken)
                .compose(RxSchedulers.ioMain())
                .subscribe(
                        bean -> {
                            if ("success".equals(bean.getMsg())) {
                                mView.onLoginSuccess(bean);
                            } else {
                                // A reply other than success passes its msg as the error text. A
                                // thrown error passes getMessage(), which may be null.
                                mView.onLoginFailure(bean.getMsg());
                            }
                        },
                        e -> mView.onLoginFailure(e.getMessage())
                )
        );

    }

    public void loadFestivalAd() {
        addDisposable(InitApiFactory.getFestivalAd()
                .subscribe(
                        bean -> {
                            if ("success".equals(bean.getMsg())) {
                                mView.onFestivalAdLoaded(bean);
                            } else {
                                mView.onRequestFailure(bean.getMsg());
                            }
                        },
                        e -> mView.onRequestFailure(e.getMessage())
                )
        );
    }

    public void loadInterWebToken() {
        addDisposable(LoginApiFactory.getInterWebToken()
                .subscribe(
                        bean -> {
                            if ("success".equals(bean.getMsg())) {
                                mView.onInterWebTokenLoaded(bean);
                            } else {
                                mView.onRequestFailure(bean.getMsg());
                            }
                        },
                        e -> mView.onRequestFailure(e.getMessage())
                )
        );
    }

    public void loadUserDetail() {
        addDisposable(LoginApiFactory.getUserDetail()
                .subscribe(
                        bean -> {
                            if ("success".equals(bean.getMsg())) {
                                mView.onUserDetailLoaded(bean);
                            } else {
                                mView.onRequestFailure(bean.getMsg());
                            }
                        },
                        e -> mView.onRequestFailure(e.getMessage())
                )
        );
    }

    /**
     * Config failures go to onAppConfigFailure instead of onRequestFailure, so a failed config
     * load does not close the login page.
     */
    public void loadAppConfig() {
        addDisposable(InitApiFactory.getAppConfig()
                .subscribe(
                        bean -> {
                            if ("success".equals(bean.getMsg())) {
                                mView.onAppConfigLoaded(bean);
                            } else {
                                mView.onAppConfigFailure(bean.getMsg());
                            }
                        },
                        e -> mView.onAppConfigFailure(e.getMessage())
                )
        );
    }

}
