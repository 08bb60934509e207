/*
 * Lists what the fifty-tones screen must handle, namely messages, errors, a loaded app config and
 * a loaded study plan, while the presenter side declares no methods.
 */
package com.velridex.client.ui.fiftytones;

import com.client.ytkorean.library_base.base.view.IBaseView;
import com.client.ytkorean.library_base.module.AppConfig;
import com.velridex.client.module.fifty.UserStudyPlanBean;

public class FiftyTonesConstract {

    public interface Presenter {

    }

    public interface View extends IBaseView {
        void showMessage(String message);

        void onAppConfigLoaded(AppConfig appConfig);

        void showError(String errorMsg);

        void onStudyPlanLoaded(UserStudyPlanBean userStudyPlanBean);

    }
}
