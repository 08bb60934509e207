/*
 * Calls MeApiFactory.fetchUserInfo with the chosen sex and turns the answer into the view's
 * callbacks.
 */
package com.velridex.client.ui.login.sexchoose;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.velridex.client.ui.my.MeApiFactory;

/**
 * Sends the chosen sex to the server.
 */
public class SexChoosePresenter extends BasePresenter<SexChooseConstract.View> implements SexChooseConstract.Presenter {

    public SexChoosePresenter(SexChooseConstract.View view) {
        super(view);
    }

    public void updateSex(int sex) {
        view.showLoading();
        addDisposable(MeApiFactory.fetchUserInfo(sex).subscribe(userInfo -> {
            view.hideLoading();
            // Only a msg of exactly "success" counts; any other answer goes to onSexChooseError
            // with that msg.
            if ("success".equals(userInfo.getMsg())) {
                view.onSexChosen(userInfo, sex);
            } else {
                view.onSexChooseError(userInfo.getMsg());
            }
        }, e -> {
            view.hideLoading();
            view.onSexChooseError(e.getMessage());
        }));
    }
}
