/*
 * Types text by posting a runnable to the view's own message queue. Each run shows one more
 * character plus the cursor and posts itself again after delay ms, until the whole text is shown.
 * setPrintText loads new text and stops any typing in progress, startPrint restarts from the first
 * character, and detaching from the window removes the pending run.
 */
package com.velridex.client.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows its text as if typed: one more character every delay ms, followed by the cursor while
 * typing.
 */
public class PrinterTextView extends AppCompatTextView {
    private String printText = "";
    private int delay = 60;
    private String cursor = "";
    private int printed;
    private final Runnable printNext = new Runnable() {
        @Override
        public void run() {
            // Example: with text "abc" and cursor "|", the runs show "a|", then "ab|", then "abc"
            // with no cursor, and stop.
            printed++;
            // An empty text is done on the first run, which shows nothing.
            boolean done = printed >= printText.length();
            setText(printText.substring(0, Math.min(printed, printText.length())) + (done ? "" : cursor));
            if (!done) {
                postDelayed(this, delay);
            }
        }
    };

    public PrinterTextView(Context context) {
        super(context);
    }

    public PrinterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPrintText(String text) {
        setPrintText(text, delay, cursor);
    }

    public void setPrintText(String text, int delay, String cursor) {
        // Stops the old run first, so old and new texts never mix.
        removeCallbacks(printNext);
        this.printText = text == null ? "" : text;
        this.delay = delay;
        this.cursor = cursor;
        setText("");
    }

    public void startPrint() {
        removeCallbacks(printNext);
        printed = 0;
        // Posted rather than run at once, so the first character appears on the next turn of the
        // message loop.
        post(printNext);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending run, so no further characters are posted once the view is detached.
        removeCallbacks(printNext);
        super.onDetachedFromWindow();
    }
}
