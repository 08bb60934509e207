/*
 * Acts as a nested-scrolling parent over a vertical stack of children. onMeasure sizes the content
 * child to the layout height minus the nav height. onNestedPreScroll takes vertical scroll from
 * the inner scrolling view until the first child has scrolled out. navOffset enters both
 * calculations.
 */
package com.client.ytkorean.library_base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ViewCompat;

import com.velridex.client.R;

/**
 * A vertical layout of a head, a nav (id sticky_nav_view_id) and a content (id
 * sticky_scroll_view_id). Scrolling the content first scrolls the head away; the nav then stays
 * at the top, moved by the nav offset, and the content fills the rest.
 */
public class StickyNestedScrollLayout extends LinearLayout implements NestedScrollingParent {
    /**
     * Pixels added to both the content height and the scroll range. A negative value leaves part
     * of the head visible and makes the content shorter.
     */
    private int navOffset;

    public StickyNestedScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setNavOffset(int navOffset) {
        this.navOffset = navOffset;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View nav = findViewById(R.id.sticky_nav_view_id);
        View content = findViewById(R.id.sticky_scroll_view_id);
        if (nav != null && content != null) {
            // For example, a 1000 px layout with a 100 px nav and offset 0 gives content 900, so
            // after the head scrolls away the nav and content fill the layout exactly.
            int height = getMeasuredHeight() - nav.getMeasuredHeight() + navOffset;
            if (content.getLayoutParams().height != height) {
                content.getLayoutParams().height = height;
                // A second measure pass is needed because the new height was only written into the
                // child's layout params. The inequality check stops the pass from repeating once
                // the height matches.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    private int maxScroll() {
        // The scroll range is the first child's height plus the offset, never below 0. A 300 px
        // head with offset -50 stops at 250.
        return Math.max(0, getChildAt(0).getMeasuredHeight() + navOffset);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
        // Accepts any nested scroll with a vertical component; horizontal-only scrolls are
        // declined.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        // Scrolling the content down (dy > 0) is taken while the head is not fully hidden.
        // Scrolling back up is taken only once the inner view is at its own top, so the list
        // returns first and the head reappears last.
        boolean hideHead = dy > 0 && getScrollY() < maxScroll();
        boolean showHead = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (hideHead || showHead) {
            // The new offset is clamped to 0..maxScroll, and only the distance actually moved is
            // reported as consumed, so the inner view scrolls the remainder. For example, scrollY
            // 280, max 300 and dy 50 give y 300 and consumed 20.
            int y = Math.max(0, Math.min(maxScroll(), getScrollY() + dy));
            consumed[1] = y - getScrollY();
            scrollTo(0, y);
        }
    }
}
