package com.velridex.client.ui.fiftytones.fiftygame.contract;

import com.client.ytkorean.library_base.base.view.IBaseView;
import com.velridex.client.module.fifty.BaiDuAiResult;
import com.velridex.client.module.fifty.FinishVocabularyTestBaseBean;

import java.util.List;

public class FiftyGameMainPracticeContract {

    /**
     * onFinishLevelSuccess gets the medals of a finished legion test, null for a stage;
     * onRecognizeSuccess the recognized classes, best first (may be empty); onTokenInvalid asks
     * for a new recognition token.
     */
    public interface View extends IBaseView {
        void onSaveReviewSuccess();

        void onSaveReviewFail(String message);

        void onFinishLevelSuccess(List<FinishVocabularyTestBaseBean> list);

        void onRecognizeSuccess(List<BaiDuAiResult.DataBean> list);

        void onTokenInvalid();

        void onCheckInSuccess();

        void onRecognizeFail(String error);

        void onRequestFail(String error);

        void closePage();
    }
}
