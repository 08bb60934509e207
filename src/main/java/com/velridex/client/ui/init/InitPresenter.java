/*
 * Runs the start-up requests for an init screen and hands each result to a callback on the view.
 * Each load method subscribes to one request, registers the subscription through addDisposable,
 * and branches on whether getMsg() equals "success": a success reply goes to a typed callback, and
 * any other message goes to an error callback. The error callback differs per request. App config,
 * festival ad and online status use onMessageReceived; login token and user detail use showError;
 * the version check uses onUpdateCancelled. The methods share only the view and the presenter's
 * disposables, and none of them reads state written by another.
 */
package com.velridex.client.ui.init;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.client.ytkorean.library_base.module.AppConfig;
import com.client.ytkorean.library_base.module.OnlineStatusBean;
import com.client.ytkorean.library_base.module.UserDetailBean;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.velridex.client.module.CheckVersionData;
import com.velridex.client.module.FestivalAdBean;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;
import com.velridex.client.ui.login.LoginApiFactory;

import io.reactivex.functions.Consumer;

/**
 * @FileName:com.velridex.client.ui.init.InitPresenter
 */
public class InitPresenter extends BasePresenter<InitConstract.View> implements InitConstract.Presenter{


    public InitPresenter(InitConstract.View view) {
        super(view);
    }

    public void loadAppConfig() {

        // No scheduler is composed here, unlike loadOnlineStatus and loadUserDetail, so the
        // request's threading is whatever getAppConfig returns.
        addDisposable(InitApiFactory.getAppConfig().subscribe(new Consumer<AppConfig>() {
            @Override
            public void accept(AppConfig appConfig) {
                // Comparing from the literal side means a null msg takes the error branch instead
                // of throwing.
                if ("success".equals(appConfig.getMsg())) {
                    view.onAppConfigLoaded(appConfig);
                } else {
                    view.onMessageReceived(appConfig.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // getMessage() can be null, and it is forwarded as is.
                view.onMessageReceived(throwable.getMessage());
            }
        }));

    }

    /**
     * A festival-ad failure goes to onMessageReceived: only the version check may release a
     * blocking update (onUpdateCancelled).
     */
    public void loadFestivalAd() {

        addDisposable(InitApiFactory.getFestivalAd().subscribe(new Consumer<FestivalAdBean>() {
            @Override
            public void accept(FestivalAdBean festivalAdBean) {
                if ("success".equals(festivalAdBean.getMsg())){
                    view.onFestivalAdLoaded(festivalAdBean);
                }else {
                    view.onMessageReceived(festivalAdBean.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                view.onMessageReceived(throwable.getMessage());
            }
        }));
    }

    public void loadLogin() {
       // Both the non-success reply and the thrown error end in showError, not onMessageReceived.
       addDisposable( LoginApiFactory.getInterWebToken().subscribe(data->{
            if("success".equals(data.getMsg())){
                view.onWebTokenLoaded(data);
            }else {
                view.showError(data.getMsg());
            }
        },e->{
            view.showError(e.getMessage());
        }));
    }

    public void loadVersionCheck() {

        // The version check has no path to onMessageReceived. A non-success reply passes its msg
        // and a thrown error passes its message, and both go to onUpdateCancelled.
        addDisposable(InitApiFactory.checkVersion().subscribe(new Consumer<CheckVersionData>() {
            @Override
            public void accept(CheckVersionData checkVersionData) {
                if ("success".equals(checkVersionData.getMsg())) {
                    view.onVersionChecked(checkVersionData);
                } else {
                    view.onUpdateCancelled(checkVersionData.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                view.onUpdateCancelled(throwable.getMessage());
            }
        }));


    }

    public void loadOnlineStatus() {

        // A new Retrofit service for HttpUrl.BaseURL.baseUrl is created on each call, and
        // RxSchedulers.ioMain() is composed before subscribing.
        addDisposable(ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(InitService.class).getOnlineStatus().compose(RxSchedulers.ioMain()).subscribe(new Consumer<OnlineStatusBean>() {
            @Override
            public void accept(OnlineStatusBean onlineStatusBean) {
                if ("success".equals(onlineStatusBean.getMsg())) {
                    view.onOnlineStatusLoaded(onlineStatusBean);
                } else {
                    view.onMessageReceived(onlineStatusBean.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                view.onMessageReceived(throwable.getMessage());
            }
        }));
    }

    public void loadUserDetail() {
         // Uses the same service construction as loadOnlineStatus, but failures go to showError
         // rather than onMessageReceived.
         addDisposable(ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(InitService.class).getUserDetail().compose(RxSchedulers.ioMain()).subscribe(new Consumer<UserDetailBean>() {
            @Override
            public void accept(UserDetailBean userDetailBean) {
                if("success".equals(userDetailBean.getMsg())){
                    view.onUserDetailLoaded(userDetailBean);
                }else {
                    view.showError(userDetailBean.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                view.showError(throwable.getMessage());
            }
        }));
    }

    /**
     * Error consumer that forwards the throwable's message to the view's onRequestFailed. The
     * public presenter field must be assigned before accept runs, because accept dereferences it.
     */
    public static class RequestErrorForwarder implements Consumer<Throwable> {
        public InitPresenter presenter;

        @Override
        public void accept(Throwable throwable) {
            presenter.view.onRequestFailed(throwable.getMessage());
        }
    }
}
