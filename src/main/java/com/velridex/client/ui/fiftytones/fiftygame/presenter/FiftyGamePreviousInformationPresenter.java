/*
 * Presenter of the pre-level page; it passes its view to BasePresenter and defines no requests of
 * its own.
 */
package com.velridex.client.ui.fiftytones.fiftygame.presenter;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.velridex.client.ui.fiftytones.fiftygame.contract.FiftyGamePreviousInformationContract;

public class FiftyGamePreviousInformationPresenter extends BasePresenter<FiftyGamePreviousInformationContract.View> {

    public FiftyGamePreviousInformationPresenter(FiftyGamePreviousInformationContract.View view) {
        super(view);
    }
}
