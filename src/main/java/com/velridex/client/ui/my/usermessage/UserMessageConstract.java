/*
 * Lists the screen operations that the user message presenter can call. These cover video works,
 * the message list and its count, results of actions, and failure, network error, warning and
 * plain messages. The Presenter interface declares no methods, so presenters are not bound to any
 * shared operations.
 */
package com.velridex.client.ui.my.usermessage;

import com.client.ytkorean.library_base.base.view.IBaseView;
import com.client.ytkorean.library_base.module.BaseData;
import com.client.ytkorean.library_base.module.BaseDataT;
import com.velridex.client.module.recommend.PopularVideoBean;
import com.velridex.client.module.user.UserMessageCountBean;
import com.velridex.client.module.user.UserMessageData;

public class UserMessageConstract {

    public interface View extends IBaseView {

        void showVideoWorks(BaseDataT<PopularVideoBean.DataBean.VideoPlayTypesBean.VideoUserWorksBean> videoUserWorks);

        void showMessages(UserMessageData userMessageInfo);

        void showResult(BaseData baseData);

        /**
         * showFailure and showNetworkError both take a ready-made text to show.
         */
        void showFailure(String tip);

        void showNetworkError(String tip);

        void hideLoading();

        void showWarning(String loginFail);

        void showMessageCount(UserMessageCountBean userMessageCountBean);

        void showMessage(String msg);
    }

    public interface Presenter {

    }
}
