/*
 * Lets a dub page view receive either the loaded play types or an error message; the presenter
 * interface declares nothing.
 */
package com.velridex.client.ui.dub;

import com.client.ytkorean.library_base.base.view.IBaseView;
import com.velridex.client.module.dub.DubPlayTypesBean;

public class DubConstract {
    public interface View extends IBaseView {
        void showDubPlayTypes(DubPlayTypesBean dubTypeData);

        void showDubPlayTypesError(String errorMsg);
    }

    public interface Presenter {
    }
}
