/*
 * Assigns the footer row holder's load-more image from the row view and clears it on unbind.
 */
package com.velridex.client.ui.course;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velridex.client.R;

public class CourseListAdapter1$BottomViewHolder_ViewBinding implements Unbinder {
    public CourseListAdapter1.BottomViewHolder target;

    @UiThread
    public CourseListAdapter1$BottomViewHolder_ViewBinding(CourseListAdapter1.BottomViewHolder target, View source) {
        this.target = target;

        // This must run before BottomViewHolder sets its click listener on ivLoadMore, which would
        // otherwise still be null.
        target.ivLoadMore = Utils.findRequiredViewAsType(source, R.id.iv_loadmore, "field 'ivLoadMore'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseListAdapter1.BottomViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is reset first, so a repeated unbind fails with IllegalStateException.
        this.target = null;

        target.ivLoadMore = null;
    }
}
