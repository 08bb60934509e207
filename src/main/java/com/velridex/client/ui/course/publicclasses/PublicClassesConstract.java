/*
 * Declares the presenter and view sides of the public-classes screen. The presenter side has no
 * methods, and the view receives either a course page or an error message.
 */
package com.velridex.client.ui.course.publicclasses;

import com.client.ytkorean.library_base.base.view.IBaseView;
import com.velridex.client.module.course.CourseListData;

public class PublicClassesConstract {

    public interface Presenter {

    }

    public interface View extends IBaseView {
        /**
         * Receives the whole response. The receiver checks for a missing data or list itself.
         */
        void showCourseList(CourseListData data);

        void showError(String errorMsg);
    }
}
