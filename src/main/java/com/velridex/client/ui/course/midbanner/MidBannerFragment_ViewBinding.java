/*
 * Connects the four banner views in the fragment's layout to MidBannerFragment's public fields by
 * id. Utils.findRequiredViewAsType throws when a view is missing or has the wrong type. unbind
 * nulls those fields again so the fragment holds no views after its view is destroyed.
 */
package com.velridex.client.ui.course.midbanner;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velridex.client.R;

public class MidBannerFragment_ViewBinding implements Unbinder {
  public MidBannerFragment target;

  @UiThread
  public MidBannerFragment_ViewBinding(MidBannerFragment target, View source) {
    this.target = target;

    target.ivTopbanner = Utils.findRequiredViewAsType(source, R.id.iv_topbanner, "field 'ivTopbanner'", ImageView.class);
    target.tvPeopleCount = Utils.findRequiredViewAsType(source, R.id.tv_people_count, "field 'tvPeopleCount'", TextView.class);
    target.rlPeopleCount = Utils.findRequiredViewAsType(source, R.id.rl_people_count, "field 'rlPeopleCount'", LinearLayout.class);
    target.ivPeople = Utils.findRequiredViewAsType(source, R.id.iv_people, "field 'ivPeople'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MidBannerFragment target = this.target;
    // Unbinding is allowed once. The target is nulled right after, so a second call throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbanner = null;
    target.tvPeopleCount = null;
    target.rlPeopleCount = null;
    target.ivPeople = null;
  }
}
