/*
 * Typewriter text view. setTextStr cancels any running typing, resets the count and posts
 * typeNext. Each run of typeNext shows one more character and posts itself again after CHAR_DELAY.
 * When the text is complete it calls finishAnimation. skipAnimation cancels the pending step and
 * shows the text at once. Callers can poll isAnimationFinished or set a listener that
 * finishAnimation calls.
 */
package com.velridex.client.ui.fiftytones.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that types its text one character at a time and tells its listener when the whole
 * text shows.
 */
public class SinglyTextView extends AppCompatTextView {
    /**
     * Milliseconds between characters. A 10-character text shows its last character 540 ms after
     * the first, and the listener fires 60 ms later.
     */
    private static final long CHAR_DELAY = 60;
    /**
     * Never null, because setTextStr turns null into an empty string.
     */
    private String fullText = "";
    private int shown;
    private boolean animationFinished = true;
    private AnimStopListener animStopListener;
    private final Runnable typeNext = new Runnable() {
        @Override
        public void run() {
            if (shown < fullText.length()) {
                shown++;
                // substring counts UTF-16 units, so a character made of a surrogate pair appears
                // in two steps.
                setText(fullText.substring(0, shown));
                postDelayed(this, CHAR_DELAY);
            } else {
                finishAnimation();
            }
        }
    };

    public SinglyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimStopListener(AnimStopListener animStopListener) {
        this.animStopListener = animStopListener;
    }

    /**
     * Starts typing text from its first character.
     */
    public void setTextStr(String text) {
        // Cancelling first keeps two typing chains from running at once.
        removeCallbacks(typeNext);
        fullText = text == null ? "" : text;
        shown = 0;
        animationFinished = false;
        setText("");
        // Posted rather than run directly, so the first character appears on the next pass of the
        // message loop.
        post(typeNext);
    }

    public boolean isAnimationFinished() {
        return animationFinished;
    }

    /**
     * Shows the whole text at once.
     */
    public void skipAnimation() {
        // Cancelling the pending step keeps typing from later overwriting the full text.
        removeCallbacks(typeNext);
        setText(fullText);
        finishAnimation();
    }

    private void finishAnimation() {
        animationFinished = true;
        if (animStopListener != null) {
            animStopListener.onAnimStop();
        }
    }

    public interface AnimStopListener {
        void onAnimStop();
    }
}
