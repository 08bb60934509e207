/*
 * Fetches the knowledge-circle data for KnowledgeCircleActivity and reports the outcome through
 * the view contract. The request uses a service at HttpUrl.BaseURL.baseUrl and is composed with
 * RxSchedulers.ioMain. A "success" reply goes to showCircleData; any other msg, or a thrown
 * error's message, goes to showCircleError.
 */
package com.velridex.client.ui.knowledgecircle;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;

public class KnowledgeCirclePresenter extends BasePresenter<KnowledgeCircleConstract.View> implements KnowledgeCircleConstract.Presenter {


    public KnowledgeCirclePresenter(KnowledgeCircleConstract.View view) {
        super(view);
    }

    public void loadCircleData() {

        // The subscription is registered with addDisposable, so it belongs to the presenter's
        // disposables.
        addDisposable(ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(KnowCircleService.class).getKnowledgeCircle().compose(RxSchedulers.ioMain()).subscribe(knowledgeCircleData -> {
            if ("success".equals(knowledgeCircleData.getMsg())) {
                view.showCircleData(knowledgeCircleData);
            } else {
                view.showCircleError(knowledgeCircleData.getMsg());
            }
        }, throwable -> {
            view.showCircleError(throwable.getMessage());
        }));
    }
}
