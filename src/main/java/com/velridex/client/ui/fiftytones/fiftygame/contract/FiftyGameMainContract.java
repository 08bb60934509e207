package com.velridex.client.ui.fiftytones.fiftygame.contract;

import com.client.ytkorean.library_base.base.view.IBaseView;
import com.velridex.client.module.fifty.FiftyGamePracticeBean;
import com.velridex.client.module.fifty.FiftyLegionListBean;

import java.util.ArrayList;

public class FiftyGameMainContract {

    /**
     * showLegion gets the user's current legion and its stages; openPractice questions for
     * FiftyGameMainPracticeActivity (pageType 1 stage or legion test, 2 check-in, 3 review).
     */
    public interface View extends IBaseView {
        void showLegion(FiftyLegionListBean.DataBean legion);

        void openPractice(ArrayList<FiftyGamePracticeBean.DataBean> list, int pageType, String id, int exerciseType);

        void showMessage(String msg);
    }
}
