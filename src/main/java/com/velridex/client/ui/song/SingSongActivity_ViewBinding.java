/*
 * Binds the sing-song activity's views to its fields, including the pull-to-refresh frame, and
 * sends clicks from four views to onViewClicked. The constructor looks each view up by id and
 * fills the activity's fields; unbind clears the listeners and those fields again, and a second
 * unbind throws.
 */
package com.velridex.client.ui.song;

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

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SingSongActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  public SingSongActivity target;

  /**
   * Keeps the clickable views so unbind can remove their listeners; the position and continue
   * buttons are reached only through this array.
   */
  public View[] clickViews;

  @UiThread
  public SingSongActivity_ViewBinding(SingSongActivity target) {
    // Looks up views from the window's decor view, so it must run after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingSongActivity_ViewBinding(final SingSongActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view is of
    // another type; mPtrClassicFrameLayout must therefore really be a PtrClassicFrameLayout in the
    // layout.
    target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.mPtrClassicFrameLayout, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
    target.rv_song = Utils.findRequiredViewAsType(source, R.id.rv_song, "field 'rv_song'", RecyclerView.class);
    target.ll_tip_top = Utils.findRequiredViewAsType(source, R.id.ll_tip_top, "field 'll_tip_top'", LinearLayout.class);
    target.tv_tip_top = Utils.findRequiredViewAsType(source, R.id.tv_tip_top, "field 'tv_tip_top'", TextView.class);
    target.bt_search_song = Utils.findRequiredViewAsType(source, R.id.bt_search_song, "field 'bt_search_song'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", ImageView.class);
    // The order is back, position, continue-top, search-song. bt_position and bt_continue_top are
    // found only to carry clicks and are not stored on the activity.
    clickViews = new View[]{target.bt_back, Utils.findRequiredView(source, R.id.bt_position, "method 'onViewClicked'"),
        Utils.findRequiredView(source, R.id.bt_continue_top, "method 'onViewClicked'"), target.bt_search_song};
    for (View view : clickViews) {
      // DebouncingOnClickListener lets only one click through while a click is pending, so a rapid
      // double tap reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    SingSongActivity target = this.target;
    // Unbinding twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are cleared before the fields are nulled, so no pending click reaches an activity
    // whose views are already gone.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
    target.mPtrClassicFrameLayout = null;
    target.rv_song = null;
    target.ll_tip_top = null;
    target.tv_tip_top = null;
    target.bt_search_song = null;
    target.tv_title = null;
    target.bt_back = null;
  }
}
