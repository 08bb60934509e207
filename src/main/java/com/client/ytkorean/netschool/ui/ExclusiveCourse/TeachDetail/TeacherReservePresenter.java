package com.client.ytkorean.netschool.ui.ExclusiveCourse.TeachDetail;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.client.ytkorean.library_base.net.ApiClient;
import com.client.ytkorean.library_base.net.NetSchoolHttpUrl;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.client.ytkorean.netschool.module.netBody.UploadCourseBody;
import com.client.ytkorean.netschool.ui.ExclusiveCourse.ExcService;

public class TeacherReservePresenter extends BasePresenter<TeacherReserveConstract.View>
        implements TeacherReserveConstract.Presenter {
    public TeacherReservePresenter(TeacherReserveConstract.View view) {
        super(view);
    }

    /**
     * Fetches the teacher's slots between startTime and endTime in epoch milliseconds. The loading
     * state is cleared on success, on server error and on failure.
     */
    public void loadTeacherTime(int teacherUserId, long startTime, long endTime) {
        mView.showLoading();
        addDisposable(ApiClient.getRetrofit(NetSchoolHttpUrl.BaseURL.BASE_URL)
                .create(ExcService.class)
                .getTeacherTime(teacherUserId, startTime, endTime)
                .compose(RxSchedulers.ioMain())
                .subscribe(response -> {
                            // Only a msg of exactly "success" counts as success; any other msg is
                            // shown to the user as is.
                            if ("success".equals(response.getMsg())) {
                                ((TeacherReserveConstract.View) mView).showTeacherTime(response);
                            } else {
                                ((TeacherReserveConstract.View) mView).showMessage(response.getMsg());
                            }
                            ((TeacherReserveConstract.View) mView).hideLoading();
                        },
                        throwable -> {
                            ((TeacherReserveConstract.View) mView).showMessage(throwable.getMessage());
                            ((TeacherReserveConstract.View) mView).hideLoading();
                        }
                ));
    }


    /**
     * Submits the chosen slots. On success the view reloads the schedule and shows a confirmation
     * dialog.
     */
    public void submitCourse(UploadCourseBody body) {
        mView.showLoading();
        addDisposable(ApiClient.getRetrofit(NetSchoolHttpUrl.BaseURL.BASE_URL)
                .create(ExcService.class)
                .uploadCourse(body)
                .compose(RxSchedulers.ioMain())
                .subscribe(response -> {
                            // Same success rule as loadTeacherTime: anything but "success" is
                            // shown as a message and no booking is confirmed.
                            if ("success".equals(response.getMsg())) {
                                ((TeacherReserveConstract.View) mView).showReserveSuccess(response);
                            } else {
                                ((TeacherReserveConstract.View) mView).showMessage(response.getMsg());
                            }
                            ((TeacherReserveConstract.View) mView).hideLoading();
                        },
                        throwable -> {
                            ((TeacherReserveConstract.View) mView).showMessage(throwable.getMessage());
                            ((TeacherReserveConstract.View) mView).hideLoading();
                        }
                ));
    }


}
