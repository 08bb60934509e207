package com.velridex.client.ui.community.contract;

import com.client.ytkorean.library_base.base.view.IBaseView;
import com.velridex.client.module.community.CommunityBean;

public class CommunityDynamicPublishContract {

    public interface View extends IBaseView {
        void onPublishSuccess(CommunityBean bean);

        void onPublishError(String msg);

        /**
         * Takes the topic the screen was opened with.
         */
        void readTopicFromIntent();

        /**
         * Leaves the screen, offering to keep what was entered as a draft.
         */
        void confirmExit();
    }
}
