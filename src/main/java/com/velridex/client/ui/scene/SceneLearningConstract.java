/*
 * Groups the empty View and Presenter interfaces that SceneLearningActivity and
 * SceneLearningPresenter implement.
 */
package com.velridex.client.ui.scene;

import com.client.ytkorean.library_base.base.view.IBaseView;

public class SceneLearningConstract {
    public interface View extends IBaseView {
    }

    public interface Presenter {
    }
}
