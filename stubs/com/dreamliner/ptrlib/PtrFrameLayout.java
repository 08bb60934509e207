// Stand-in for the dreamliner RvHelper library (rvhelper/loadmore/ptrlib, not served here): only the members this app calls.
// A pull-to-refresh frame: dragging its content down from the top past a threshold and letting go starts a
// refresh, which lasts until refreshComplete.
package com.dreamliner.ptrlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.dreamliner.rvhelper.interfaces.OnRefreshListener;

public class PtrFrameLayout extends FrameLayout {
    private final int touchSlop;
    private final float refreshOffset;
    private float downY;
    private boolean refreshing;
    private OnRefreshListener refreshListener;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshOffset = 64 * context.getResources().getDisplayMetrics().density;
    }

    public void setRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void refreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        View content = getChildAt(0);
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && refreshListener != null
                && content != null && ev.getY() - downY > touchSlop && !content.canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        if (content == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(Math.max(0, (ev.getY() - downY) / 2));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean pulled = content.getTranslationY() >= refreshOffset / 2 && ev.getActionMasked() == MotionEvent.ACTION_UP;
                // Unlike the real frame, no refresh header is shown, and the content springs back
                // to zero as soon as the finger lifts, even when a refresh starts.
                content.setTranslationY(0);
                if (pulled && !refreshing && refreshListener != null) {
                    refreshing = true;
                    refreshListener.onRefresh(this);
                }
                break;
        }
        return true;
    }
}
