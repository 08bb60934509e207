/*
 * Binds SceneLearningActivity's views. The constructor looks up each id in source, stores the view
 * in the activity's matching public field, and routes clicks on iv_voice to onViewClicked. unbind
 * undoes this once, nulling those fields and removing the click listener; a second call throws.
 */
package com.velridex.client.ui.scene;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velridex.client.R;
import com.velridex.client.widgets.PrinterTextView;

import top.limuyang2.shadowlayoutlib.ShadowRelativeLayout;

public class SceneLearningActivity_ViewBinding implements Unbinder {
  public SceneLearningActivity target;

  public View voiceView;

  @UiThread
  public SceneLearningActivity_ViewBinding(final SceneLearningActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivBgNext = Utils.findRequiredViewAsType(source, R.id.iv_bg_next, "field 'ivBgNext'", ImageView.class);
    target.ivExtra = Utils.findRequiredViewAsType(source, R.id.iv_extra, "field 'ivExtra'", ImageView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.ptvContent = Utils.findRequiredViewAsType(source, R.id.ptv_content, "field 'ptvContent'", PrinterTextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.rlBgAll = Utils.findRequiredViewAsType(source, R.id.rl_bg_all, "field 'rlBgAll'", RelativeLayout.class);
    target.tvTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'tvTopicName'", TextView.class);
    target.rlTopic = Utils.findRequiredViewAsType(source, R.id.rl_topic, "field 'rlTopic'", ShadowRelativeLayout.class);
    // Looked up untyped first because the same view serves both the ivVoice field and the click
    // listener; voiceView keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'onViewClicked'");
    target.ivVoice = Utils.castView(view, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    voiceView = view;
    // The debouncing listener drops rapid repeat clicks before calling onViewClicked on the
    // captured target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneLearningActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind hits the check above.
    this.target = null;

    target.ivBg = null;
    target.ivBgNext = null;
    target.ivExtra = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.ptvContent = null;
    target.tvNext = null;
    target.rlBgAll = null;
    target.tvTopicName = null;
    target.rlTopic = null;
    target.ivVoice = null;

    // Removing the listener drops its reference to the activity captured in the constructor.
    voiceView.setOnClickListener(null);
    voiceView = null;
  }
}
