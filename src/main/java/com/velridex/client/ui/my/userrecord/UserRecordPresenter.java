/*
 * Runs the two network calls for the works screen through MeService and passes each result to the
 * view. Both requests use RxSchedulers.ioMain and are registered with addDisposable. A response
 * counts as a success only when its msg is exactly "success"; any other msg, or a thrown error,
 * goes to the view's error callback.
 */
package com.velridex.client.ui.my.userrecord;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.client.ytkorean.library_base.module.BaseData;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.velridex.client.module.user.UserRecordBean;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;
import com.velridex.client.ui.my.MeService;

import io.reactivex.functions.Consumer;

public class UserRecordPresenter extends BasePresenter<UserRecordConstract.View> implements UserRecordConstract.Presenter {
    public UserRecordPresenter(UserRecordConstract.View view) {
        super(view);
    }

    /**
     * Passes the page size and page number straight to the service; paging state is kept by the
     * view, not here.
     */
    public void loadRecords(int pageSize, int pageNum){
        addDisposable(ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl)
                .create(MeService.class)
                .getUserRecords(pageSize,pageNum)
                .compose(RxSchedulers.ioMain())
                .subscribe(new Consumer<UserRecordBean>() {
                    @Override
                    public void accept(UserRecordBean userRecordBean) {
                        // Comparing from the literal means a null msg is treated as a failure, not
                        // an exception, and onLoadError then receives null.
                        if ("success".equals(userRecordBean.getMsg())){
                            view.showRecords(userRecordBean);
                        }else{
                            view.onLoadError(userRecordBean.getMsg());
                        }
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The throwable's message may be null, and it is passed on as is.
                        view.onLoadError(throwable.getMessage());
                    }
                })
        );
    }

    /**
     * Failures here go to showErrorMessage rather than onLoadError, so the refresh indicator is
     * not touched.
     */
    public void deleteRecord(int id){
        addDisposable(ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl)
                .create(MeService.class)
                .deleteUserRecord(id)
                .compose(RxSchedulers.ioMain())
                .subscribe(new Consumer<BaseData>() {
                    @Override
                    public void accept(BaseData baseData) {
                        if ("success".equals(baseData.getMsg())){
                            view.onDeleteSuccess(baseData);
                        }else{
                            view.showErrorMessage(baseData.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.showErrorMessage(throwable.getMessage());
                    }
                })
        );
    }
}
