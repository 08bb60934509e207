/*
 * Declares the Retrofit calls of the dub feature: the play types, the works of given video content
 * types, a user's works, and a wish sent as a form.
 */
package com.velridex.client.ui.dub;

import com.client.ytkorean.library_base.module.BaseData;
import com.velridex.client.module.dub.DubPlayTypesBean;
import com.velridex.client.module.dub.DubWorksBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getDubWorks passes videoContentTypes through as one query string, the way DubPlayTypesFragment
 * stores it. getUserWorks is also what DubPreviewActivity uses to fetch a single work.
 */
public interface DubService {

    /**
     * 配音分类
     */
    @GET("api/dub/types")
    Observable<DubPlayTypesBean> getDubPlayTypes();

    /**
     * 分类下的配音素材
     */
    @GET("api/dub/works")
    Observable<DubWorksBean> getDubWorks(@Query("videoContentTypes") String videoContentTypes);

    /**
     * 用户的配音作品，从 id 那一个开始
     */
    @GET("api/dub/userWorks")
    Observable<DubWorksBean> getUserWorks(@Query("id") int id);

    /**
     * 许愿
     */
    @FormUrlEncoded
    @POST("api/dub/wish")
    Observable<BaseData> commitWish(@Field("name") String name, @Field("role") String role,
                                    @Field("scene") String scene, @Field("other") String other);
}
