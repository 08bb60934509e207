/*
 * Gives the newest page empty view and presenter interfaces.
 */
package com.velridex.client.ui.recommend.newest;

import com.client.ytkorean.library_base.base.view.IBaseView;

public class RecommendNewestConstract {
    public interface View extends IBaseView {
    }

    public interface Presenter {
    }
}
