/*
 * Declares the comment-detail screen contract: an empty presenter interface, and a view with
 * success and error callbacks for loading the comment list and for posting a comment.
 * KnowledgeDetailPresenter calls these callbacks and KnowledgeDetailActivity implements them.
 */
package com.velridex.client.ui.knowledgecircle.detail;

import com.client.ytkorean.library_base.base.view.IBaseView;
import com.velridex.client.module.knowledgecircle.KnowCommentBackData;
import com.velridex.client.module.knowledgecircle.KnowCommentListData;

/**
 * @FileName:com.velridex.client.ui.knowledgecircle.detail.KnowledgeDetailConstract
 */
public class KnowledgeDetailConstract {

    public interface Presenter{

    }
    public interface View extends IBaseView {
        void showLoadError(String msg);

        void showCommentList(KnowCommentListData data);

        void showPostResult(KnowCommentBackData data);

        void showPostError(String msg);
    }
}
