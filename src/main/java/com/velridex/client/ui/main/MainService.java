/*
 * Declares Retrofit endpoints of the main screen: the home pop-up list, the channel lookup and
 * save, and two reports whose answers are plain BaseData.
 */
package com.velridex.client.ui.main;

import com.client.ytkorean.library_base.event.SaveUserOperationEvent;
import com.client.ytkorean.library_base.module.BaseData;
import com.client.ytkorean.library_base.module.ChannelBaseBean;
import com.velridex.client.module.main.GetWindowBean;
import com.velridex.client.module.netBody.ActionTypeBody;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MainService {

    /**
     * 首页弹窗
     */
    @GET("api/window/list")
    Observable<GetWindowBean> getWindowAd();

    /**
     * 按设备标识查找渠道
     */
    @GET("api/channel/info")
    Observable<ChannelBaseBean> getChannelInfo(@Query("uuid") String uuid);

    @FormUrlEncoded
    @POST("api/channel/save")
    Observable<BaseData> saveChannel(@Field("channelId") String channelId, @Field("sellId") String sellId);

    @POST("api/activation/save")
    Observable<BaseData> saveActivation(@Body ActionTypeBody body);

    /**
     * The SaveUserOperationEvent object itself is serialized as the request body.
     */
    @POST("api/userOperation/save")
    Observable<BaseData> saveUserOperation(@Body SaveUserOperationEvent body);
}
