/*
 * Declares the callbacks the review presenter reports to; both the review activity and its page
 * fragments implement them, and the Presenter interface has no members.
 */
package com.velridex.client.ui.fiftytones.fiftyReview;

import com.client.ytkorean.library_base.base.view.IBaseView;
import com.client.ytkorean.library_base.module.BaseData;
import com.velridex.client.module.fifty.FiftyWordPracticeBean;
import com.velridex.client.module.fifty.UserPracticeBean;

public class FiftyReviewConstract {
    /**
     * Each presenter request has its own success and failure pair among these methods.
     */
    public interface View extends IBaseView {
        void showError(String msg);

        void showWordPractice(FiftyWordPracticeBean practiceWords);

        void showReviewData(UserPracticeBean practiceData);

        void showRequestError(String msg);

        void showStudyData(UserPracticeBean practiceData);

        void showStudyError(String s);

        void showClearSuccess(BaseData response);

        void showMessage(String s);
    }

    public interface Presenter {

    }
}
