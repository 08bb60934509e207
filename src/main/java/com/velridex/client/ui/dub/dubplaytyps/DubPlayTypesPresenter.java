/*
 * Fetches the dub works of one set of video content types for a tab.
 */
package com.velridex.client.ui.dub.dubplaytyps;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;
import com.velridex.client.ui.dub.DubService;

public class DubPlayTypesPresenter extends BasePresenter<DubPlayTypesConstract.View> implements DubPlayTypesConstract.Presenter {
    public DubPlayTypesPresenter(DubPlayTypesConstract.View view) {
        super(view);
    }

    public void getDubWorks(String videoContentTypes) {
        addDisposable(ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(DubService.class).getDubWorks(videoContentTypes)
                .compose(RxSchedulers.ioMain())
                .subscribe(bean -> {
                    // Success is decided by a message equal to "success". Unlike DubPresenter,
                    // other messages and request errors go to the base view's showToast rather
                    // than to a dedicated callback.
                    if ("success".equals(bean.getMsg())) {
                        view.showDubWorks(bean);
                    } else {
                        view.showToast(bean.getMsg());
                    }
                }, throwable -> view.showToast(throwable.getMessage())));
    }
}
