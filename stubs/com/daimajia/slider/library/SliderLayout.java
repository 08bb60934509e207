// Stand-in for the daimajia AndroidImageSlider library (served only with support-library 22 dependencies that are
// not): the app holds this view only as a bound field type, so it is a plain layout.
package com.daimajia.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SliderLayout extends RelativeLayout {
    public SliderLayout(Context context) {
        super(context);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
