/*
 * Declares the Retrofit calls behind the course pages: live courses and their sign-up, the middle
 * banner by position, and the public classes list.
 */
package com.velridex.client.ui.course;

import com.client.ytkorean.library_base.module.BaseData;
import com.velridex.client.module.course.CourseListData;
import com.velridex.client.module.course.LiveVideoData;
import com.velridex.client.module.course.MidBannerData;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Both getCourseList overloads hit the same path; the one without arguments sends no pageIndex or
 * pageSize at all.
 */
public interface CourseService {

    /**
     * 直播课
     */
    @GET("api/liveCourse/list")
    Observable<LiveVideoData> getLiveVideo();

    /**
     * 直播课报名
     */
    @FormUrlEncoded
    @POST("api/liveCourse/signUp")
    Observable<BaseData> signUp(@Field("id") int id);

    /**
     * 中部banner
     */
    @GET("api/banner/list")
    Observable<MidBannerData> getMidBanner(@Query("positionId") int positionId);

    /**
     * 公开课（首页，第一页）
     */
    @GET("api/publicClass/list")
    Observable<CourseListData> getCourseList();

    /**
     * 公开课（分页）
     */
    @GET("api/publicClass/list")
    Observable<CourseListData> getCourseList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);
}
