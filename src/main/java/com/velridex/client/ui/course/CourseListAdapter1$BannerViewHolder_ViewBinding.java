/*
 * Assigns the banner row holder's three labels and two CustomViewPager fields from views under the
 * row root, and nulls them again on unbind.
 */
package com.velridex.client.ui.course;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velridex.client.R;
import com.client.ytkorean.library_base.widgets.CustomViewPager;

public class CourseListAdapter1$BannerViewHolder_ViewBinding implements Unbinder {
    public CourseListAdapter1.BannerViewHolder target;

    @UiThread
    public CourseListAdapter1$BannerViewHolder_ViewBinding(CourseListAdapter1.BannerViewHolder target, View source) {
        this.target = target;

        target.liveSign = Utils.findRequiredViewAsType(source, R.id.live_sign, "field 'liveSign'", TextView.class);
        // CourseListAdapter1.bindView reads both pagers and checks getAdapter() to decide whether
        // to build pages, so both must be found here.
        target.vpTopbannner = Utils.findRequiredViewAsType(source, R.id.vp_topbannner, "field 'vpTopbannner'", CustomViewPager.class);
        target.courseSign = Utils.findRequiredViewAsType(source, R.id.course_sign, "field 'courseSign'", TextView.class);
        target.vpMidbannner = Utils.findRequiredViewAsType(source, R.id.vp_midbannner, "field 'vpMidbannner'", CustomViewPager.class);
        target.publicSign = Utils.findRequiredViewAsType(source, R.id.public_sign, "field 'publicSign'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseListAdapter1.BannerViewHolder target = this.target;
        // Only the first unbind succeeds; this.target is null after it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the holder no longer references the labels or the pagers.
        target.liveSign = null;
        target.vpTopbannner = null;
        target.courseSign = null;
        target.vpMidbannner = null;
        target.publicSign = null;
    }
}
