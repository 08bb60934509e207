/*
 * Retrofit declarations for the one-to-one booking calls, each returning an RxJava Observable: a
 * teacher's slots in a time range, posting a booking, and the signed-in user's own slots.
 */
package com.client.ytkorean.netschool.ui.ExclusiveCourse;

import com.client.ytkorean.library_base.module.BaseData;
import com.client.ytkorean.netschool.module.exclusive.TeacherTimeBean;
import com.client.ytkorean.netschool.module.netBody.UploadCourseBody;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ExcService {

    /**
     * The teacher's slots starting between startTime and endTime (epoch ms).
     */
    @GET("api/oneByOne/teacherTime")
    Observable<TeacherTimeBean> getTeacherTime(@Query("teacherUserId") int teacherUserId, @Query("startTime") long startTime, @Query("endTime") long endTime);

    /**
     * Sends the UploadCourseBody as the JSON request body; the reply carries only the common
     * BaseData fields.
     */
    @POST("api/oneByOne/reserve")
    Observable<BaseData> uploadCourse(@Body UploadCourseBody body);

    /**
     * The signed-in user's booked slots.
     */
    @GET("api/oneByOne/myCourse")
    Observable<TeacherTimeBean> getMyCourses();
}
