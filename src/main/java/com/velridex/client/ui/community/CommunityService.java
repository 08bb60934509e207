package com.velridex.client.ui.community;

import com.velridex.client.module.community.CommunityBean;
import com.velridex.client.module.community.CommunityListBean;
import com.velridex.client.module.community.CommunityTopicListBean;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CommunityService {

    /**
     * A post: form fields content, topicId (-1: none), isQW, and one "file" part per image.
     */
    @POST("api/community/publish")
    Observable<CommunityBean> publishDynamic(@Body MultipartBody body);

    /**
     * The posts, newest first.
     */
    @GET("api/community/list")
    Observable<CommunityListBean> getDynamicList();

    @GET("api/community/topicList")
    Observable<CommunityTopicListBean> getTopicList(@Query("keyword") String keyword);
}
