package com.velridex.client.ui.fiftytones.fiftygame.contract;

import com.client.ytkorean.library_base.base.view.IBaseView;
import com.velridex.client.module.fifty.FiftyGamePracticeBean;

import java.util.List;

public class FiftyGameGateContract {

    /**
     * setPracticeData gets the gate's questions; onBossTipReady follows a recorded pass;
     * showToastMessage shows the server's msg, showErrorMessage a failed request's message.
     */
    public interface View extends IBaseView {
        void exitGate();

        void onBossTipReady();

        void setPracticeData(List<FiftyGamePracticeBean.DataBean> list);

        void showToastMessage(String toast);

        void showErrorMessage(String toast);
    }
}
