package com.velridex.client.ui.fiftytones.fiftygame.contract;

import com.client.ytkorean.library_base.base.view.IBaseView;
import com.velridex.client.module.fifty.FiftyGameResourceBean;

public class FiftyGameSplashContract {

    /**
     * onResourcesReady follows once the game's videos are stored; showMessage shows the server's msg
     * or a failure.
     */
    public interface View extends IBaseView {
        void onResourcesReady(FiftyGameResourceBean.DataBean resources);

        void showMessage(String msg);
    }
}
