/*
 * Fills DubFragment's five view fields from an inflated layout and clears them again. The
 * constructor looks up each field by id with a required-view lookup that checks the expected type.
 * unbind sets all five to null, so the fragment's delayed callbacks find null rather than views
 * that are gone.
 */
package com.velridex.client.ui.dub;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velridex.client.R;
import com.client.ytkorean.library_base.widgets.CustomViewPager;
import com.client.ytkorean.library_base.widgets.StickyNestedScrollLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class DubFragment_ViewBinding implements Unbinder {
  public DubFragment target;

  @UiThread
  public DubFragment_ViewBinding(DubFragment target, View source) {
    this.target = target;

    // The pager comes from the sticky scroll id and the tab row from the sticky nav id, the two
    // parts that the sticky layout coordinates.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.sticky_scroll_view_id, "field 'mViewPager'", CustomViewPager.class);
    target.ll_tab_container = Utils.findRequiredViewAsType(source, R.id.sticky_nav_view_id, "field 'll_tab_container'", LinearLayout.class);
    target.mStickyNestedScrollLayout = Utils.findRequiredViewAsType(source, R.id.mStickyNestedScrollLayout, "field 'mStickyNestedScrollLayout'", StickyNestedScrollLayout.class);
    target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.mPtrClassicFrameLayout, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
    target.tvWishPool = Utils.findRequiredViewAsType(source, R.id.tv_wish_pool, "field 'tvWishPool'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DubFragment target = this.target;
    // Bindings can be cleared only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a later unbind fails fast instead of nulling
    // views again.
    this.target = null;

    target.mViewPager = null;
    target.ll_tab_container = null;
    target.mStickyNestedScrollLayout = null;
    target.mPtrClassicFrameLayout = null;
    target.tvWishPool = null;
  }
}
