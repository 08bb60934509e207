/*
 * Connects SceneLearningActivity to its layout. The fields are looked up under the window's decor
 * view or a given source view. Every view except the scene container is optional, so those fields
 * stay null when the layout lacks them. unbind nulls every field and throws if the binding was
 * already cleared.
 */
package com.velridex.client.ui.scene.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velridex.client.R;

public class SceneLearningActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind.
   */
  public SceneLearningActivity target;

  /**
   * For use after setContentView: the whole window's view tree is searched.
   */
  @UiThread
  public SceneLearningActivity_ViewBinding(SceneLearningActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneLearningActivity_ViewBinding(SceneLearningActivity target, View source) {
    this.target = target;

    // An optional lookup gives null instead of throwing when the id is absent, so the activity
    // must null-check these fields before use. A view that exists but has the wrong type still
    // throws.
    target.ivBack = Utils.findOptionalViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvChoose = Utils.findOptionalViewAsType(source, R.id.tv_choose, "field 'tvChoose'", TextView.class);
    target.ivBgm = Utils.findOptionalViewAsType(source, R.id.iv_bgm, "field 'ivBgm'", ImageView.class);
    // The field flContainer is bound to the id rl_bg_img, as a FrameLayout.
    target.flContainer = Utils.findOptionalViewAsType(source, R.id.rl_bg_img, "field 'flContainer'", FrameLayout.class);
    target.llDialogContainer = Utils.findOptionalViewAsType(source, R.id.ll_dialog_container, "field 'llDialogContainer'", LinearLayout.class);
    target.flDialogNpc = Utils.findOptionalViewAsType(source, R.id.fl_dialog_npc, "field 'flDialogNpc'", FrameLayout.class);
    target.flDialogZhujue = Utils.findOptionalViewAsType(source, R.id.fl_dialog_zhujue, "field 'flDialogZhujue'", FrameLayout.class);
    target.ivRecordPlay = Utils.findOptionalViewAsType(source, R.id.iv_record_play, "field 'ivRecordPlay'", ImageView.class);
    target.ivRecord = Utils.findOptionalViewAsType(source, R.id.iv_record, "field 'ivRecord'", ImageView.class);
    target.layoutRecord = Utils.findOptionalViewAsType(source, R.id.ll_record, "field 'layoutRecord'", LinearLayout.class);
    // The only required lookup: a layout without rl_scene_container throws here.
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_scene_container, "field 'rlContainer'", FrameLayout.class);
    target.layoutHint = Utils.findOptionalViewAsType(source, R.id.ll_hint, "field 'layoutHint'", LinearLayout.class);
    target.tvHint = Utils.findOptionalViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvHintType = Utils.findOptionalViewAsType(source, R.id.tv_hint_type, "field 'tvHintType'", TextView.class);
    target.rlUserRecord = Utils.findOptionalViewAsType(source, R.id.rl_user_record, "field 'rlUserRecord'", RelativeLayout.class);
    target.ivNext = Utils.findOptionalViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    target.ivChapterContinue = Utils.findOptionalViewAsType(source, R.id.iv_chapter_continue, "field 'ivChapterContinue'", ImageView.class);
    target.ivSectionContinue = Utils.findOptionalViewAsType(source, R.id.iv_section_continue, "field 'ivSectionContinue'", ImageView.class);
    target.ivSectionOver = Utils.findOptionalViewAsType(source, R.id.iv_section_over, "field 'ivSectionOver'", ImageView.class);
    target.tvChapterTitle = Utils.findOptionalViewAsType(source, R.id.tv_chapter_title, "field 'tvChapterTitle'", TextView.class);
    target.tvSectionTitle = Utils.findOptionalViewAsType(source, R.id.tv_section_title, "field 'tvSectionTitle'", TextView.class);
    target.flTipsNext = Utils.findOptionalViewAsType(source, R.id.fl_tips_next, "field 'flTipsNext'", FrameLayout.class);
    target.tvSpeed = Utils.findOptionalViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    target.rlBgAll = Utils.findOptionalViewAsType(source, R.id.rl_bg_all, "field 'rlBgAll'", FrameLayout.class);
    target.ivUserIcon = Utils.findOptionalViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneLearningActivity target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners were set by this binding, so nulling the fields is all that unbind has to undo.
    target.ivBack = null;
    target.tvChoose = null;
    target.ivBgm = null;
    target.flContainer = null;
    target.llDialogContainer = null;
    target.flDialogNpc = null;
    target.flDialogZhujue = null;
    target.ivRecordPlay = null;
    target.ivRecord = null;
    target.layoutRecord = null;
    target.rlContainer = null;
    target.layoutHint = null;
    target.tvHint = null;
    target.tvHintType = null;
    target.rlUserRecord = null;
    target.ivNext = null;
    target.ivChapterContinue = null;
    target.ivSectionContinue = null;
    target.ivSectionOver = null;
    target.tvChapterTitle = null;
    target.tvSectionTitle = null;
    target.flTipsNext = null;
    target.tvSpeed = null;
    target.rlBgAll = null;
    target.ivUserIcon = null;
  }
}
