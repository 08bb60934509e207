/*
 * Declares the MVP pair for the scene-learning screen: the View receives upload tokens,
 * section-finish data and error messages, and the Presenter interface adds no methods of its own.
 */
package com.velridex.client.ui.scene.detail;

import com.client.ytkorean.library_base.base.view.IBaseView;
import com.velridex.client.module.dub.TokenResultBean;
import com.velridex.client.module.scene.SceneSectionFinishInfo;

public class SceneLearningContract {
    /**
     * Every error callback takes a message that is either the server's msg text or a throwable's
     * message, so it can be null.
     */
    public interface View extends IBaseView {
        void uploadRecord(TokenResultBean tokenBean);

        void onUploadError(String msg);

        void onRecordUploadError(String msg);

        void onRequestFail(String msg);

        void showSectionFinish(SceneSectionFinishInfo info);
    }

    public interface Presenter {
    }
}
