/*
 * ButterKnife binding for InputCodeActivity. The constructor fills the number label, the close
 * button and the split code input from source by id, and unbind() releases them.
 */
package com.client.ytkorean.foreignlogin.ui.foreign;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.client.ytkorean.library_base.widgets.SplitEditTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.client.ytkorean.foreignlogin.R;

/**
 * Fills the code page's view fields by id (each id is the field's name).
 */
public class InputCodeActivity_ViewBinding implements Unbinder {
    public InputCodeActivity target;

    @UiThread
    public InputCodeActivity_ViewBinding(InputCodeActivity target, View source) {
        this.target = target;

        target.mPhone = Utils.findRequiredViewAsType(source, R.id.mPhone, "field 'mPhone'", TextView.class);
        target.mClose = Utils.findRequiredViewAsType(source, R.id.mClose, "field 'mClose'", ImageView.class);
        // The cast to SplitEditTextView fails with an exception if the layout's mCode is some
        // other view type.
        target.mCode = Utils.findRequiredViewAsType(source, R.id.mCode, "field 'mCode'", SplitEditTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is kept so the fields can still be cleared after this.target is nulled,
        // which marks the binding as spent.
        InputCodeActivity target = this.target;
        // The first unbind nulls target, so a second call throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhone = null;
        target.mClose = null;
        target.mCode = null;
    }
}
