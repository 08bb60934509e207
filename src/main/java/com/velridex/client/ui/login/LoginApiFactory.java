/*
 * Starts the two requests of the login flow, the course school's token and the user detail. Each
 * uses a fresh Retrofit service for HttpUrl.BaseURL.baseUrl, composed with RxSchedulers.ioMain().
 */
package com.velridex.client.ui.login;

import com.client.ytkorean.library_base.module.InterWebToken;
import com.client.ytkorean.library_base.module.UserDetailBean;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;
import com.velridex.client.ui.init.InitService;

import io.reactivex.Observable;

public class LoginApiFactory {

    public static Observable<InterWebToken> getInterWebToken() {
        return ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(LoginService.class).getInterWebToken().compose(RxSchedulers.ioMain());
    }

    public static Observable<UserDetailBean> getUserDetail() {
        // The user detail comes from InitService's endpoint, not from LoginService.
        return ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(InitService.class).getUserDetail().compose(RxSchedulers.ioMain());
    }
}
