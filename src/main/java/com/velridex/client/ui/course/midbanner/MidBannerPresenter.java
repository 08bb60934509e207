/*
 * Attaches a MidBannerConstract view to the base presenter and adds no calls of its own.
 */
package com.velridex.client.ui.course.midbanner;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;

public class MidBannerPresenter extends BasePresenter<MidBannerConstract.View> implements MidBannerConstract.Presenter {

    public MidBannerPresenter(MidBannerConstract.View view) {
        super(view);
    }
}
