/*
 * Sends each login-screen request to the backend and turns each reply into one view callback.
 * Every method builds a ForeignLoginService from the Retrofit client for HttpUrl.BaseURL.baseUrl,
 * composes the call with RxSchedulers.ioMain(), subscribes, and hands the subscription to
 * addDisposable. A reply counts as a success only when its msg equals "success" exactly; a null or
 * differently cased msg goes to the failure callback. Stream errors go to the same failure
 * callback with the throwable's message, which can be null. The methods share no state except the
 * view, and none of them waits for another.
 */
package com.client.ytkorean.foreignlogin.ui.foreign;

import com.client.ytkorean.foreignlogin.api.ForeignLoginService;
import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.client.ytkorean.library_base.module.AppConfig;
import com.client.ytkorean.library_base.module.netbody.GetVerifyCodeBody;
import com.client.ytkorean.library_base.module.netbody.LoginByPhoneBody;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.velridex.client.module.FestivalAdBean;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;

import io.reactivex.functions.Consumer;

public class ForeignLoginPresenter extends BasePresenter<ForeignLoginConstract.View> implements ForeignLoginConstract.Presenter {
    public ForeignLoginPresenter(ForeignLoginConstract.View view) {
        super(view);
    }

    /**
     * On success the whole BaseData goes to onVerifyCodeSent; otherwise the server msg goes to
     * onVerifyCodeFailed.
     */
    public void requestVerifyCode(GetVerifyCodeBody body) {
        ForeignLoginService service = ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(ForeignLoginService.class);
        addDisposable(service.getVerifyCode(body).compose(RxSchedulers.ioMain()).subscribe(baseData -> {
                    if ("success".equals(baseData.getMsg())) {
                        view.onVerifyCodeSent(baseData);
                    } else {
                        view.onVerifyCodeFailed(baseData.getMsg());
                    }
                },
                throwable -> view.onVerifyCodeFailed(throwable.getMessage())));
    }

    /**
     * Phone login failures share onLoginFailed with WeChat login, so the view cannot tell the two
     * apart by callback.
     */
    public void loginWithPhone(LoginByPhoneBody body) {
        ForeignLoginService service = ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(ForeignLoginService.class);
        addDisposable(service.loginByPhone(body).compose(RxSchedulers.ioMain()).subscribe(loginData -> {
                    if ("success".equals(loginData.getMsg())) {
                        view.onPhoneLoginSucceeded(loginData);
                    } else {
                        view.onLoginFailed(loginData.getMsg());
                    }
                },
                throwable -> view.onLoginFailed(throwable.getMessage())));
    }

    public void loginWithWeChat(String code) {
        ForeignLoginService service = ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(ForeignLoginService.class);
        addDisposable(service.loginByWeChat(code).compose(RxSchedulers.ioMain()).subscribe(loginData -> {
                    if ("success".equals(loginData.getMsg())) {
                        view.onWeChatLoginSucceeded(loginData);
                    } else {
                        // A non-success reply with code 1011 goes to onBindPhoneRequired with the
                        // server message. Any other code, for example 1012, goes to onLoginFailed.
                        if (loginData.getCode() == 1011) {
                            //未绑定手机号
                            view.onBindPhoneRequired(loginData.getMsg());
                        } else {
                            view.onLoginFailed(loginData.getMsg());
                        }
                    }
                },
                throwable -> {
                    view.onLoginFailed(throwable.getMessage());
                }));
    }

    /**
     * The activity calls this with a Google ID token as the code. Non-success replies and stream
     * errors both reach onBindWeChatFailed.
     */
    public void bindWeChat(String code) {
        ForeignLoginService service = ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(ForeignLoginService.class);
        addDisposable(service.bindWeChat(code).compose(RxSchedulers.ioMain()).subscribe(loginData -> {
                    if ("success".equals(loginData.getMsg())) {
                        view.onBindWeChatSucceeded(loginData);
                    } else {
                        view.onBindWeChatFailed(loginData.getMsg());
                    }
                },
                throwable -> {
                    view.onBindWeChatFailed(throwable.getMessage());
                }));
    }

    /**
     * Failures are reported through onTokenRequestFailed, the same callback loadInterWebToken and
     * loadFestivalAd use.
     */
    public void loadUserDetail() {
        ForeignLoginService service = ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(ForeignLoginService.class);
        addDisposable(service.getUserDetail().compose(RxSchedulers.ioMain()).subscribe(
                userDetailBean -> {
                    if ("success".equals(userDetailBean.getMsg())) {
                        view.onUserDetailLoaded(userDetailBean);
                    } else {
                        view.onTokenRequestFailed(userDetailBean.getMsg());
                    }
                },
                throwable -> {
                    view.onTokenRequestFailed(throwable.getMessage());
                }));
    }

    /**
     * Uses anonymous Consumer classes instead of lambdas, with the same flow: non-success replies
     * and errors both go to onAppConfigFailed.
     */
    public void loadAppConfig() {
        ForeignLoginService service = ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(ForeignLoginService.class);
        addDisposable(service.getAppConfig().compose(RxSchedulers.ioMain())
                .subscribe(new Consumer<AppConfig>() {
                    @Override
                    public void accept(AppConfig config) {
                        if ("success".equals(config.getMsg())) {
                            view.onAppConfigLoaded(config);
                        } else {
                            view.onAppConfigFailed(config.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.onAppConfigFailed(throwable.getMessage());
                    }
                }));
    }

    public void loadInterWebToken() {
        ForeignLoginService service = ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(ForeignLoginService.class);
        addDisposable(service.getInterWebToken().compose(RxSchedulers.ioMain())
                .subscribe(token -> {
                    if ("success".equals(token.getMsg())) {
                        view.onInterWebTokenLoaded(token);
                    } else {
                        view.onTokenRequestFailed(token.getMsg());
                    }
                }, throwable -> {
                    view.onTokenRequestFailed(throwable.getMessage());
                }));
    }

    /**
     * A festival-ad failure also ends in onTokenRequestFailed, which in the activity only hides
     * the loading indicator.
     */
    public void loadFestivalAd() {
        ForeignLoginService service = ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(ForeignLoginService.class);
        addDisposable(service.getFestivalAd().compose(RxSchedulers.ioMain())
                .subscribe(new Consumer<FestivalAdBean>() {
                    @Override
                    public void accept(FestivalAdBean bean) {
                        if ("success".equals(bean.getMsg())) {
                            view.onFestivalAdLoaded(bean);
                        } else {
                            view.onTokenRequestFailed(bean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.onTokenRequestFailed(throwable.getMessage());
                    }
                }));
    }
}
