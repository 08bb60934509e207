/*
 * Loads the fifty-tones list from the server for the study-list screen and reports back through
 * the view contract. Each loadStudyList call makes one request through FiftyService, applies
 * RxSchedulers.ioMain(), and sends each reply or failure to exactly one view callback.
 */
package com.velridex.client.ui.fiftytones.fiftyStudyList;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.velridex.client.module.fifty.FiftyTonesBean;
import com.velridex.client.ui.fiftytones.FiftyService;

import io.reactivex.functions.Consumer;

public class FiftyStudyListPresenter extends BasePresenter<FiftyStudyListConstract.View> implements FiftyStudyListConstract.Presenter {

    public FiftyStudyListPresenter(FiftyStudyListConstract.View view) {
        super(view);
    }


    /**
     * A "success" reply with null or empty data goes to showError with an empty-data message, and
     * any other msg goes to showError as it is. A request failure passes the throwable's
     * message, which can be null.
     */
    public void loadStudyList() {

        // The subscription is passed to addDisposable, so the base presenter keeps hold of it.
        addDisposable(ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(FiftyService.class).getHierarchyAllList()
                .compose(RxSchedulers.ioMain())
                .subscribe(new Consumer<FiftyTonesBean>() {
                    @Override
                    public void accept(FiftyTonesBean fiftyTonesBean) {
                        // Comparing from the constant side means a null msg does not throw. A null
                        // msg goes to the else branch and reaches showError as null.
                        if ("success".equals(fiftyTonesBean.getMsg())) {
                            if (fiftyTonesBean.getData() != null && fiftyTonesBean.getData().size() > 0) {
                                view.showStudyList(fiftyTonesBean);
                            } else {
                                view.showError("数据为空");
                            }
                        } else {
                            view.showError(fiftyTonesBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.showError(throwable.getMessage());

                    }
                })
        );
    }


}
