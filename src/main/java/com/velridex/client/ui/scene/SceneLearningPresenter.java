/*
 * Presenter for the scene-learning view; it only passes the view to BasePresenter and defines no
 * behaviour of its own.
 */
package com.velridex.client.ui.scene;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;

public class SceneLearningPresenter extends BasePresenter<SceneLearningConstract.View> implements SceneLearningConstract.Presenter {

	public SceneLearningPresenter(SceneLearningConstract.View rootView) {
		super(rootView);
	}
}
