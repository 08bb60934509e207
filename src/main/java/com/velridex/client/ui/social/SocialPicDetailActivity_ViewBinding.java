/*
 * Binds the picture detail screen's slider, indicator, save button and back button into
 * SocialPicDetailActivity's fields. It also routes save-button clicks to target.onViewClicked().
 * The constructor does all the lookups, and unbind() clears them in one go.
 */
package com.velridex.client.ui.social;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.velridex.client.R;

public class SocialPicDetailActivity_ViewBinding implements Unbinder {
    public SocialPicDetailActivity target;

    /**
     * Kept so that unbind() can remove the click listener from this exact view after the target's
     * field has been set to null.
     */
    public View savaPhotoView;

    @UiThread
    public SocialPicDetailActivity_ViewBinding(final SocialPicDetailActivity target, View source) {
        this.target = target;

        target.mSlider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'mSlider'", SliderLayout.class);
        target.mCustomIndicator = Utils.findRequiredViewAsType(source, R.id.custom_indicator, "field 'mCustomIndicator'", PagerIndicator.class);
        // The save view is looked up untyped first because the same view both fills the field and
        // receives the click listener.
        View view = Utils.findRequiredView(source, R.id.sava_photo, "field 'savaPhoto' and method 'onViewClicked'");
        target.savaPhoto = Utils.castView(view, R.id.sava_photo, "field 'savaPhoto'", ImageView.class);
        savaPhotoView = view;
        // DebouncingOnClickListener drops clicks that come too quickly after one it has just
        // accepted, so a double tap calls onViewClicked() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.backButton = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backButton'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SocialPicDetailActivity target = this.target;
        // Fails on a second unbind() rather than dereferencing savaPhotoView after it has been set
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSlider = null;
        target.mCustomIndicator = null;
        target.savaPhoto = null;
        target.backButton = null;

        // Detaching the listener stops the anonymous class from holding the activity through
        // target after unbinding.
        savaPhotoView.setOnClickListener(null);
        savaPhotoView = null;
    }
}
