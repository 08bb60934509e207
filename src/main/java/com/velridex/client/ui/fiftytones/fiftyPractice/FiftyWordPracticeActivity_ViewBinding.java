/*
 * Connects FiftyWordPracticeActivity's view fields to the views in its inflated layout and sends
 * clicks on five of those views to the activity's single onViewClicked handler. The constructor
 * looks up each view by id under source, and fails if an id is missing or has the wrong type. It
 * also keeps the five clickable views in its own fields, so unbind can detach their listeners
 * after clearing the activity's fields. The constructor runs once, and unbind may run only once
 * after it.
 */
package com.velridex.client.ui.fiftytones.fiftyPractice;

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

public class FiftyWordPracticeActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields get filled. Setting it to null in unbind is how a second unbind is
     * detected.
     */
    public FiftyWordPracticeActivity target;

    /**
     * These hold the five clickable views apart from the activity's fields, so their listeners can
     * still be removed after unbind sets those fields to null.
     */
    public View ivLeftView;
    public View tvFailedView;
    public View tvNextView;
    public View tvCommitView;
    public View ivQuestionPlayView;

    @UiThread
    public FiftyWordPracticeActivity_ViewBinding(final FiftyWordPracticeActivity target, View source) {
        this.target = target;

        View view;
        // Clickable views are fetched untyped first so that one View can be cast into the field,
        // stored for unbind, and given a listener. The description names both the field and the
        // method for the error raised when the id is absent.
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        // DebouncingOnClickListener ignores a click that comes right after another one until the
        // main thread re-enables clicks, so a fast double tap reaches onViewClicked once. Each of
        // the five listeners passes the clicked view, so the activity tells them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without click handling are looked up and cast in one step. The layout must contain
        // each of these ids with a matching type, or construction throws.
        target.tvHeadback = Utils.findRequiredViewAsType(source, R.id.tv_headback, "field 'tvHeadback'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.headAll = Utils.findRequiredViewAsType(source, R.id.head_all, "field 'headAll'", LinearLayout.class);
        target.tvSb = Utils.findRequiredViewAsType(source, R.id.tv_sb, "field 'tvSb'", TextView.class);
        target.rvOptions = Utils.findRequiredViewAsType(source, R.id.rv_options, "field 'rvOptions'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_failed, "field 'tvFailed' and method 'onViewClicked'");
        target.tvFailed = Utils.castView(view, R.id.tv_failed, "field 'tvFailed'", TextView.class);
        tvFailedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        tvNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
        target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        tvCommitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_question_play, "field 'ivQuestionPlay' and method 'onViewClicked'");
        target.ivQuestionPlay = Utils.castView(view, R.id.iv_question_play, "field 'ivQuestionPlay'", ImageView.class);
        ivQuestionPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FiftyWordPracticeActivity target = this.target;
        // A repeated unbind throws here rather than running the clearing steps again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so that any later call trips the guard above.
        this.target = null;

        target.ivLeft = null;
        target.tvHeadback = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.headAll = null;
        target.tvSb = null;
        target.rvOptions = null;
        target.tvFailed = null;
        target.tvNext = null;
        target.rlBottom = null;
        target.tvCommit = null;
        target.ivQuestionPlay = null;
        target.tvDesc = null;
        target.tvQuestion = null;

        // Listeners are removed through the kept references because the activity's fields are
        // already null. This drops the anonymous listeners' hold on the activity.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        tvFailedView.setOnClickListener(null);
        tvFailedView = null;
        tvNextView.setOnClickListener(null);
        tvNextView = null;
        tvCommitView.setOnClickListener(null);
        tvCommitView = null;
        ivQuestionPlayView.setOnClickListener(null);
        ivQuestionPlayView = null;
    }
}
