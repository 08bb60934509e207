/*
 * Sends the main screen's requests through a fresh MainService and passes only answers whose msg
 * is "success" to the view. The activation and user operation reports pass nothing back. Each
 * subscription goes to addDisposable, and every error is swallowed by IGNORE, so a failed request
 * leaves the screen as it was.
 */
package com.velridex.client.ui.main;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.client.ytkorean.library_base.event.SaveUserOperationEvent;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.velridex.client.module.netBody.ActionTypeBody;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;

import io.reactivex.functions.Consumer;

/**
 * The main screen's requests: the home pop-up ad, the channel attribution and the reports.
 */
public class MainPresenter extends BasePresenter<MainConstract.View> implements MainConstract.Presenter {

    /**
     * Used as the error handler so a failed request does not reach RxJava's global handler, which
     * raises OnErrorNotImplementedException when a subscriber has no onError.
     */
    private static final Consumer<Throwable> IGNORE = throwable -> {
    };

    public MainPresenter(MainConstract.View view) {
        super(view);
    }

    private static MainService service() {
        return ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(MainService.class);
    }

    public void getWindowAd() {
        addDisposable(service().getWindowAd().compose(RxSchedulers.ioMain()).subscribe(bean -> {
            if ("success".equals(bean.getMsg())) {
                view.showWindowAd(bean);
            }
        }, IGNORE));
    }

    public void getChannelInfo(String uuid) {
        addDisposable(service().getChannelInfo(uuid).compose(RxSchedulers.ioMain()).subscribe(bean -> {
            if ("success".equals(bean.getMsg())) {
                view.onChannelInfo(bean);
            }
        }, IGNORE));
    }

    /**
     * A msg other than "success" is dropped silently, just like an error.
     */
    public void saveChannel(String channelId, String sellId) {
        addDisposable(service().saveChannel(channelId, sellId).compose(RxSchedulers.ioMain()).subscribe(data -> {
            if ("success".equals(data.getMsg())) {
                view.onH5Saved(data);
            }
        }, IGNORE));
    }

    /**
     * The response is discarded; the report is sent and forgotten.
     */
    public void saveActivation(ActionTypeBody body) {
        addDisposable(service().saveActivation(body).compose(RxSchedulers.ioMain()).subscribe(data -> {
        }, IGNORE));
    }

    public void saveUserOperation(SaveUserOperationEvent event) {
        addDisposable(service().saveUserOperation(event).compose(RxSchedulers.ioMain()).subscribe(data -> {
        }, IGNORE));
    }
}
