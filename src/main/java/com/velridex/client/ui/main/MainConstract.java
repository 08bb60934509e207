/*
 * Declares the main screen's contract: the view receives the popup ad list, the channel lookup
 * result and the save confirmation, while the Presenter interface is empty.
 */
package com.velridex.client.ui.main;

import com.client.ytkorean.library_base.base.view.IBaseView;
import com.client.ytkorean.library_base.module.BaseData;
import com.client.ytkorean.library_base.module.ChannelBaseBean;
import com.velridex.client.module.main.GetWindowBean;

public class MainConstract {
    public interface View extends IBaseView {
        void showWindowAd(GetWindowBean result);
        void onChannelInfo(ChannelBaseBean result);
        void onH5Saved(BaseData result);
    }

    public interface Presenter {

    }
}
