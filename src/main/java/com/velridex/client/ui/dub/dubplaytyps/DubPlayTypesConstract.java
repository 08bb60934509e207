/*
 * Contract for one dub tab: the view is handed the loaded DubWorksBean, and the presenter
 * interface is empty.
 */
package com.velridex.client.ui.dub.dubplaytyps;

import com.client.ytkorean.library_base.base.view.IBaseView;
import com.velridex.client.module.dub.DubWorksBean;

public class DubPlayTypesConstract {
    public interface View extends IBaseView {
        void showDubWorks(DubWorksBean works);
    }

    public interface Presenter {
    }
}
