/*
 * Sends a course sign-up request and reports the result to the banner view: signUp builds the
 * CourseService through ApiClient, subscribes to the call and registers the subscription with
 * addDisposable from BasePresenter.
 */
package com.velridex.client.ui.course.topbanner;

import com.velridex.client.net.ApiClient;
import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.client.ytkorean.library_base.module.BaseData;
import com.velridex.client.net.HttpUrl;
import com.velridex.client.ui.course.CourseService;
import com.client.ytkorean.library_base.utils.RxSchedulers;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class TopBannerPresenter extends BasePresenter<TopBannerConstract.View> implements TopBannerConstract.Presenter {

    public TopBannerPresenter(TopBannerConstract.View view) {
        super(view);
    }

    public void signUp(int bannerId) {
        Disposable disposable = ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(CourseService.class).signUp(bannerId)
                .compose(RxSchedulers.ioMain())
                .subscribe(new Consumer<BaseData>() {
                    @Override
                    public void accept(BaseData data) {
                        // Only an exact "success" message counts as success; any other server
                        // message, including null, is passed to showMessage.
                        if ("success".equals(data.getMsg())) {
                            view.onSignUpSuccess();
                        }else {
                            view.showMessage(data.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Network or parsing failures show only the throwable's message and leave
                        // the view's sign state unchanged.
                        view.showMessage(e.getMessage());
                    }
                });
        addDisposable(disposable);
    }
}
