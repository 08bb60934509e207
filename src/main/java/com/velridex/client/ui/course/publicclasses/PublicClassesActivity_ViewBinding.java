/*
 * Connects PublicClassesActivity's ten public view fields to their ids in the layout. The back,
 * share and study images are routed to onViewClicked through debounced click listeners. Those
 * three views are also kept in fields so unbind can detach their listeners after nulling every
 * target field. A missing view or wrong type makes the constructor throw.
 */
package com.velridex.client.ui.course.publicclasses;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velridex.client.R;
import com.velridex.client.widgets.NormalGSYVideoPlayer;

public class PublicClassesActivity_ViewBinding implements Unbinder {
  public PublicClassesActivity target;

  /**
   * Kept only so unbind can remove the click listeners set in the constructor.
   */
  public View leftView;
  public View rightView;
  public View studyView;

  @UiThread
  public PublicClassesActivity_ViewBinding(PublicClassesActivity target, View source) {
    this.target = target;

    View view;
    // A plain lookup followed by a cast is used here because the same view also receives a
    // listener. The description text appears in the exception if the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    leftView = view;
    // The debouncing listener drops extra clicks that arrive before the first one is handled, so a
    // double tap does not call finish or open the share sheet twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling are looked up and cast in one step.
    target.tvHeadback = Utils.findRequiredViewAsType(source, R.id.tv_headback, "field 'tvHeadback'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.headAll = Utils.findRequiredViewAsType(source, R.id.head_all, "field 'headAll'", LinearLayout.class);
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
    target.tvVideoTeacher = Utils.findRequiredViewAsType(source, R.id.tv_video_teacher, "field 'tvVideoTeacher'", TextView.class);
    target.rvVideoList = Utils.findRequiredViewAsType(source, R.id.rv_video_list, "field 'rvVideoList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_study, "field 'ivStudy' and method 'onViewClicked'");
    target.ivStudy = Utils.castView(view, R.id.iv_study, "field 'ivStudy'", ImageView.class);
    studyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The player widget must be of type NormalGSYVideoPlayer, since the activity configures it
    // through that class's methods.
    target.mGSYVideoPlayer = Utils.findRequiredViewAsType(source, R.id.mGSYVideoPlayer, "field 'mGSYVideoPlayer'", NormalGSYVideoPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicClassesActivity target = this.target;
    // Allowed once: the target is nulled immediately, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvHeadback = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.headAll = null;
    target.tvVideoTitle = null;
    target.tvVideoTeacher = null;
    target.rvVideoList = null;
    target.ivStudy = null;
    target.mGSYVideoPlayer = null;

    // The anonymous listeners capture the activity. Removing them lets the views stop referring
    // back to it once the bindings are cleared.
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    studyView.setOnClickListener(null);
    studyView = null;
  }
}
