package com.velridex.client.ui.community.contract;

import com.client.ytkorean.library_base.base.view.IBaseView;
import com.velridex.client.module.community.CommunityBean;

public class CommunityDynamicPublishContract {

    /**
     * What CommunityDynamicPublishPresenter reports to: the publish screen, and the community tab for a video.
     */
    public interface PublishView extends IBaseView {
        void onPublishSuccess(CommunityBean bean);

        void onPublishError(String msg);
    }

    public interface View extends PublishView {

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
