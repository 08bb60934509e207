package com.client.ytkorean.library_base.widgets.videoview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid whose scrolling can be turned off and whose column count can change between pages.
 */
public class CustomGridLayoutManager extends GridLayoutManager {
    public boolean scrollEnabled = true;

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public void changeSpanCount(int spanCount) {
        setSpanCount(spanCount);
    }

    /**
     * The laid-out view of that adapter position, or null.
     */
    public View getItemView(int position) {
        return findViewByPosition(position);
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }
}
