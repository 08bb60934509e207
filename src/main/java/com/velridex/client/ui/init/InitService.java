/*
 * Declares Retrofit endpoints for start-up and account data, relative to the base URL of the
 * Retrofit that creates the service; each returns an RxJava Observable of the parsed response.
 */
package com.velridex.client.ui.init;

import com.client.ytkorean.library_base.module.AppConfig;
import com.client.ytkorean.library_base.module.OnlineStatusBean;
import com.client.ytkorean.library_base.module.UserDetailBean;
import com.velridex.client.module.CheckVersionData;
import com.velridex.client.module.FestivalAdBean;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface InitService {

    @GET("api/appConfig/get")
    Observable<AppConfig> getAppConfig();

    @GET("api/festival/ad")
    Observable<FestivalAdBean> getFestivalAd();

    /**
     * 版本检测
     */
    @GET("api/appVersion/check")
    Observable<CheckVersionData> checkVersion(@Query("version") String version, @Query("platform") String platform);

    @GET("api/live/onlineStatus")
    Observable<OnlineStatusBean> getOnlineStatus();

    @GET("api/user/detail")
    Observable<UserDetailBean> getUserDetail();

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);
}
