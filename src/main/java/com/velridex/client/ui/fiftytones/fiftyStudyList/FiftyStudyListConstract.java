/*
 * Connects the study-list screen to its presenter. The view receives either the loaded list or an
 * error message.
 */
package com.velridex.client.ui.fiftytones.fiftyStudyList;

import com.client.ytkorean.library_base.base.view.IBaseView;
import com.velridex.client.module.fifty.FiftyTonesBean;

public class FiftyStudyListConstract {
    public interface Presenter {
    }

    public interface View extends IBaseView {
        void showStudyList(FiftyTonesBean fiftyTonesBean);

        void showError(String msg);
    }

}
