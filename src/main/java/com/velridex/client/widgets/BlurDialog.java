/*
 * A dialog without a title bar whose enableBlur adds or clears the window flags that dim and blur
 * the content behind it, always both together.
 */
package com.velridex.client.widgets;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

/**
 * A dialog that can darken and blur what is behind it.
 */
public class BlurDialog extends AppCompatDialog {
    public BlurDialog(Context context) {
        super(context);
        // Requested in the constructor, before any content is set, because window features must be
        // requested before that.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void enableBlur(boolean enable) {
        if (enable) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        }
    }
}
