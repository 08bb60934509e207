/*
 * Fills NumShareActivity's four view fields from the layout under source by id and type, and
 * clears them on unbind. A missing id or wrong view type throws during construction. No listeners
 * are attached, so unbind only sets fields to null, and the held target doubles as the bound flag.
 */
package com.velridex.client.ui.fiftytones.fiftyPractice;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velridex.client.R;
import com.velridex.client.widgets.NumShareCardView;

public class NumShareActivity_ViewBinding implements Unbinder {
    public NumShareActivity target;

    @UiThread
    public NumShareActivity_ViewBinding(NumShareActivity target, View source) {
        this.target = target;

        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.numShare = Utils.findRequiredViewAsType(source, R.id.num_share, "field 'numShare'", NumShareCardView.class);
        target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NumShareActivity target = this.target;
        // A second unbind throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.tvTitle = null;
        target.numShare = null;
        target.rlAll = null;
    }
}
