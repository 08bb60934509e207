/*
 * Wires TopBannerFragment's view fields and click handling to its layout. The constructor looks up
 * each required view by id and casts it into the fragment's public fields. It gives the cover,
 * sign and more views a debouncing listener that forwards to onViewClicked. Those three views are
 * kept so that unbind can detach their listeners and null every field it set; the fragment gets
 * this object from ButterKnife.bind and calls unbind in onDestroy.
 */
package com.velridex.client.ui.course.topbanner;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velridex.client.R;

public class TopBannerFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  public TopBannerFragment target;

  public View topBannerView;

  public View postSignView;

  public View signMoreView;

  @UiThread
  public TopBannerFragment_ViewBinding(final TopBannerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent, so the layout must
    // contain each of these ids.
    view = Utils.findRequiredView(source, R.id.iv_topbanner, "field 'ivTopbanner' and method 'onViewClicked'");
    target.ivTopbanner = Utils.castView(view, R.id.iv_topbanner, "field 'ivTopbanner'", ImageView.class);
    topBannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These three text views get no listener, so clicks on them never reach onViewClicked.
    target.tvLiveTime = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'tvLiveTime'", TextView.class);
    target.tvStopSignCl = Utils.findRequiredViewAsType(source, R.id.tv_stop_sign_cl, "field 'tvStopSignCl'", TextView.class);
    target.tvStopTime = Utils.findRequiredViewAsType(source, R.id.tv_stop_time, "field 'tvStopTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_post_sign, "field 'ivPostSign' and method 'onViewClicked'");
    target.ivPostSign = Utils.castView(view, R.id.iv_post_sign, "field 'ivPostSign'", ImageView.class);
    postSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sign_more, "field 'ivSignMore' and method 'onViewClicked'");
    target.ivSignMore = Utils.castView(view, R.id.iv_sign_more, "field 'ivSignMore'", ImageView.class);
    signMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TopBannerFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbanner = null;
    target.tvLiveTime = null;
    target.tvStopSignCl = null;
    target.tvStopTime = null;
    target.ivPostSign = null;
    target.ivSignMore = null;

    // Removing the listeners stops these views from holding the fragment through the anonymous
    // listener classes.
    topBannerView.setOnClickListener(null);
    topBannerView = null;
    postSignView.setOnClickListener(null);
    postSignView = null;
    signMoreView.setOnClickListener(null);
    signMoreView = null;
  }
}
