/*
 * Connects a FiftyReviewActivity to the views found under a root view. The constructor looks up
 * twelve views by id and writes them into the activity's fields, then gives four of them one
 * shared debounced listener that forwards to onViewClicked. unbind reverses this: it clears the
 * fields, detaches the listeners and drops the target. Each lookup is required, so a layout that
 * lacks an id, or has it on a view of another class, fails when binding rather than later. unbind
 * works once; a second call throws.
 */
package com.velridex.client.ui.fiftytones.fiftyReview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.client.ytkorean.library_base.widgets.CustomViewPager;
import com.velridex.client.R;

/**
 * Binds the review screen's views and sends clicks on iv_left, tv_change_review, tv_change_error
 * and tv_right to onViewClicked.
 */
public class FiftyReviewActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses that null as the sign that the bindings are already
     * cleared.
     */
    public FiftyReviewActivity target;

    /**
     * The views that got the shared listener, kept so that unbind detaches exactly these and no
     * others.
     */
    public View[] clickViews;

    @UiThread
    public FiftyReviewActivity_ViewBinding(final FiftyReviewActivity target, View source) {
        this.target = target;

        // The description string only ends up in the exception message when iv_left is missing or
        // is not an ImageView.
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'", TextView.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.vpReview = Utils.findRequiredViewAsType(source, R.id.vp_review, "field 'vpReview'", CustomViewPager.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvChangeReview = Utils.findRequiredViewAsType(source, R.id.tv_change_review, "field 'tvChangeReview' and method 'onViewClicked'", TextView.class);
        target.tvChangeError = Utils.findRequiredViewAsType(source, R.id.tv_change_error, "field 'tvChangeError' and method 'onViewClicked'", TextView.class);
        target.headAll = Utils.findRequiredViewAsType(source, R.id.headAll, "field 'headAll'", LinearLayout.class);
        target.tvHeadback = Utils.findRequiredViewAsType(source, R.id.tv_headback, "field 'tvHeadback'", TextView.class);
        target.rvRightTop = Utils.findRequiredViewAsType(source, R.id.rv_right_top, "field 'rvRightTop'", RecyclerView.class);
        // The order here does not affect routing, since onViewClicked receives the tapped view
        // itself and must tell the four apart from it.
        clickViews = new View[]{target.ivLeft, target.tvChangeReview, target.tvChangeError, target.tvRight};
        // One listener serves all four views; because of the debouncing, a second tap that arrives
        // before the first has been handled is dropped, so a quick double tap reaches
        // onViewClicked once.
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
        FiftyReviewActivity target = this.target;
        // Makes a repeated unbind fail loudly instead of silently writing nulls into a target that
        // was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.drawerLayout = null;
        target.leftLayout = null;
        target.vpReview = null;
        target.ivRight = null;
        target.tvChangeReview = null;
        target.tvChangeError = null;
        target.headAll = null;
        target.tvHeadback = null;
        target.rvRightTop = null;

        // The listener captures the activity, so detaching it also removes that reference from
        // each view.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
