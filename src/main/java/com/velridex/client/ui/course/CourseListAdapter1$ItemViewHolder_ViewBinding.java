/*
 * Assigns the course row holder's image and text fields by id from the row view, and sets them
 * back to null on unbind.
 */
package com.velridex.client.ui.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velridex.client.R;

public class CourseListAdapter1$ItemViewHolder_ViewBinding implements Unbinder {
    public CourseListAdapter1.ItemViewHolder target;

    @UiThread
    public CourseListAdapter1$ItemViewHolder_ViewBinding(CourseListAdapter1.ItemViewHolder target, View source) {
        this.target = target;

        // ivVideoPic must be a RoundedImageView, not just an ImageView; bindView has Glide load
        // the cover URL into it.
        target.ivVideoPic = Utils.findRequiredViewAsType(source, R.id.iv_video_pic, "field 'ivVideoPic'", RoundedImageView.class);
        target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
        target.tvPlayerCount = Utils.findRequiredViewAsType(source, R.id.tv_player_count, "field 'tvPlayerCount'", TextView.class);
        target.tvVideoTeacher = Utils.findRequiredViewAsType(source, R.id.tv_video_teacher, "field 'tvVideoTeacher'", TextView.class);
        // Each field read in bindView is set here, so a missing id fails when the holder is
        // created, not when a row is bound.
        target.ivClPlay = Utils.findRequiredViewAsType(source, R.id.iv_cl_play, "field 'ivClPlay'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseListAdapter1.ItemViewHolder target = this.target;
        // A target already set to null means unbind ran before, and that call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivVideoPic = null;
        target.tvVideoTitle = null;
        target.tvPlayerCount = null;
        target.tvVideoTeacher = null;
        target.ivClPlay = null;
    }
}
