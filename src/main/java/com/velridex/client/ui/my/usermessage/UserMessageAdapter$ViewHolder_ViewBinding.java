/*
 * Copies the six views of one message row from the inflated layout into the public fields of a
 * UserMessageAdapter.ViewHolder, and clears them again. The constructor fills every field straight
 * away. unbind() sets the stored target to null before it clears the fields, so the holder can be
 * released only once.
 */
package com.velridex.client.ui.my.usermessage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velridex.client.R;

public class UserMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
    public UserMessageAdapter.ViewHolder target;

    @UiThread
    public UserMessageAdapter$ViewHolder_ViewBinding(UserMessageAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has a
        // different type, so a layout without any of these six ids fails when the holder is
        // created.
        target.meMsgTv = Utils.findRequiredViewAsType(source, R.id.me_msg_tv, "field 'meMsgTv'", TextView.class);
        target.meMsgContent = Utils.findRequiredViewAsType(source, R.id.me_msg_content, "field 'meMsgContent'", TextView.class);
        target.meMsgIcon = Utils.findRequiredViewAsType(source, R.id.me_msg_icon, "field 'meMsgIcon'", RoundedImageView.class);
        target.meMsgRed = Utils.findRequiredViewAsType(source, R.id.iv_unread, "field 'meMsgRed'", RoundedImageView.class);
        target.meMsgName = Utils.findRequiredViewAsType(source, R.id.me_msg_name, "field 'meMsgName'", TextView.class);
        target.meMsgTime = Utils.findRequiredViewAsType(source, R.id.me_msg_time, "field 'meMsgTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserMessageAdapter.ViewHolder target = this.target;
        // A second unbind() finds target already null and throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.meMsgTv = null;
        target.meMsgContent = null;
        target.meMsgIcon = null;
        target.meMsgRed = null;
        target.meMsgName = null;
        target.meMsgTime = null;
    }
}
