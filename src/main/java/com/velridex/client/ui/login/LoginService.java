package com.velridex.client.ui.login;

import com.client.ytkorean.library_base.module.InterWebToken;
import com.client.ytkorean.library_base.module.login.LoginData;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface LoginService {

    /**
     * The course school's token for the signed-in user.
     */
    @GET("api/user/interWebToken")
    Observable<InterWebToken> getInterWebToken();

    /**
     * 一键登录: the carrier's login token of the phone's number
     */
    @FormUrlEncoded
    @POST("api/login/oneKeyLogin")
    Observable<LoginData> oneKeyLogin(@Field("token") String token, @Field("openid") String openid, @Field("accessToken") String accessToken);
}
