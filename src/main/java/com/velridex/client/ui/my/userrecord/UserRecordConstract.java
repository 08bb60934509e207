/*
 * Declares the calls the presenter uses to send loaded lists, delete results and errors back to
 * the screen; Presenter declares no methods.
 */
package com.velridex.client.ui.my.userrecord;

import com.client.ytkorean.library_base.base.view.IBaseView;
import com.client.ytkorean.library_base.module.BaseData;
import com.velridex.client.module.user.UserRecordBean;

public class UserRecordConstract {
    public interface View extends IBaseView{
        void showRecords(UserRecordBean bean);
        void showErrorMessage(String errorMessage);
        void onDeleteSuccess(BaseData data);

        void onLoadError(String errorMessage);

        void hideLoading();
    }

    public interface Presenter{

    }
}
