package com.velridex.client.ui.scene;

import com.velridex.client.base.view.IBaseView;

/**
 * Empty contract between SceneLearningActivity and SceneLearningPresenter.
 */
public class SceneLearningConstract {
    public interface View extends IBaseView {
    }

    public interface Presenter {
    }
}
