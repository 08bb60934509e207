/*
 * Loads what the game's main page shows. loadLegion fetches the user's legion. The four question
 * loaders pass their request, a list extractor and three routing values to load. load opens the
 * practice page only when the response succeeded and has questions. The routing is
 * pageType/exerciseType 1/1 for an unfinished stage, 2/0 for a finished stage, 1/2 for a legion
 * test and 3/0 for review. The exerciseType values 1 and 2 are the ones
 * FiftyGameMainPracticePresenter.finishLevel distinguishes.
 */
package com.velridex.client.ui.fiftytones.fiftygame.presenter;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.client.ytkorean.library_base.module.BaseData;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.velridex.client.module.fifty.FiftyGamePracticeBean;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;
import com.velridex.client.ui.fiftytones.FiftyService;
import com.velridex.client.ui.fiftytones.fiftygame.contract.FiftyGameMainContract;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class FiftyGameMainPresenter extends BasePresenter<FiftyGameMainContract.View> {

    public FiftyGameMainPresenter(FiftyGameMainContract.View view) {
        super(view);
    }

    /**
     * Builds a new Retrofit service on each call.
     */
    public FiftyService service() {
        return ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(FiftyService.class);
    }

    public void loadLegion() {
        addDisposable(service().getCorpsArrayByGcId().compose(RxSchedulers.ioMain()).subscribe(bean -> {
            if ("success".equals(bean.getMsg())) {
                view.showLegion(bean.getData());
            } else {
                view.showMessage(bean.getMsg());
            }
        }, throwable -> view.showMessage(throwable.getMessage())));
    }

    /**
     * An unfinished stage is played as a level (its finish is recorded), a finished one as a
     * check-in on its row's line test.
     */
    public void loadStage(String id, boolean finished) {
        if (finished) {
            // The line-test questions sit one level deeper, under data.list; a null data gives a
            // null list and so the no-questions message.
            load(service().getGameOneLineTestTopic(id), bean -> bean.getData() == null ? null : bean.getData().list, 2, id, 0);
        } else {
            load(service().getCorpsArrayTopic(id), bean -> bean.data, 1, id, 1);
        }
    }

    /*军团挑战，通过后获得勋章*/
    public void loadLegionTest(String id) {
        load(service().getTestTopicById(id), bean -> bean.data, 1, id, 2);
    }

    public void loadReview() {
        load(service().getReviewTest(), bean -> bean.data, 3, null, 0);
    }

    /**
     * Lets load read questions from responses of different shapes.
     */
    public interface Questions<T> {
        List<FiftyGamePracticeBean.DataBean> of(T bean);
    }

    public <T extends BaseData> void load(Observable<T> call, Questions<T> questions, int pageType, String id, int exerciseType) {
        addDisposable(call.compose(RxSchedulers.ioMain()).subscribe(bean -> {
            // The extractor runs before the msg check, so it must cope with failed responses, for
            // example null data.
            List<FiftyGamePracticeBean.DataBean> list = questions.of(bean);
            if (!"success".equals(bean.getMsg())) {
                view.showMessage(bean.getMsg());
            } else if (list == null || list.isEmpty()) {
                // A null or empty list shows a fixed no-questions message instead of opening an
                // empty practice.
                view.showMessage("暂时没有题目");
            } else {
                // Copied into an ArrayList because openPractice takes that type.
                view.openPractice(new ArrayList<>(list), pageType, id, exerciseType);
            }
        }, throwable -> view.showMessage(throwable.getMessage())));
    }
}
