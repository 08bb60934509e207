package com.velridex.client.ui.fiftytones.fiftyWordStudy;

import com.client.ytkorean.library_base.base.view.IBaseView;
import com.velridex.client.module.fifty.FiftyWordDetailBean;

public class FiftyWordStudyConstract {
    public interface Presenter {
    }

    /**
     * showWords gets a row's kana (never empty); showMessage the server's msg or a failed request's message.
     */
    public interface View extends IBaseView {
        void showWords(FiftyWordDetailBean wordDetailBean);

        void showMessage(String msg);
    }
}
