/*
 * ButterKnife binding for ForeignLoginActivity. The constructor looks up each required view in
 * source and stores it in the activity's fields. unbind() clears those fields once.
 */
package com.client.ytkorean.foreignlogin.ui.foreign;

import android.view.View;
import android.widget.ImageView;
import com.client.ytkorean.library_base.widgets.CustomViewPager;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.client.ytkorean.foreignlogin.R;

/**
 * Fills the login screen's view fields by id (each id is the field's name).
 */
public class ForeignLoginActivity_ViewBinding implements Unbinder {
    public ForeignLoginActivity target;

    @UiThread
    public ForeignLoginActivity_ViewBinding(ForeignLoginActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type, and
        // names the quoted field in its message.
        target.mClose = Utils.findRequiredViewAsType(source, R.id.mClose, "field 'mClose'", ImageView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", CustomViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForeignLoginActivity target = this.target;
        // The first unbind nulls target, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mClose = null;
        target.mViewPager = null;
    }
}
