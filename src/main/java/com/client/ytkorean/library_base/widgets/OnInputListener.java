package com.client.ytkorean.library_base.widgets;

/**
 * What a SplitEditTextView reports: every change, and the code once all its digits are typed.
 */
public interface OnInputListener {
    void onInputFinished(String content);

    void onInputChanged(String content);
}
