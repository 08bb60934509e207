/*
 * Looks up KnowledgeCircleActivity's views in the source view by id, stores them in its fields,
 * and routes taps on the back icon to onViewClicked(). unbind() clears the fields and the
 * listener. It can run only once: a second call finds target null and throws
 * IllegalStateException.
 */
package com.velridex.client.ui.knowledgecircle;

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

public class KnowledgeCircleActivity_ViewBinding implements Unbinder {
  public KnowledgeCircleActivity target;

  /**
   * Kept apart from target.ivLeft so unbind() can still remove the click listener after the
   * target's fields are cleared.
   */
  public View ivLeftView;

  @UiThread
  public KnowledgeCircleActivity_ViewBinding(final KnowledgeCircleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description when iv_left is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    ivLeftView = view;
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // DebouncingOnClickListener drops taps that arrive right after one it has just handled, so a
    // double tap calls onViewClicked() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvHeadback = Utils.findRequiredViewAsType(source, R.id.tv_headback, "field 'tvHeadback'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvKnowIntr = Utils.findRequiredViewAsType(source, R.id.tv_know_intr, "field 'tvKnowIntr'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.headAll = Utils.findRequiredViewAsType(source, R.id.head_all, "field 'headAll'", LinearLayout.class);
    target.rvKnowDetail = Utils.findRequiredViewAsType(source, R.id.rv_know_detail, "field 'rvKnowDetail'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeCircleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind() stops at the check above.
    this.target = null;

    target.ivLeft = null;
    target.tvHeadback = null;
    target.tvTitle = null;
    target.tvKnowIntr = null;
    target.tvRight = null;
    target.headAll = null;
    target.rvKnowDetail = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
