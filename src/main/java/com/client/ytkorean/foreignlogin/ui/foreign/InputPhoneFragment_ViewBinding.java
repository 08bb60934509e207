/*
 * ButterKnife binding for InputPhoneFragment. It fills the Google and WeChat icons, the get-code
 * button, the number input, the area-code label and its row, all found under source. unbind()
 * nulls every one of them.
 */
package com.client.ytkorean.foreignlogin.ui.foreign;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.client.ytkorean.foreignlogin.R;

/**
 * Fills the phone page's view fields by id (each id is the field's name).
 */
public class InputPhoneFragment_ViewBinding implements Unbinder {
    public InputPhoneFragment target;

    @UiThread
    public InputPhoneFragment_ViewBinding(InputPhoneFragment target, View source) {
        this.target = target;

        // All six lookups are required, so the fragment's layout must contain each of these ids
        // with a matching view type, or binding throws.
        target.mGoogle = Utils.findRequiredViewAsType(source, R.id.mGoogle, "field 'mGoogle'", ImageView.class);
        target.mWeChat = Utils.findRequiredViewAsType(source, R.id.mWeChat, "field 'mWeChat'", ImageView.class);
        target.mGetCode = Utils.findRequiredViewAsType(source, R.id.mGetCode, "field 'mGetCode'", TextView.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.mPhone, "field 'mPhone'", EditText.class);
        target.numArea = Utils.findRequiredViewAsType(source, R.id.numArea, "field 'numArea'", TextView.class);
        target.llAreaNum = Utils.findRequiredViewAsType(source, R.id.llAreaNum, "field 'llAreaNum'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InputPhoneFragment target = this.target;
        // The first unbind sets target to null, so a later call throws here rather than passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to these views, so they can be
        // collected while the fragment object itself lives on.
        target.mGoogle = null;
        target.mWeChat = null;
        target.mGetCode = null;
        target.mPhone = null;
        target.numArea = null;
        target.llAreaNum = null;
    }
}
