/*
 * Binds DubWishPoolActivity's views into its fields by id and routes four of them to the
 * activity's onClick; unbind undoes both. Each lookup fails, naming the field, if the view is
 * missing from the layout. The click listeners are debouncing ones, so rapid repeat taps are
 * dropped. target is non-null from construction until unbind, and a second unbind throws.
 */
package com.velridex.client.ui.dub.dubwishpool;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velridex.client.R;

public class DubWishPoolActivity_ViewBinding implements Unbinder {
  public DubWishPoolActivity target;

  /**
   * Kept so unbind can detach exactly the listeners it set.
   */
  public View[] clickViews;

  @UiThread
  public DubWishPoolActivity_ViewBinding(DubWishPoolActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DubWishPoolActivity_ViewBinding(final DubWishPoolActivity target, View source) {
    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.ivCopyWx = Utils.findRequiredViewAsType(source, R.id.iv_copy_wx, "field 'ivCopyWx'", ImageView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvWxNum = Utils.findRequiredViewAsType(source, R.id.tv_wx_num, "field 'tvWxNum'", TextView.class);
    target.tvGoWish = Utils.findRequiredViewAsType(source, R.id.tv_go_wish, "field 'tvGoWish'", TextView.class);
    target.tvBackHome = Utils.findRequiredViewAsType(source, R.id.tv_back_home, "field 'tvBackHome'", TextView.class);
    target.layoutCommitSucc = Utils.findRequiredViewAsType(source, R.id.layout_commit_succ, "field 'layoutCommitSucc'", FrameLayout.class);
    target.layoutEdit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'layoutEdit'", NestedScrollView.class);
    target.headAll = Utils.findRequiredViewAsType(source, R.id.head_all, "field 'headAll'", LinearLayout.class);
    target.tvHeadback = Utils.findRequiredViewAsType(source, R.id.tv_headback, "field 'tvHeadback'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etRole = Utils.findRequiredViewAsType(source, R.id.et_role, "field 'etRole'", EditText.class);
    target.etScene = Utils.findRequiredViewAsType(source, R.id.et_scene, "field 'etScene'", EditText.class);
    target.etOther = Utils.findRequiredViewAsType(source, R.id.et_other, "field 'etOther'", EditText.class);
    // ivLeft, tvBackHome, ivCopyWx and tvGoWish share one handler. onClick receives the tapped
    // view itself, so the activity tells them apart by that view.
    clickViews = new View[]{target.ivLeft, target.tvBackHome, target.ivCopyWx, target.tvGoWish};
    for (View view : clickViews) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    DubWishPoolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a second call hits the check above.
    this.target = null;

    // Listeners come off before clickViews is dropped, so the views no longer reach the activity
    // through them.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
    // Every bound field is nulled, leaving the activity holding no references to its views.
    target.ivLeft = null;
    target.ivRight = null;
    target.ivCopyWx = null;
    target.llContainer = null;
    target.tvTitle = null;
    target.tvWxNum = null;
    target.tvGoWish = null;
    target.tvBackHome = null;
    target.layoutCommitSucc = null;
    target.layoutEdit = null;
    target.headAll = null;
    target.tvHeadback = null;
    target.etName = null;
    target.etRole = null;
    target.etScene = null;
    target.etOther = null;
  }
}
