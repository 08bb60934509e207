// Stand-in for com.jiang.android.lib (IndexRecyclerView's library module, not served here): only the members this app calls.
package com.jiang.android.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A swipe-to-reveal row; the app only closes rows (close() scrolls the content back into place). */
public class SwipeItemLayout extends FrameLayout {
    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void close() {
        scrollTo(0, 0);
    }
}
