/*
 * Presenter for the "my" screen: each public method starts one Rx request, registers the resulting
 * Disposable through addDisposable, and sends the reply to a callback on the view held by
 * BasePresenter. A reply counts as good only when its message equals the literal "success".
 * checkLogin and loadUserDetail report every other reply and every error to the view.
 * loadMessageCount, loadAccountState and loadMeData ignore other replies and pass errors to the
 * INSTANCE consumers of the imported classes. The methods share only the view and the disposable
 * list, so they can be called in any order.
 */
package com.velridex.client.ui.my;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.client.ytkorean.library_base.module.BaseData;
import com.client.ytkorean.library_base.module.BaseDataT;
import com.client.ytkorean.library_base.module.InterWebToken;
import com.client.ytkorean.library_base.module.UserDetailBean;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.velridex.client.module.user.UserMessageCountBean;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;
import com.velridex.client.ui.login.LoginApiFactory;

import io.reactivex.functions.Consumer;

import unnamed.MeErrorConsumer;
import unnamed.BaseDataErrorConsumer;
import unnamed.MessageErrorConsumer;

public class MyPresenter extends BasePresenter<MyConstract.View> implements MyConstract.Presenter {

    public MyPresenter(MyConstract.View view) {
        super(view);
    }

    public void checkLogin() {
        // The token observable from LoginApiFactory is subscribed as returned, with no scheduler
        // composed here, unlike the other requests.
        addDisposable(LoginApiFactory.getInterWebToken().subscribe(new Consumer<InterWebToken>() {
            @Override
            public void accept(InterWebToken basebean) {
                if ("success".equals(basebean.getMsg())) {
                    view.onLoginSuccess(basebean);
                } else {
                    // A non-success reply with code 1011 fires onLoginExpired and then still
                    // reaches onLoginFailure, so the view gets both callbacks in that order.
                    if (basebean.getCode() == 1011) {
                        view.onLoginExpired();
                    }
                    view.onLoginFailure(basebean.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Errors reach the same failure callback with the throwable's message, which can
                // be null.
                view.onLoginFailure(throwable.getMessage());
            }
        }));
    }



    public void loadUserDetail() {
        // A MeService is created afresh on each call, and ioMain is composed before subscribe so
        // its scheduler switch covers the callbacks below.
        addDisposable(ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(MeService.class).getUserDetail().compose(RxSchedulers.<UserDetailBean>ioMain()).subscribe(new Consumer<UserDetailBean>() {
            @Override
            public void accept(UserDetailBean basebean) {
                if ("success".equals(basebean.getMsg())) {
                    view.onUserDetailLoaded(basebean);
                } else {
                    view.onRequestFailure(basebean.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                view.onRequestFailure(throwable.getMessage());
            }
        }));
    }

    public void loadMessageCount() {
        addDisposable(ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(MeService.class).getMessageCount()
                .compose(RxSchedulers.<BaseDataT<UserMessageCountBean>>ioMain())
                .subscribe(new Consumer<BaseDataT<UserMessageCountBean>>() {
                    @Override
                    public void accept(BaseDataT<UserMessageCountBean> baseDataT) {
                        // Both the success message and non-null data are required; any other reply
                        // is dropped without telling the view.
                        if ("success".equals(baseDataT.getMsg()) && baseDataT.getData() != null) {
                            view.onMessageCountLoaded(baseDataT);
                        }
                    }
                }, BaseDataErrorConsumer.INSTANCE));
    }

    public void loadAccountState() {
        addDisposable(ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(MeService.class).getAccountState().compose(RxSchedulers.<BaseData>ioMain()).subscribe(new Consumer<BaseData>() {
            @Override
            public void accept(BaseData basebean) {
                // Only the success message matters: the reply body is not passed on, and other
                // replies are ignored.
                if ("success".equals(basebean.getMsg())) {
                    view.onAccountStateLoaded();
                }
            }
        }, MessageErrorConsumer.INSTANCE));
    }


    public void loadMeData(int type) {
        // type is handed unchanged to MeApiFactory, and no scheduler is composed here.
        addDisposable(MeApiFactory.getMeData(type).subscribe(baseDataT -> {
            if ("success".equals(baseDataT.getMsg()) && baseDataT.getData() != null) {
                view.onMeDataLoaded(baseDataT);
            }
        }, MeErrorConsumer.INSTANCE));
    }
}
