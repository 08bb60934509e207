/*
 * Both loads feed FiftyTonesConstract.View. A success message sends the bean to its own callback,
 * any other message goes to showMessage, and a failed request goes to showError.
 */
package com.velridex.client.ui.fiftytones;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;
import com.velridex.client.ui.init.InitApiFactory;

/**
 * The fifty-tones tab's loads: the user's study plan and the app config.
 */
public class FiftyTonesPresenter extends BasePresenter<FiftyTonesConstract.View> implements FiftyTonesConstract.Presenter {

    public FiftyTonesPresenter(FiftyTonesConstract.View view) {
        super(view);
    }

    /**
     * The plan reply is passed whole; the fragment reads its data and ignores a null one.
     */
    public void loadStudyPlan() {
        addDisposable(ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(FiftyService.class).getUserStudyPlan()
                .compose(RxSchedulers.ioMain()).subscribe(bean -> {
                    if ("success".equals(bean.getMsg())) {
                        view.onStudyPlanLoaded(bean);
                    } else {
                        view.showMessage(bean.getMsg());
                    }
                }, e -> view.showError(e.getMessage())));
    }

    public void loadAppConfig() {
        // Uses InitApiFactory.getAppConfig as it comes, with no RxSchedulers.ioMain compose here,
        // unlike loadStudyPlan.
        addDisposable(InitApiFactory.getAppConfig().subscribe(bean -> {
            if ("success".equals(bean.getMsg())) {
                view.onAppConfigLoaded(bean);
            } else {
                view.showMessage(bean.getMsg());
            }
        }, e -> view.showError(e.getMessage())));
    }
}
