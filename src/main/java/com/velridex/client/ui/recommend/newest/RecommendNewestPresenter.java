/*
 * Presenter for the newest page. It holds the view through BasePresenter and adds no requests of
 * its own.
 */
package com.velridex.client.ui.recommend.newest;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;

public class RecommendNewestPresenter extends BasePresenter<RecommendNewestConstract.View> implements RecommendNewestConstract.Presenter {

    public RecommendNewestPresenter(RecommendNewestConstract.View view) {
        super(view);
    }
}
