/*
 * Runs the three course requests for CourseConstract.View, each on the Retrofit cached for the
 * current base URL with RxSchedulers.ioMain() applied, and hands each subscription to
 * addDisposable. A response counts as success only when its msg is exactly "success". Any other
 * msg, null included, goes to the matching error callback as the message, and a failed request
 * passes the Throwable's message, which may be null. The loads don't call each other; their order
 * comes from the view's callbacks.
 */
package com.velridex.client.ui.course;

import com.velridex.client.net.ApiClient;
import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.velridex.client.module.course.CourseListData;
import com.velridex.client.module.course.LiveVideoData;
import com.velridex.client.module.course.MidBannerData;
import com.velridex.client.net.HttpUrl;
import com.client.ytkorean.library_base.utils.RxSchedulers;

import io.reactivex.functions.Consumer;

public class CoursePresenter extends BasePresenter<CourseConstract.View> implements CourseConstract.Presenter {
    public CoursePresenter(CourseConstract.View v) {
        super(v);
    }

    public void loadLiveVideo() {
        addDisposable(ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(CourseService.class)
                .getLiveVideo()
                .compose(RxSchedulers.ioMain())
                .subscribe(new Consumer<LiveVideoData>() {
                    @Override
                    public void accept(LiveVideoData video) {
                        // "success".equals(...) also handles a null msg, sending it to
                        // showLiveVideoError as null rather than throwing.
                        if ("success".equals(video.getMsg())) {
                            view.showLiveVideo(video);
                        } else {
                            view.showLiveVideoError(video.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Only the message reaches the view; the Throwable itself goes no further.
                        view.showLiveVideoError(throwable.getMessage());
                    }
                }));
    }

    public void loadMidBanner(int positionId) {
        // Unlike the other two loads, this request is built by CourseApiFactory, which targets the
        // same base URL.
        addDisposable(CourseApiFactory.fetchMidBanner(positionId).subscribe(
                new Consumer<MidBannerData>() {
                    @Override
                    public void accept(MidBannerData midBannerData) {
                        if ("success".equals(midBannerData.getMsg())) {
                            view.showMidBanner(midBannerData);
                        } else {
                            view.showMidBannerError(midBannerData.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.showMidBannerError(throwable.getMessage());
                    }
                }));
    }


    public void loadCourseList() {
        // This is the last load of a refresh; both of its view callbacks close the header.
        addDisposable(ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(CourseService.class)
                .getCourseList()
                .compose(RxSchedulers.ioMain())
                .subscribe(new Consumer<CourseListData>() {
                    @Override
                    public void accept(CourseListData courseListData) {
                        if ("success".equals(courseListData.getMsg())) {
                            view.showCourseList(courseListData);
                        } else {
                            view.showCourseListError(courseListData.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.showCourseListError(throwable.getMessage());
                    }
                }));
    }

}
