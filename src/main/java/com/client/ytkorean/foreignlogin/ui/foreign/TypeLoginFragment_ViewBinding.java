/*
 * ButterKnife binding for TypeLoginFragment. The constructor finds the phone-type label and the
 * RecyclerView of login methods in source, and unbind() clears both.
 */
package com.client.ytkorean.foreignlogin.ui.foreign;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.client.ytkorean.foreignlogin.R;

/**
 * Fills the login-method page's view fields by id (each id is the field's name).
 */
public class TypeLoginFragment_ViewBinding implements Unbinder {
    public TypeLoginFragment target;

    @UiThread
    public TypeLoginFragment_ViewBinding(TypeLoginFragment target, View source) {
        this.target = target;

        target.mPhoneType = Utils.findRequiredViewAsType(source, R.id.mPhoneType, "field 'mPhoneType'", TextView.class);
        // The cast to RecyclerView throws if mRecycle is missing from the layout or is another
        // kind of view.
        target.mRecycle = Utils.findRequiredViewAsType(source, R.id.mRecycle, "field 'mRecycle'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TypeLoginFragment target = this.target;
        // After the first unbind, target is null, so repeating the call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhoneType = null;
        target.mRecycle = null;
    }
}
