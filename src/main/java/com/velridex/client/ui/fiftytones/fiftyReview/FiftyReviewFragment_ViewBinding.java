/*
 * Connects a FiftyReviewFragment to the views of one review page. The constructor writes fifteen
 * view fields and gives tv_commit a debounced listener that calls onViewClicked. tv_commit is
 * first found as a plain View and then cast, so the uncast view can be kept in tvCommitView for
 * unbind. unbind nulls every field and detaches that single listener, which makes the fragment's
 * fields unusable afterwards. It works once; a second call throws.
 */
package com.velridex.client.ui.fiftytones.fiftyReview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hookedonplay.decoviewlib.DecoView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.velridex.client.R;

/**
 * Binds one review page's views and sends clicks on tv_commit to onViewClicked.
 */
public class FiftyReviewFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here means the bindings are already gone.
     */
    public FiftyReviewFragment target;

    /**
     * Held apart from target.tvCommit because unbind nulls the fragment's field and still needs
     * the view to remove its listener.
     */
    public View tvCommitView;

    @UiThread
    public FiftyReviewFragment_ViewBinding(final FiftyReviewFragment target, View source) {
        this.target = target;

        // Ids and field names do not always match (pb_all_finish becomes sbFinish), so searching
        // by one will not find the other.
        target.sbFinish = Utils.findRequiredViewAsType(source, R.id.pb_all_finish, "field 'sbFinish'", DecoView.class);
        target.rlSbFinish = Utils.findRequiredViewAsType(source, R.id.rl_sb_finish, "field 'rlSbFinish'", RelativeLayout.class);
        target.tvMysignCl = Utils.findRequiredViewAsType(source, R.id.tv_mysign_cl, "field 'tvMysignCl'", TextView.class);
        target.tvAllCount = Utils.findRequiredViewAsType(source, R.id.tv_all_count, "field 'tvAllCount'", TextView.class);
        target.tvAllCountCl = Utils.findRequiredViewAsType(source, R.id.tv_all_count_cl, "field 'tvAllCountCl'", TextView.class);
        target.tvFinishNum = Utils.findRequiredViewAsType(source, R.id.tv_finish_num, "field 'tvFinishNum'", TextView.class);
        target.tvLearnNum = Utils.findRequiredViewAsType(source, R.id.tv_learn_num, "field 'tvLearnNum'", TextView.class);
        target.sbFinish1 = Utils.findRequiredViewAsType(source, R.id.pb_all_finish_1, "field 'sbFinish1'", DecoView.class);
        target.ivLeftCircle = Utils.findRequiredViewAsType(source, R.id.iv_left_circle, "field 'ivLeftCircle'", RoundedImageView.class);
        target.ivRightCircle = Utils.findRequiredViewAsType(source, R.id.iv_right_circle, "field 'ivRightCircle'", RoundedImageView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        // Done in two steps: the required lookup throws if tv_commit is absent, and castView then
        // throws, naming the field, if it is not a TextView.
        View view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
        target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        tvCommitView = view;
        // A listener of its own is enough here, since tv_commit is the only view on this page that
        // is routed to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound to the id ll_reviewNum and checked as a LinearLayout, whatever the field's name
        // suggests.
        target.rlReviewNum = Utils.findRequiredViewAsType(source, R.id.ll_reviewNum, "field 'rlReviewNum'", LinearLayout.class);
        target.tvPercentage = Utils.findRequiredViewAsType(source, R.id.tv_percentage, "field 'tvPercentage'", TextView.class);
        // The field is spelled tvtitle and is filled from the tv_title id.
        target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvtitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FiftyReviewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sbFinish = null;
        target.rlSbFinish = null;
        target.tvMysignCl = null;
        target.tvAllCount = null;
        target.tvAllCountCl = null;
        target.tvFinishNum = null;
        target.tvLearnNum = null;
        target.sbFinish1 = null;
        target.ivLeftCircle = null;
        target.ivRightCircle = null;
        target.tvTips = null;
        target.tvCommit = null;
        target.rlReviewNum = null;
        target.tvPercentage = null;
        target.tvtitle = null;

        // Detached through the kept view, since target.tvCommit has just been set to null.
        tvCommitView.setOnClickListener(null);
        tvCommitView = null;
    }
}
