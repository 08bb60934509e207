package com.client.ytkorean.foreignlogin.ui.foreign;

import com.client.ytkorean.foreignlogin.api.ForeignLoginService;
import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.client.ytkorean.library_base.module.AppConfig;
import com.client.ytkorean.library_base.module.FestivalAdBean;
import com.client.ytkorean.library_base.module.netbody.GetVerifyCodeBody;
import com.client.ytkorean.library_base.module.netbody.LoginByPhoneBody;
import com.client.ytkorean.library_base.net.ApiClient;
import com.client.ytkorean.library_base.net.BaseHttpUrl;
import com.client.ytkorean.library_base.utils.RxSchedulers;

import io.reactivex.functions.Consumer;

/**
 * Each request builds its service, switches threads through RxSchedulers.ioMain and registers the
 * subscription with addDisposable. A response counts as success only when msg equals exactly
 * "success". Any other msg, or a thrown error, goes to the matching failure callback.
 */
public class ForeignLoginPresenter extends BasePresenter<ForeignLoginConstract.View> implements ForeignLoginConstract.Presenter {
    public ForeignLoginPresenter(ForeignLoginConstract.View view) {
        super(view);
    }

    public void requestVerifyCode(GetVerifyCodeBody body) {
        ForeignLoginService service = ApiClient.getRetrofit(BaseHttpUrl.BaseURL.baseUrl).create(ForeignLoginService.class);
        addDisposable(service.getVerifyCode(body).compose(RxSchedulers.ioMain()).subscribe(baseData -> {
                    if ("success".equals(baseData.getMsg())) {
                        mView.onVerifyCodeSent(baseData);
                    } else {
                        mView.onVerifyCodeFailed(baseData.getMsg());
                    }
                },
                throwable -> mView.onVerifyCodeFailed(throwable.getMessage())));
    }

    public void loginWithPhone(LoginByPhoneBody body) {
        ForeignLoginService service = ApiClient.getRetrofit(BaseHttpUrl.BaseURL.baseUrl).create(ForeignLoginService.class);
        addDisposable(service.loginByPhone(body).compose(RxSchedulers.ioMain()).subscribe(loginData -> {
                    if ("success".equals(loginData.getMsg())) {
                        mView.onPhoneLoginSucceeded(loginData);
                    } else {
                        mView.onLoginFailed(loginData.getMsg());
                    }
                },
                throwable -> mView.onLoginFailed(throwable.getMessage())));
    }

    public void loginWithWeChat(String code) {
        ForeignLoginService service = ApiClient.getRetrofit(BaseHttpUrl.BaseURL.baseUrl).create(ForeignLoginService.class);
        addDisposable(service.loginByWeChat(code).compose(RxSchedulers.ioMain()).subscribe(loginData -> {
                    if ("success".equals(loginData.getMsg())) {
                        mView.onWeChatLoginSucceeded(loginData);
                    } else {
                        // Code 1011 with a non-success msg starts the bind-phone flow instead of a
                        // plain login failure.
                        if (loginData.getCode() == 1011) {
                            //未绑定手机号
                            mView.onBindPhoneRequired(loginData.getMsg());
                        } else {
                            mView.onLoginFailed(loginData.getMsg());
                        }
                    }
                },
                throwable -> {
                    mView.onLoginFailed(throwable.getMessage());
                }));
    }

    public void bindWeChat(String code) {
        ForeignLoginService service = ApiClient.getRetrofit(BaseHttpUrl.BaseURL.baseUrl).create(ForeignLoginService.class);
        addDisposable(service.bindWeChat(code).compose(RxSchedulers.ioMain()).subscribe(loginData -> {
                    if ("success".equals(loginData.getMsg())) {
                        mView.onBindWeChatSucceeded(loginData);
                    } else {
                        mView.onBindWeChatFailed(loginData.getMsg());
                    }
                },
                throwable -> {
                    mView.onBindWeChatFailed(throwable.getMessage());
                }));
    }

    public void loadUserDetail() {
        ForeignLoginService service = ApiClient.getRetrofit(BaseHttpUrl.BaseURL.baseUrl).create(ForeignLoginService.class);
        addDisposable(service.getUserDetail().compose(RxSchedulers.ioMain()).subscribe(
                userDetailBean -> {
                    if ("success".equals(userDetailBean.getMsg())) {
                        mView.onUserDetailLoaded(userDetailBean);
                    } else {
                        // A user detail failure is reported through onTokenRequestFailed, which
                        // the activity uses only to hide loading.
                        mView.onTokenRequestFailed(userDetailBean.getMsg());
                    }
                },
                throwable -> {
                    mView.onTokenRequestFailed(throwable.getMessage());
                }));
    }

    public void loadAppConfig() {
        ForeignLoginService service = ApiClient.getRetrofit(BaseHttpUrl.BaseURL.baseUrl).create(ForeignLoginService.class);
        addDisposable(service.getAppConfig().compose(RxSchedulers.ioMain())
                .subscribe(new Consumer<AppConfig>() {
                    @Override
                    public void accept(AppConfig config) {
                        if ("success".equals(config.getMsg())) {
                            mView.onAppConfigLoaded(config);
                        } else {
                            mView.onAppConfigFailed(config.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.onAppConfigFailed(throwable.getMessage());
                    }
                }));
    }

    public void loadInterWebToken() {
        ForeignLoginService service = ApiClient.getRetrofit(BaseHttpUrl.BaseURL.baseUrl).create(ForeignLoginService.class);
        addDisposable(service.getInterWebToken().compose(RxSchedulers.ioMain())
                .subscribe(token -> {
                    if ("success".equals(token.getMsg())) {
                        mView.onInterWebTokenLoaded(token);
                    } else {
                        // Token and festival ad failures share onTokenRequestFailed, so the view
                        // cannot tell which request failed.
                        mView.onTokenRequestFailed(token.getMsg());
                    }
                }, throwable -> {
                    mView.onTokenRequestFailed(throwable.getMessage());
                }));
    }

    public void loadFestivalAd() {
        ForeignLoginService service = ApiClient.getRetrofit(BaseHttpUrl.BaseURL.baseUrl).create(ForeignLoginService.class);
        addDisposable(service.getFestivalAd().compose(RxSchedulers.ioMain())
                .subscribe(new Consumer<FestivalAdBean>() {
                    @Override
                    public void accept(FestivalAdBean bean) {
                        if ("success".equals(bean.getMsg())) {
                            mView.onFestivalAdLoaded(bean);
                        } else {
                            mView.onTokenRequestFailed(bean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.onTokenRequestFailed(throwable.getMessage());
                    }
                }));
    }
}
