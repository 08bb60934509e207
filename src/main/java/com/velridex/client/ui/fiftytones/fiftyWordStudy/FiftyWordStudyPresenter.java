/*
 * Talks to FiftyService for the word-study page: loadWords fetches one row's kana and recordStudy
 * reports one studied kana. Both run through RxSchedulers.ioMain, so results reach the view on the
 * main thread. Each subscription is registered with addDisposable.
 */
package com.velridex.client.ui.fiftytones.fiftyWordStudy;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;
import com.velridex.client.ui.fiftytones.FiftyService;

public class FiftyWordStudyPresenter extends BasePresenter<FiftyWordStudyConstract.View> implements FiftyWordStudyConstract.Presenter {

    public FiftyWordStudyPresenter(FiftyWordStudyConstract.View view) {
        super(view);
    }

    /*一行的假名*/
    public void loadWords(int hierarchyId) {
        addDisposable(ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(FiftyService.class)
                .getWordDetail(hierarchyId)
                .compose(RxSchedulers.ioMain())
                .subscribe(bean -> {
                    // Only a msg exactly equal to "success" counts; any other value, including
                    // null, is passed to showMessage.
                    if (!"success".equals(bean.getMsg())) {
                        view.showMessage(bean.getMsg());
                    } else if (bean.getData() == null || bean.getData().isEmpty()) {
                        view.showMessage("数据为空");
                    } else {
                        view.showWords(bean);
                    }
                }, throwable -> view.showMessage(throwable.getMessage())));
    }

    /*记录学过的假名*/
    public void recordStudy(int vocabularyId) {
        addDisposable(ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(FiftyService.class)
                .recordUserStudy(vocabularyId)
                .compose(RxSchedulers.ioMain())
                .subscribe(body -> body.close(), throwable -> view.showMessage(throwable.getMessage())));
    }
}
