/*
 * A finger-drawing view whose strokes live in the shared WritingState list rather than in the
 * view, so any board instance draws the same strokes. A touch down starts a new Path and posts a
 * WritingBoardTouchEvent on the default EventBus. Moves and the lift extend the last Path. Every
 * handled event invalidates the view, and onDraw strokes all paths with one black, round-capped,
 * round-joined paint.
 */
package com.velridex.client.widgets.writingboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velridex.client.event.WritingBoardTouchEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * A board to write on with a finger: draws the strokes of WritingState and posts a
 * WritingBoardTouchEvent when a stroke begins.
 */
public class WritingBoard extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WritingBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // The stroke is 8 dp wide in pixels, for example 24 px at density 3.
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 8);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        List<Path> strokes = WritingState.getInstance().getStrokes();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the gesture in the middle of a stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                Path path = new Path();
                path.moveTo(event.getX(), event.getY());
                strokes.add(path);
                EventBus.getDefault().post(new WritingBoardTouchEvent());
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Guards against a move or lift arriving when the shared list holds no stroke,
                // such as after the list was cleared between down and move.
                if (!strokes.isEmpty()) {
                    strokes.get(strokes.size() - 1).lineTo(event.getX(), event.getY());
                }
                break;
            default:
                // For any other action, such as cancel, it skips the redraw and reports the event
                // as not consumed.
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Path path : WritingState.getInstance().getStrokes()) {
            canvas.drawPath(path, paint);
        }
    }
}
