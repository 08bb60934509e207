// Stand-in for DecoView (com.hookedonplay.decoviewlib, not served here): only the members this app calls.
// Draws each visible series as an arc from its minimum to its position; EVENT_SHOW shows every series after its
// delay, a move event animates one series to its end position.
package com.hookedonplay.decoviewlib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.util.ArrayList;
import java.util.List;

public class DecoView extends View {
    private final List<SeriesItem> series = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private int totalAngle = 360;
    private int rotateAngle = 0;

    public DecoView(Context context) {
        this(context, null);
    }

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Adds a series and returns its index, used by events. */
    public int addSeries(SeriesItem item) {
        series.add(item);
        invalidate();
        return series.size() - 1;
    }

    /** The arcs span totalAngle degrees, starting rotateAngle degrees clockwise from the top. */
    public void configureAngles(int totalAngle, int rotateAngle) {
        this.totalAngle = totalAngle;
        this.rotateAngle = rotateAngle;
        invalidate();
    }

    public void addEvent(DecoEvent event) {
        postDelayed(() -> {
            if (event.type == DecoEvent.EventType.EVENT_SHOW) {
                for (SeriesItem item : series) item.visible = true;
                invalidate();
            } else if (event.index >= 0 && event.index < series.size()) {
                SeriesItem item = series.get(event.index);
                ValueAnimator animator = ValueAnimator.ofFloat(item.position, event.endPosition).setDuration(event.duration);
                animator.addUpdateListener(a -> {
                    item.position = (float) a.getAnimatedValue();
                    invalidate();
                });
                animator.start();
            }
        }, event.delay);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = 0;
        for (SeriesItem item : series) inset = Math.max(inset, item.lineWidth / 2);
        arc.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        for (SeriesItem item : series) {
            if (!item.visible || item.max <= item.min) continue;
            float fraction = Math.max(0f, Math.min(1f, (item.position - item.min) / (item.max - item.min)));
            paint.setColor(item.color);
            paint.setStrokeWidth(item.lineWidth);
            canvas.drawArc(arc, -90 + rotateAngle, totalAngle * fraction, false, paint);
        }
    }
}
