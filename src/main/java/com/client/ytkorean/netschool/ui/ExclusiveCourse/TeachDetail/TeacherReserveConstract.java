/*
 * Defines the contract between the booking screen and its presenter: View holds the callbacks that
 * TeacherReservePresenter calls with results, and Presenter declares no methods.
 */
package com.client.ytkorean.netschool.ui.ExclusiveCourse.TeachDetail;

import com.client.ytkorean.library_base.base.view.IBaseView;
import com.client.ytkorean.library_base.module.BaseData;
import com.client.ytkorean.netschool.module.exclusive.TeacherTimeBean;

public class TeacherReserveConstract {

    public interface View extends IBaseView {
        /**
         * Called before each request; hideLoading follows on success, server error and failure
         * alike.
         */
        void showLoading();
        void hideLoading();
        void showTeacherTime(TeacherTimeBean timeBean);
        void showReserveSuccess(BaseData success);
        void showMessage(String message);
    }

    public interface Presenter {
    }
}
