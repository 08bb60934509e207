/*
 * Binds the views of the community post-publishing screen to the activity's fields, and routes
 * taps on six views to the single target.onViewClicked, which tells them apart by the View passed
 * in. The constructor looks up each view in source and throws at once if a required id is missing
 * or has the wrong type. unbind reverses the work, nulling the activity's fields and detaching
 * every listener. The six View fields exist only so unbind can reach those listeners. Construct
 * once and unbind once; a second unbind throws.
 */
package com.velridex.client.ui.community.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import top.limuyang2.shadowlayoutlib.ShadowRelativeLayout;
import com.velridex.client.R;

public class CommunityDynamicPublishActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null here marks the bindings as already cleared.
   */
  public CommunityDynamicPublishActivity target;

  public View tvCancelView;

  public View btQwView;

  public View btAddTopicView;

  public View btPublishView;

  public View mStartView;

  public View mDelView;

  @UiThread
  public CommunityDynamicPublishActivity_ViewBinding(final CommunityDynamicPublishActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source. The description string names the
    // field and method, so that error points to what failed.
    view = Utils.findRequiredView(source, R.id.bt_publish, "field 'bt_publish' and method 'onViewClicked'");
    btPublishView = view;
    // castView checks the view against TextView and throws on a mismatch, with the same style of
    // description.
    target.bt_publish = Utils.castView(view, R.id.bt_publish, "field 'bt_publish'", TextView.class);
    // DebouncingOnClickListener ignores clicks that come too soon after one it has just handled,
    // so a fast double tap on publish reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are looked up and typed in a single call.
    target.tv_tx_count = Utils.findRequiredViewAsType(source, R.id.tv_tx_count, "field 'tv_tx_count'", TextView.class);
    target.iv_qw_check = Utils.findRequiredViewAsType(source, R.id.iv_qw_check, "field 'iv_qw_check'", ImageView.class);
    target.tv_topic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tv_topic'", TextView.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.rv_pic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rv_pic'", RecyclerView.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rlVideo, "field 'rlVideo'", ShadowRelativeLayout.class);
    target.mPlayer = Utils.findRequiredViewAsType(source, R.id.mPlayer, "field 'mPlayer'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.mStart, "field 'mStart' and method 'onViewClicked'");
    mStartView = view;
    target.mStart = Utils.castView(view, R.id.mStart, "field 'mStart'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.mProgress, "field 'mProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.mDel, "field 'mDel' and method 'onViewClicked'");
    mDelView = view;
    target.mDel = Utils.castView(view, R.id.mDel, "field 'mDel'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_cancel, bt_qw and bt_add_topic get only a click listener; the activity keeps no field for
    // them, so only the stored View here can detach them.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_qw, "method 'onViewClicked'");
    btQwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_add_topic, "method 'onViewClicked'");
    btAddTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityDynamicPublishActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so a repeated call fails at the check above rather than
    // touching nulled fields.
    this.target = null;

    // Drops the activity's references to the bound views.
    target.bt_publish = null;
    target.tv_tx_count = null;
    target.iv_qw_check = null;
    target.tv_topic = null;
    target.et = null;
    target.rv_pic = null;
    target.rlVideo = null;
    target.mPlayer = null;
    target.mStart = null;
    target.mProgress = null;
    target.mDel = null;

    // Each stored view has its listener removed before the reference is dropped, since those
    // listeners hold target.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    btQwView.setOnClickListener(null);
    btQwView = null;
    btAddTopicView.setOnClickListener(null);
    btAddTopicView = null;
    btPublishView.setOnClickListener(null);
    btPublishView = null;
    mStartView.setOnClickListener(null);
    mStartView = null;
    mDelView.setOnClickListener(null);
    mDelView = null;
  }
}
