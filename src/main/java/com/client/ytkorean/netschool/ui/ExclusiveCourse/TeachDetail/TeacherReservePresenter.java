/*
 * Sends a teacher's schedule lookup for a time range and course bookings through the Retrofit
 * ExcService, and passes the results back to the View. Both requests follow the same steps: show
 * loading, treat msg "success" as success, send any other msg or a thrown error's message to
 * showMessage, and hide loading in every case. Each subscription goes into addDisposable.
 */
package com.client.ytkorean.netschool.ui.ExclusiveCourse.TeachDetail;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.client.ytkorean.netschool.module.netBody.UploadCourseBody;
import com.client.ytkorean.netschool.ui.ExclusiveCourse.ExcService;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;

public class TeacherReservePresenter extends BasePresenter<TeacherReserveConstract.View>
        implements TeacherReserveConstract.Presenter {
    public TeacherReservePresenter(TeacherReserveConstract.View view) {
        super(view);
    }

    /**
     * The range arrives as millisecond timestamps, as built by the activity for one selected day.
     */
    public void loadTeacherTime(int teacherUserId, long startTime, long endTime) {
        view.showLoading();
        addDisposable(ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl)
                .create(ExcService.class)
                .getTeacherTime(teacherUserId, startTime, endTime)
                .compose(RxSchedulers.ioMain())
                .subscribe(response -> {
                            // Putting the literal first means a null msg counts as failure and
                            // goes to showMessage instead of throwing.
                            if ("success".equals(response.getMsg())) {
                                // The whole response object goes to the View, which caches it and
                                // rebuilds the grid.
                                view.showTeacherTime(response);
                            } else {
                                view.showMessage(response.getMsg());
                            }
                            view.hideLoading();
                        },
                        throwable -> {
                            // Network and parsing failures reach the user only as the throwable's
                            // message.
                            view.showMessage(throwable.getMessage());
                            view.hideLoading();
                        }
                ));
    }


    /**
     * Books the slots in the body. On success the activity clears its checks, reloads the schedule
     * and shows a confirmation dialog.
     */
    public void submitCourse(UploadCourseBody body) {
        view.showLoading();
        addDisposable(ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl)
                .create(ExcService.class)
                .uploadCourse(body)
                .compose(RxSchedulers.ioMain())
                .subscribe(response -> {
                            // Only the exact msg "success" counts as a booking; any other msg is
                            // shown to the user as-is.
                            if ("success".equals(response.getMsg())) {
                                view.showReserveSuccess(response);
                            } else {
                                view.showMessage(response.getMsg());
                            }
                            view.hideLoading();
                        },
                        throwable -> {
                            view.showMessage(throwable.getMessage());
                            view.hideLoading();
                        }
                ));
    }


}
