/*
 * Each method maps one relative path on the caller's base URL. Reads are GETs with query
 * parameters; changes are form-encoded or multipart POSTs, except deletion, which is a GET.
 * Answers are either a BaseData or BaseDataT wrapper, a UserInfo, or a dedicated bean for the user
 * detail, the works list and the message list.
 */
package com.velridex.client.ui.my;

import com.client.ytkorean.library_base.module.BaseData;
import com.client.ytkorean.library_base.module.BaseDataT;
import com.client.ytkorean.library_base.module.UserDetailBean;
import com.velridex.client.module.recommend.PopularVideoBean;
import com.velridex.client.module.user.UserInfo;
import com.velridex.client.module.user.UserMessageCountBean;
import com.velridex.client.module.user.UserMessageData;
import com.velridex.client.module.user.UserRecordBean;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The "my" area's calls: the user's profile, works and messages.
 */
public interface MeService {

    /**
     * The same path as InitService.getUserDetail
     */
    @GET("api/user/detail")
    Observable<UserDetailBean> getUserDetail();

    /**
     * The count in its data is what MyFragment.onMessageCountLoaded shows as the badge.
     */
    @GET("api/userMessage/unreadCount")
    Observable<BaseDataT<UserMessageCountBean>> getMessageCount();

    /**
     * Answers with a BaseData that carries no typed payload.
     */
    @GET("api/user/accountState")
    Observable<BaseData> getAccountState();

    /**
     * type selects what comes back, so the payload is an untyped Object and the caller must know
     * its shape.
     */
    @GET("api/user/meData")
    Observable<BaseDataT<Object>> getMeData(@Query("type") int type);

    /**
     * 修改性别
     */
    @FormUrlEncoded
    @POST("api/user/updateSex")
    Observable<UserInfo> updateSex(@Field("sex") int sex);

    /**
     * 修改昵称
     */
    @FormUrlEncoded
    @POST("api/user/updateNickName")
    Observable<UserInfo> updateNickName(@Field("nickName") String nickName);

    /**
     * 上传头像
     */
    @Multipart
    @POST("api/user/uploadIcon")
    Observable<UserInfo> uploadFile(@Part List<MultipartBody.Part> parts);

    /**
     * 注销账号
     */
    @POST("api/user/cancelAccount")
    Observable<BaseData> cancelAccount();

    /**
     * 我的作品, pageNum from 1
     */
    @GET("api/userWorks/list")
    Observable<UserRecordBean> getUserRecords(@Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    /**
     * Removal is a GET keyed by the work's id in the query.
     */
    @GET("api/userWorks/delete")
    Observable<BaseData> deleteUserRecord(@Query("id") int id);

    /**
     * Fetches one work by id, typed as PopularVideoBean's nested work bean.
     */
    @GET("api/userWorks/info")
    Observable<BaseDataT<PopularVideoBean.DataBean.VideoPlayTypesBean.VideoUserWorksBean>> getVideoWork(@Query("id") int id);

    /**
     * 我的消息; reading them marks them read
     */
    @GET("api/userMessage/list")
    Observable<UserMessageData> getUserMessages();
}
