/*
 * Connects SysSettingActivity to its layout. The constructor looks up 28 views under the source
 * view and stores each one in a field of the activity. It then gives twelve of those views a click
 * listener that passes the tapped view to the activity's onViewClicked. unbind undoes both steps:
 * it nulls every field and removes the listeners. It works only once per binding, because it
 * clears target first and a second call then finds it null.
 */
package com.velridex.client.ui.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velridex.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds SysSettingActivity's @BindView fields and its @OnClick views (what ButterKnife's processor
 * would generate).
 */
public class SysSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set by the constructor and cleared by unbind, and that
   * clearing is what makes a second unbind call fail.
   */
  public SysSettingActivity target;

  /**
   * Every view that got a click listener, kept so unbind can detach the listeners without looking
   * the views up again.
   */
  public final List<View> clickViews = new ArrayList<>();

  /**
   * Must run on the UI thread after the activity's layout is in place, because every lookup here
   * is required. A missing id or a view of the wrong type makes ButterKnife's Utils throw, and the
   * message names the field from the description string.
   */
  @UiThread
  public SysSettingActivity_ViewBinding(final SysSettingActivity target, View source) {
    this.target = target;
    target.usericon = Utils.findRequiredViewAsType(source, R.id.usericon, "field 'usericon'", RoundedImageView.class);
    target.editUserIcon = Utils.findRequiredViewAsType(source, R.id.edit_user_icon, "field 'editUserIcon'", RelativeLayout.class);
    target.headContainer = Utils.findRequiredViewAsType(source, R.id.head_container, "field 'headContainer'", RelativeLayout.class);
    target.vipCl = Utils.findRequiredViewAsType(source, R.id.vip_cl, "field 'vipCl'", TextView.class);
    target.tvHeadback = Utils.findRequiredViewAsType(source, R.id.tv_headback, "field 'tvHeadback'", TextView.class);
    target.headAll = Utils.findRequiredViewAsType(source, R.id.head_all, "field 'headAll'", LinearLayout.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.editUserName = Utils.findRequiredViewAsType(source, R.id.edit_user_name, "field 'editUserName'", RelativeLayout.class);
    target.editUserSex = Utils.findRequiredViewAsType(source, R.id.edit_user_sex, "field 'editUserSex'", RelativeLayout.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.ivLeft2 = Utils.findRequiredViewAsType(source, R.id.iv_left2, "field 'ivLeft2'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.versonCode = Utils.findRequiredViewAsType(source, R.id.versonCode, "field 'versonCode'", TextView.class);
    target.editVersioncode = Utils.findRequiredViewAsType(source, R.id.edit_versioncode, "field 'editVersioncode'", RelativeLayout.class);
    target.cacheSize = Utils.findRequiredViewAsType(source, R.id.cacheSize, "field 'cacheSize'", TextView.class);
    target.userClean = Utils.findRequiredViewAsType(source, R.id.user_clean, "field 'userClean'", LinearLayout.class);
    target.tvLoginOut = Utils.findRequiredViewAsType(source, R.id.tv_login_out, "field 'tvLoginOut'", TextView.class);
    target.userPrivacy = Utils.findRequiredViewAsType(source, R.id.user_privacy, "field 'userPrivacy'", LinearLayout.class);
    target.userPrivacy2 = Utils.findRequiredViewAsType(source, R.id.user_privacy2, "field 'userPrivacy2'", LinearLayout.class);
    target.userExit = Utils.findRequiredViewAsType(source, R.id.user_exit, "field 'userExit'", LinearLayout.class);
    target.rlGiveHighPraise = Utils.findRequiredViewAsType(source, R.id.rl_giveHighPraise, "field 'rlGiveHighPraise'", RelativeLayout.class);
    target.rlRecommedToFriend = Utils.findRequiredViewAsType(source, R.id.rl_recommendToFriend, "field 'rlRecommedToFriend'", RelativeLayout.class);
    target.versioncode = Utils.findRequiredViewAsType(source, R.id.versioncode, "field 'versioncode'", TextView.class);
    target.rlVersion = Utils.findRequiredViewAsType(source, R.id.rl_version, "field 'rlVersion'", LinearLayout.class);
    target.exitTv = Utils.findRequiredViewAsType(source, R.id.exit_tv, "field 'exitTv'", TextView.class);
    // The twelve clickable ids share one handler, so onViewClicked must tell them apart by the id
    // of the view it receives. iv_left is both a bound field (ivLeft) and one of these clickable
    // views.
    for (int id : new int[]{R.id.iv_left, R.id.edit_user_icon, R.id.user_clean, R.id.edit_user_name, R.id.edit_user_sex,
        R.id.rl_version, R.id.user_privacy, R.id.user_privacy2, R.id.user_exit, R.id.rl_recommendToFriend, R.id.rl_giveHighPraise, R.id.tv_login_out}) {
      // The lookup is repeated even for views already bound above, and its description names the
      // method, so a missing view reports which click binding failed.
      View view = Utils.findRequiredView(source, id, "method 'onViewClicked'");
      // ButterKnife's debouncing listener drops a click that arrives before the previous click has
      // finished being handled, so a fast double tap reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      clickViews.add(view);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    SysSettingActivity target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so even if a later step fails, this binding
    // counts as already unbound.
    this.target = null;

    target.usericon = null;
    target.editUserIcon = null;
    target.headContainer = null;
    target.vipCl = null;
    target.tvHeadback = null;
    target.headAll = null;
    target.username = null;
    target.tvSex = null;
    target.ivSex = null;
    target.editUserName = null;
    target.editUserSex = null;
    target.ivLeft = null;
    target.ivLeft2 = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.versonCode = null;
    target.editVersioncode = null;
    target.cacheSize = null;
    target.userClean = null;
    target.tvLoginOut = null;
    target.userPrivacy = null;
    target.userPrivacy2 = null;
    target.userExit = null;
    target.rlGiveHighPraise = null;
    target.rlRecommedToFriend = null;
    target.versioncode = null;
    target.rlVersion = null;
    target.exitTv = null;

    // Removing the listeners drops their reference to the activity, which the anonymous listeners
    // hold.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    // Emptying the list releases the views themselves, not just their listeners.
    clickViews.clear();
  }
}
