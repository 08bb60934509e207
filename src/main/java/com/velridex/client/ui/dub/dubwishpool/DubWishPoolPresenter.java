/*
 * Sends one wish to the dub service and reports the outcome to the view. submitWish builds the
 * service from the main base URL and runs the call through RxSchedulers.ioMain(). It hands the
 * subscription to addDisposable so the base presenter can track it.
 */
package com.velridex.client.ui.dub.dubwishpool;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;
import com.velridex.client.ui.dub.DubService;

import io.reactivex.disposables.Disposable;

public class DubWishPoolPresenter extends BasePresenter<DubWishPoolConstract.View> implements DubWishPoolConstract.Presenter {
    public DubWishPoolPresenter(DubWishPoolConstract.View view) {
        super(view);
    }

    public void submitWish(String name, String role, String scene, String other){
        DubService dubService = ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(DubService.class);
        Disposable disposable = dubService.commitWish(name, role, scene, other)
                .compose(RxSchedulers.ioMain())
                .subscribe(corpsAllListBeanBaseData -> {
                    // Success needs the reply message to equal exactly "success"; any other
                    // message is passed to onWishFailed and shown as the toast.
                    if ("success".equals(corpsAllListBeanBaseData.getMsg())) {
                        view.onWishSuccess();
                    }else {
                        view.onWishFailed(corpsAllListBeanBaseData.getMsg());
                    }
                }, throwable -> view.onWishFailed(throwable.getMessage()));
        addDisposable(disposable);
    }
}
