/*
 * Pairs an empty view interface with an empty presenter interface for the middle banner.
 */
package com.velridex.client.ui.course.midbanner;

import com.client.ytkorean.library_base.base.view.IBaseView;

public class MidBannerConstract {

    public interface View extends IBaseView {
    }

    public interface Presenter {
    }
}
