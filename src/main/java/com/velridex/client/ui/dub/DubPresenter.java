/*
 * Loads the dub play types for a DubConstract view and hands each outcome to one of its two
 * callbacks.
 */
package com.velridex.client.ui.dub;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;

public class DubPresenter extends BasePresenter<DubConstract.View> implements DubConstract.Presenter {
    public DubPresenter(DubConstract.View view) {
        super(view);
    }

    public void getDubPlayTypes() {
        addDisposable(ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(DubService.class).getDubPlayTypes()
                .compose(RxSchedulers.ioMain())
                .subscribe(bean -> {
                    // Only a message equal to "success" counts as a success. Any other message,
                    // null included, goes to showDubPlayTypesError, and so does a failed request's
                    // throwable message.
                    if ("success".equals(bean.getMsg())) {
                        view.showDubPlayTypes(bean);
                    } else {
                        view.showDubPlayTypesError(bean.getMsg());
                    }
                }, throwable -> view.showDubPlayTypesError(throwable.getMessage())));
    }
}
