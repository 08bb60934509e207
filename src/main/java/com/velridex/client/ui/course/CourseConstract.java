/*
 * Declares the contract between the course screen and its presenter. The view has a show callback
 * and a show-error callback for each of three loads (live video, mid banner, course list), while
 * Presenter declares nothing.
 */
package com.velridex.client.ui.course;

import com.client.ytkorean.library_base.base.view.IBaseView;
import com.velridex.client.module.course.CourseListData;
import com.velridex.client.module.course.LiveVideoData;
import com.velridex.client.module.course.MidBannerData;

public class CourseConstract {

    public interface View extends IBaseView {

        void showLiveVideo(LiveVideoData data);

        void showLiveVideoError(String message);

        void showMidBanner(MidBannerData data);

        void showMidBannerError(String message);

        void showCourseList(CourseListData data);

        void showCourseListError(String message);
    }

    public interface Presenter {

    }
}
