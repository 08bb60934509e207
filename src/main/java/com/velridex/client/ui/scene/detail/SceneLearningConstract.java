/*
 * Defines the calls a scene-learning presenter can make on its screen: tips, load errors, token
 * results, section completion, and submit errors with the end of submitting.
 */
package com.velridex.client.ui.scene.detail;

import com.client.ytkorean.library_base.base.view.IBaseView;
import com.velridex.client.module.dub.TokenResultBean;
import com.velridex.client.module.scene.SceneSectionFinishInfo;

public class SceneLearningConstract {
    public interface Presenter {
    }

    public interface View extends IBaseView {
        void showTip(String tip);

        void showLoadError(String errorMsg);

        void showTokenResult(TokenResultBean tokenResultBean);

        void showSectionFinish(SceneSectionFinishInfo sceneSectionFinishInfo);

        void showSubmitError(String errorMsg);

        void hideSubmitting();
    }
}
