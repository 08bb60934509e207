/*
 * Declares the "my" tab's contracts. The View callbacks cover the course school token result, an
 * expired or failed login, the user detail, the unread count, the account state, the untyped "my"
 * data and a generic failure; Presenter declares nothing.
 */
package com.velridex.client.ui.my;

import com.client.ytkorean.library_base.base.view.IBaseView;
import com.client.ytkorean.library_base.module.BaseDataT;
import com.client.ytkorean.library_base.module.InterWebToken;
import com.client.ytkorean.library_base.module.UserDetailBean;
import com.velridex.client.module.user.UserMessageCountBean;

public class MyConstract {

    public interface View extends IBaseView {
        void onLoginSuccess(InterWebToken interWebToken);

        void onLoginExpired();

        void onLoginFailure(String message);

        void onUserDetailLoaded(UserDetailBean userDetailBean);

        void onRequestFailure(String message);

        void onMessageCountLoaded(BaseDataT<UserMessageCountBean> messageCount);

        void onAccountStateLoaded();

        void onMeDataLoaded(BaseDataT<?> meData);
    }

    public interface Presenter {
    }
}
