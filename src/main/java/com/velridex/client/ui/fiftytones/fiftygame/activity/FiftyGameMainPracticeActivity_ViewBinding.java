/*
 * Connects FiftyGameMainPracticeActivity to its view fields and gives four views one debounced
 * listener that calls onViewClicked. iv_back is found only for its click and is kept in clickViews
 * alone, not in a field. unbind detaches the listeners through that array, then nulls each field
 * and drops the target. Each lookup is required, so a missing id or a view of the wrong class
 * fails at bind time. It works once; a second call throws.
 */
package com.velridex.client.ui.fiftytones.fiftygame.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velridex.client.R;

/**
 * Binds the practice page's 17 views and sends clicks on iv_back, bt_next_or_commit,
 * bt_next_or_commit_2 and iv_question_play to onViewClicked.
 */
public class FiftyGameMainPracticeActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the guard in unbind throws when it finds it null.
     */
    public FiftyGameMainPracticeActivity target;

    /**
     * The four click views, kept so unbind can remove the listener from each, iv_back included.
     */
    public View[] clickViews;

    @UiThread
    public FiftyGameMainPracticeActivity_ViewBinding(final FiftyGameMainPracticeActivity target, View source) {
        this.target = target;

        target.rlPractice = Utils.findRequiredViewAsType(source, R.id.rl_practice, "field 'rlPractice'", RelativeLayout.class);
        target.rlPracticeTip = Utils.findRequiredViewAsType(source, R.id.rl_practice_tip, "field 'rlPracticeTip'", RelativeLayout.class);
        target.rvOptions = Utils.findRequiredViewAsType(source, R.id.rv_options, "field 'rvOptions'", RecyclerView.class);
        // Both next-or-commit buttons call the same method, which gets the tapped view and has to
        // tell them apart by it.
        target.btNextOrCommit = Utils.findRequiredViewAsType(source, R.id.bt_next_or_commit, "field 'btNextOrCommit' and method 'onViewClicked'", TextView.class);
        target.btNextOrCommit2 = Utils.findRequiredViewAsType(source, R.id.bt_next_or_commit_2, "field 'btNextOrCommit2' and method 'onViewClicked'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
        target.tvRightCount = Utils.findRequiredViewAsType(source, R.id.tv_right_count, "field 'tvRightCount'", TextView.class);
        target.tvErrorCount = Utils.findRequiredViewAsType(source, R.id.tv_error_count, "field 'tvErrorCount'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        // The question's play icon is both a field and a click target.
        target.ivQuestionPlay = Utils.findRequiredViewAsType(source, R.id.iv_question_play, "field 'ivQuestionPlay' and method 'onViewClicked'", ImageView.class);
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        // The two lines are checked only as plain Views, so any view class at these ids passes.
        target.vLine1 = Utils.findRequiredViewAsType(source, R.id.v_line_1, "field 'vLine1'", View.class);
        target.vLine2 = Utils.findRequiredViewAsType(source, R.id.v_line_2, "field 'vLine2'", View.class);
        target.llErrorCount = Utils.findRequiredViewAsType(source, R.id.ll_error_count, "field 'llErrorCount'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Unlike the other three entries, iv_back is looked up here and not stored on the
        // activity.
        clickViews = new View[]{Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'"),
                target.btNextOrCommit,
                target.btNextOrCommit2,
                target.ivQuestionPlay};
        // A shared instance; while one tap is being handled, another arriving in the same moment
        // is dropped, so the commit buttons cannot submit twice from a quick double tap.
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        };
        for (View view : clickViews) {
            view.setOnClickListener(listener);
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        FiftyGameMainPracticeActivity target = this.target;
        // Makes a second unbind throw instead of running on a released target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Listeners are removed before the fields are nulled; the array keeps its own references,
        // so either order would reach the same views.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
        target.rlPractice = null;
        target.rlPracticeTip = null;
        target.rvOptions = null;
        target.btNextOrCommit = null;
        target.btNextOrCommit2 = null;
        target.tvDesc = null;
        target.tvQuestion = null;
        target.tvRightCount = null;
        target.tvErrorCount = null;
        target.tvTime = null;
        target.tvTip = null;
        target.ivQuestionPlay = null;
        target.ivBg = null;
        target.vLine1 = null;
        target.vLine2 = null;
        target.llErrorCount = null;
        target.tvTitle = null;
    }
}
