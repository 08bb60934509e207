/*
 * Wraps InitService's start-up requests (the app config, the festival ad and the version check) as
 * Observables composed with RxSchedulers.ioMain(). Each call builds its service from ApiClient for
 * HttpUrl.BaseURL.baseUrl.
 */
package com.velridex.client.ui.init;

import com.client.ytkorean.library_base.module.AppConfig;
import com.client.ytkorean.library_base.utils.AppUtils;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.velridex.client.module.CheckVersionData;
import com.velridex.client.module.FestivalAdBean;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;

import io.reactivex.Observable;

public class InitApiFactory {

    public static Observable<AppConfig> getAppConfig() {
        return service().getAppConfig().compose(RxSchedulers.ioMain());
    }

    public static Observable<FestivalAdBean> getFestivalAd() {
        return service().getFestivalAd().compose(RxSchedulers.ioMain());
    }

    public static Observable<CheckVersionData> checkVersion() {
        // The server receives the value of AppUtils.getVersion() and the fixed platform "android".
        return service().checkVersion(AppUtils.getVersion(), "android").compose(RxSchedulers.ioMain());
    }

    private static InitService service() {
        return ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(InitService.class);
    }
}
