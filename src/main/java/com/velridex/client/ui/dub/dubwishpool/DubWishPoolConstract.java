/*
 * Pairs the wish screen's success and failure callbacks with an empty presenter contract.
 */
package com.velridex.client.ui.dub.dubwishpool;

import com.client.ytkorean.library_base.base.view.IBaseView;

public class DubWishPoolConstract {
    public interface View extends IBaseView {
        void onWishSuccess();
        void onWishFailed(String msg);
    }

    public interface Presenter {
    }
}
