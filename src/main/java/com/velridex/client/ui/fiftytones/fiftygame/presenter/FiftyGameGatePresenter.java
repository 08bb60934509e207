/*
 * Runs the gate's two server calls. Each response whose msg is exactly "success" goes to its own
 * view callback, and any other msg goes to showToastMessage. A failed request sends its
 * throwable's message to showErrorMessage. Every subscription is registered through addDisposable.
 */
package com.velridex.client.ui.fiftytones.fiftygame.presenter;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;
import com.velridex.client.ui.fiftytones.FiftyService;
import com.velridex.client.ui.fiftytones.fiftygame.contract.FiftyGameGateContract;

public class FiftyGameGatePresenter extends BasePresenter<FiftyGameGateContract.View> {

    public FiftyGameGatePresenter(FiftyGameGateContract.View view) {
        super(view);
    }

    /*关口的题目*/
    public void onConfirm() {
        addDisposable(ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(FiftyService.class)
                .getGameInputTopics()
                .compose(RxSchedulers.ioMain())
                .subscribe(bean -> {
                    // The comparison is exact and case-sensitive; a null msg takes the toast
                    // branch and passes null.
                    if ("success".equals(bean.getMsg())) {
                        view.setPracticeData(bean.data);
                    } else {
                        view.showToastMessage(bean.getMsg());
                    }
                }, throwable -> view.showErrorMessage(throwable.getMessage())));
    }

    /*记录通过关口，然后boss出现*/
    public void onGatePassed() {
        // A new Retrofit service is created for each call.
        addDisposable(ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(FiftyService.class)
                .saveUserInputRecord()
                .compose(RxSchedulers.ioMain())
                .subscribe(bean -> {
                    if ("success".equals(bean.getMsg())) {
                        // Only a recorded pass leads to the boss tip; any other msg leaves the
                        // gate page where it is.
                        view.onBossTipReady();
                    } else {
                        view.showToastMessage(bean.getMsg());
                    }
                }, throwable -> view.showErrorMessage(throwable.getMessage())));
    }
}
