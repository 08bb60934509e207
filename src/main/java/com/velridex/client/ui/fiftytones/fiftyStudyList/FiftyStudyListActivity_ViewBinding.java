/*
 * Looks up each required view of the study-list layout in source, casts it and stores it in the
 * matching field of FiftyStudyListActivity. The back icon also gets a debounced click listener
 * that calls onViewClicked. unbind() undoes both steps, leaving the activity with null view fields
 * and the icon with no listener.
 */
package com.velridex.client.ui.fiftytones.fiftyStudyList;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velridex.client.R;
import com.velridex.client.widgets.TouchableRecyclerView;

/**
 * Binds views into public fields of the activity. unbind() nulls them again and may run only once.
 */
public class FiftyStudyListActivity_ViewBinding implements Unbinder {
  /**
   * unbind() clears this first, which is how a second call is detected.
   */
  public FiftyStudyListActivity target;

  public View ivLeftView;

  /**
   * Each lookup throws if the id is missing from source, and the description string names the
   * field in that error.
   */
  @UiThread
  public FiftyStudyListActivity_ViewBinding(final FiftyStudyListActivity target, View source) {
    this.target = target;

    View view;
    // iv_left is both a field and a click target. A click finishes the activity. The view is kept
    // so unbind() can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // findRequiredViewAsType looks up and casts in one step. It is used for the views that need no
    // listener.
    target.tvHeadback = Utils.findRequiredViewAsType(source, R.id.tv_headback, "field 'tvHeadback'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.headAll = Utils.findRequiredViewAsType(source, R.id.head_all, "field 'headAll'", LinearLayout.class);
    target.rvStudyList = Utils.findRequiredViewAsType(source, R.id.rv_study_list, "field 'rvStudyList'", TouchableRecyclerView.class);
    target.rbSquare = Utils.findRequiredViewAsType(source, R.id.rb_square, "field 'rbSquare'", RadioButton.class);
    target.rbVibrant = Utils.findRequiredViewAsType(source, R.id.rb_vibrant, "field 'rbVibrant'", RadioButton.class);
    target.rbBend = Utils.findRequiredViewAsType(source, R.id.rb_bend, "field 'rbBend'", RadioButton.class);
    target.rgListType = Utils.findRequiredViewAsType(source, R.id.rg_list_type, "field 'rgListType'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FiftyStudyListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvHeadback = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.headAll = null;
    target.rvStudyList = null;
    target.rbSquare = null;
    target.rbVibrant = null;
    target.rbBend = null;
    target.rgListType = null;

    // Removing the listener also drops the anonymous listener, which holds a reference to the
    // activity.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
