/*
 * Connects UserRecordActivity to its layout. The constructor stores eight views in the activity's
 * fields, and the header-back text view also gets a click listener that calls the activity's
 * onViewClicked. That view is remembered so unbind can remove the listener. unbind then nulls
 * every field, and it throws if the binding was already cleared.
 */
package com.velridex.client.ui.my.userrecord;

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

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds UserRecordActivity's @BindView fields and its @OnClick view (what ButterKnife's processor
 * would generate).
 */
public class UserRecordActivity_ViewBinding implements Unbinder {
    public UserRecordActivity target;

    /**
     * Held only so unbind can remove the click listener. It is nulled afterwards.
     */
    public View tvHeadbackView;

    @UiThread
    public UserRecordActivity_ViewBinding(final UserRecordActivity target, View source) {
        this.target = target;

        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        // One lookup serves both the field and the click binding. Its description names both, so
        // an error for a missing view says which uses failed.
        View view = Utils.findRequiredView(source, R.id.tv_headback, "field 'tvHeadback' and method 'onViewClicked'");
        // castView checks that the view already found is a TextView. A view of another type makes
        // it throw, and the message names the field.
        target.tvHeadback = Utils.castView(view, R.id.tv_headback, "field 'tvHeadback'", TextView.class);
        tvHeadbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Unlike the settings binding, this calls onViewClicked without the view, because
                // only one view is wired to it.
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.headAll = Utils.findRequiredViewAsType(source, R.id.head_all, "field 'headAll'", LinearLayout.class);
        target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
        target.ptrframe = Utils.findRequiredViewAsType(source, R.id.ptrframe, "field 'ptrframe'", PtrClassicFrameLayout.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserRecordActivity target = this.target;
        // Fails on a second call, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.tvHeadback = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.headAll = null;
        target.rvRecord = null;
        target.ptrframe = null;
        target.ivEmpty = null;

        // Removing the listener drops the listener's reference to the activity.
        tvHeadbackView.setOnClickListener(null);
        tvHeadbackView = null;
    }
}
