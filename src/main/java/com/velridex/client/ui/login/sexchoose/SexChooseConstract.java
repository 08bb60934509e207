/*
 * Pairs the sex choice screen's view and presenter contracts. The view receives loading signals,
 * the changed user with its sex, or an error text.
 */
package com.velridex.client.ui.login.sexchoose;

import com.client.ytkorean.library_base.base.view.IBaseView;
import com.velridex.client.module.user.UserInfo;

public class SexChooseConstract {

    public interface View extends IBaseView {
        void showLoading();

        void hideLoading();

        void onSexChosen(UserInfo userInfo, int sex);

        void onSexChooseError(String errorMsg);
    }

    public interface Presenter {
    }
}
