/*
 * Binds the search-song activity's views to its fields and sends clicks from four buttons to
 * onViewClicked. The constructor looks each view up by id and fills the activity's fields; unbind
 * clears the listeners and those fields again.
 */
package com.velridex.client.ui.song;

import android.view.View;
import android.widget.EditText;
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

public class SearchSongActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  public SearchSongActivity target;

  /**
   * Keeps the clickable views so unbind can remove their listeners; the add-song button is reached
   * only through this array.
   */
  public View[] clickViews;

  @UiThread
  public SearchSongActivity_ViewBinding(SearchSongActivity target) {
    // Looks up views from the window's decor view, so it must run after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchSongActivity_ViewBinding(final SearchSongActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view is not of
    // the given type, so a layout change that drops one of these ids fails here at bind time.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.rv_song = Utils.findRequiredViewAsType(source, R.id.rv_song, "field 'rv_song'", RecyclerView.class);
    target.bt_cancel = Utils.findRequiredViewAsType(source, R.id.bt_cancel, "field 'bt_cancel'", TextView.class);
    target.bt_search = Utils.findRequiredViewAsType(source, R.id.bt_search, "field 'bt_search'", TextView.class);
    target.bt_clear = Utils.findRequiredViewAsType(source, R.id.bt_clear, "field 'bt_clear'", ImageView.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    // The add-song button is found only for clicks and is not stored on the activity.
    clickViews = new View[]{target.bt_clear, target.bt_search, target.bt_cancel,
        Utils.findRequiredView(source, R.id.bt_add_song, "method 'onViewClicked'")};
    for (View view : clickViews) {
      // DebouncingOnClickListener lets only one click through while a click is pending, so a fast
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
    SearchSongActivity target = this.target;
    // Unbinding twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are cleared before the fields are nulled, so no click can arrive at an activity
    // whose views are already gone.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
    target.et_search = null;
    target.rv_song = null;
    target.bt_cancel = null;
    target.bt_search = null;
    target.bt_clear = null;
    target.ll_top = null;
    target.ll_empty = null;
  }
}
