/*
 * Lists the callbacks that FiftyWordPracticePresenter reports to: loaded questions, result and
 * save outcomes, and plain messages. The presenter side declares nothing.
 */
package com.velridex.client.ui.fiftytones.fiftyPractice;

import com.client.ytkorean.library_base.base.view.IBaseView;
import com.client.ytkorean.library_base.module.BaseData;
import com.velridex.client.module.fifty.FiftyWordPracticeBean;

public class FiftyWordPracticeConstract {
    public interface View extends IBaseView {
        void showWordPractice(FiftyWordPracticeBean wordPracticeBean);

        /**
         * Receives the whole response when the result request succeeds.
         */
        void showResult(BaseData baseData);

        void showResultError(String errorMsg);

        void showSaveError(String errorMsg);

        void showSaveSuccess();

        void showMessage(String errorMsg);

    }

    public interface Presenter {

    }
}
