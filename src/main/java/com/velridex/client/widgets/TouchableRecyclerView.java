/*
 * A RecyclerView subclass that adds no behavior of its own. Its three constructors pass the
 * context, attributes and default style straight to RecyclerView, so it can be inflated from XML
 * or built in code.
 */
package com.velridex.client.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView of the fifty-tones study list.
 */
public class TouchableRecyclerView extends RecyclerView {
    public TouchableRecyclerView(Context context) {
        super(context);
    }

    public TouchableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchableRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
