/*
 * View contract of the pre-level page, adding one exit-to-splash callback.
 */
package com.velridex.client.ui.fiftytones.fiftygame.contract;

import com.client.ytkorean.library_base.base.view.IBaseView;

public class FiftyGamePreviousInformationContract {

    public interface View extends IBaseView {
        void exitToSplash();
    }
}
