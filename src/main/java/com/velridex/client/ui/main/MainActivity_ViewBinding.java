/*
 * Looks up the eleven views of the main screen (the tab radio group and buttons, the pager, the
 * circle button and the online views) and stores them in MainActivity's fields. Every lookup is
 * required: a missing id or a wrong view type throws IllegalStateException in the constructor. No
 * click listeners are set here, so unbind() only nulls the fields.
 */
package com.velridex.client.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.client.ytkorean.library_base.widgets.CustomViewPager;
import com.velridex.client.R;

/**
 * Fills the activity's @BindView fields by id, as butterknife-compiler writes it.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(); a second unbind() sees the null and throws.
     */
    public MainActivity target;

    /**
     * Views are touched, so this must run on the main thread.
     */
    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // The description string is used only in the exception message when the lookup fails.
        target.onlineLl = Utils.findRequiredViewAsType(source, R.id.on_line_ll, "field 'onlineLl'", RelativeLayout.class);
        target.rg_group = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rg_group'", RadioGroup.class);
        target.rbCourse = Utils.findRequiredViewAsType(source, R.id.rb_course, "field 'rbCourse'", RadioButton.class);
        target.rbRecommend = Utils.findRequiredViewAsType(source, R.id.rb_recommend, "field 'rbRecommend'", RadioButton.class);
        target.rbDub = Utils.findRequiredViewAsType(source, R.id.rb_dub, "field 'rbDub'", RadioButton.class);
        target.rbFiftyTones = Utils.findRequiredViewAsType(source, R.id.rb_fifty_tones, "field 'rbFiftyTones'", RadioButton.class);
        target.ivDub = Utils.findRequiredViewAsType(source, R.id.iv_dub, "field 'ivDub'", ImageView.class);
        target.rbMy = Utils.findRequiredViewAsType(source, R.id.rb_my, "field 'rbMy'", RadioButton.class);
        target.btCircle = Utils.findRequiredViewAsType(source, R.id.bt_circle, "field 'btCircle'", LinearLayout.class);
        // The pager must be the app's CustomViewPager, since the cast checks the class.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CustomViewPager.class);
        target.onlineIv = Utils.findRequiredViewAsType(source, R.id.on_line_iv, "field 'onlineIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the fields be cleared after this.target is already null.
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.onlineLl = null;
        target.rg_group = null;
        target.rbCourse = null;
        target.rbRecommend = null;
        target.rbDub = null;
        target.rbFiftyTones = null;
        target.ivDub = null;
        target.rbMy = null;
        target.btCircle = null;
        target.mViewPager = null;
        target.onlineIv = null;
    }
}
