/*
 * Fetches one page of public-class courses through Retrofit's CourseService and passes the result
 * to the view. The request runs on an IO thread and delivers on the main thread via
 * RxSchedulers.ioMain. Its subscription is registered with addDisposable so the base presenter can
 * dispose of it.
 */
package com.velridex.client.ui.course.publicclasses;

import com.velridex.client.net.ApiClient;
import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.velridex.client.module.course.CourseListData;
import com.velridex.client.net.HttpUrl;
import com.velridex.client.ui.course.CourseService;
import com.client.ytkorean.library_base.utils.RxSchedulers;

public class PublicClassesPresenter extends BasePresenter<PublicClassesConstract.View> implements PublicClassesConstract.Presenter {

    public PublicClassesPresenter(PublicClassesConstract.View view) {
        super(view);
    }

    public void loadCourseList(int pageIndex, int pageSize) {
        addDisposable(ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl)
                .create(CourseService.class)
                .getCourseList(pageIndex, pageSize)
                .compose(RxSchedulers.ioMain())
                .subscribe((CourseListData videoData) -> {
                    // Only the message "success" counts as a result. Any other message, including
                    // null, is forwarded as the error text.
                    if ("success".equals(videoData.getMsg())) {
                        view.showCourseList(videoData);
                    } else {
                        view.showError(videoData.getMsg());
                    }
                }, throwable -> {
                    // Network and parsing failures pass the throwable's message, which may be
                    // null, to the same showError path.
                    view.showError(throwable.getMessage());
                }));
    }
}
