/*
 * Declares the contract between the init screen and its presenter: the callbacks a view must
 * implement for each startup result or error. The Presenter side has no methods.
 */
package com.velridex.client.ui.init;

import com.client.ytkorean.library_base.base.view.IBaseView;
import com.client.ytkorean.library_base.module.AppConfig;
import com.client.ytkorean.library_base.module.InterWebToken;
import com.client.ytkorean.library_base.module.OnlineStatusBean;
import com.client.ytkorean.library_base.module.UserDetailBean;
import com.velridex.client.module.CheckVersionData;
import com.velridex.client.module.FestivalAdBean;

import okhttp3.ResponseBody;

public class InitConstract {

    /**
     * Has no members, so it constrains nothing.
     */
    public interface Presenter {
    }


    /**
     * InitActivity implements these callbacks; some of them have empty bodies there, so those
     * results are ignored.
     */
    public interface View extends IBaseView {

        void showError(String msg);

        void onShowMessage(String msg);

        void onResponseBody(ResponseBody data);

        void onMessageReceived(String data);

        void onUpdateCancelled(String msg);

        void onUserDetailLoaded(UserDetailBean bean);

        void onAppConfigLoaded(AppConfig bean);

        void onWebTokenLoaded(InterWebToken bean);

        void onVersionChecked(CheckVersionData bean);

        void onOnlineStatusLoaded(OnlineStatusBean bean);

        void onFestivalAdLoaded(FestivalAdBean bean);

        void onRequestFailed(String msg);
    }

}
