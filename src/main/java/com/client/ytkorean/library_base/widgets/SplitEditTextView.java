/*
 * Restricts a single EditText to numeric input of at most CONTENT_NUMBER characters and forwards
 * every text change to an optional OnInputListener.
 */
package com.client.ytkorean.library_base.widgets;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input of a verification code of CONTENT_NUMBER digits: each change goes to the listener, and
 * the whole code once its last digit is typed.
 */
public class SplitEditTextView extends AppCompatEditText {
    public static final int CONTENT_NUMBER = 6;
    public OnInputListener onInputListener;

    public SplitEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter caps the text at six characters, so reaching exactly six in
        // onTextChanged marks a complete code.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CONTENT_NUMBER)});
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The listener is optional; with none set, changes are ignored.
        if (onInputListener != null) {
            onInputListener.onInputChanged(text.toString());
            // onInputFinished fires after onInputChanged on every change that leaves six
            // characters. Deleting and retyping a digit of a full code fires it again.
            if (text.length() == CONTENT_NUMBER) {
                onInputListener.onInputFinished(text.toString());
            }
        }
    }
}
