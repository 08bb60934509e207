/*
 * Declares the Retrofit endpoints for login, profile and start-up data. Each method returns an
 * RxJava Observable that sends its request only when subscribed. Answers such as LoginData,
 * UserDetailBean and AppConfig extend BaseData, so msg and code can be read beside their data.
 * Paths are resolved against the Retrofit base URL.
 */
package com.client.ytkorean.foreignlogin.api;

import com.client.ytkorean.library_base.module.AppConfig;
import com.client.ytkorean.library_base.module.BaseData;
import com.client.ytkorean.library_base.module.InterWebToken;
import com.client.ytkorean.library_base.module.UserDetailBean;
import com.client.ytkorean.library_base.module.login.LoginData;
import com.client.ytkorean.library_base.module.netbody.GetVerifyCodeBody;
import com.client.ytkorean.library_base.module.netbody.LoginByPhoneBody;
import com.velridex.client.module.FestivalAdBean;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ForeignLoginService {

    /**
     * Sends a verification code by SMS to the number.
     */
    @POST("api/login/sendCode")
    Observable<BaseData> getVerifyCode(@Body GetVerifyCodeBody body);

    /**
     * The body object is serialised by the Retrofit converter, and a successful answer carries the
     * new token in LoginData.data.
     */
    @POST("api/login/phoneLogin")
    Observable<LoginData> loginByPhone(@Body LoginByPhoneBody body);

    /**
     * Code 1011: the WeChat account has no phone number bound yet.
     */
    @FormUrlEncoded
    @POST("api/login/weChatLogin")
    Observable<LoginData> loginByWeChat(@Field("code") String code);

    /**
     * Form-encoded like loginByWeChat: the authorisation code goes in a form field named code, and
     * the answer has the same LoginData shape as a login.
     */
    @FormUrlEncoded
    @POST("api/login/bindWeChat")
    Observable<LoginData> bindWeChat(@Field("code") String code);

    @GET("api/user/detail")
    Observable<UserDetailBean> getUserDetail();

    @GET("api/appConfig/get")
    Observable<AppConfig> getAppConfig();

    @GET("api/user/interWebToken")
    Observable<InterWebToken> getInterWebToken();

    @GET("api/festival/ad")
    Observable<FestivalAdBean> getFestivalAd();
}
