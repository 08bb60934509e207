/*
 * Builds its rows in onCreate from the names list given to the constructor: one TextView per name
 * plus a final cancel row. The window is sized to full width and pinned to the bottom. Each row's
 * click dismisses the dialog first and then, for a name row, calls the listener with the dialog
 * and the row's index.
 */
package com.client.ytkorean.library_base.widgets.selectDiglog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A choice sheet at the bottom of the screen: one row per name and a cancel row; a tap on a name
 * closes it and reports the name's position.
 */
public class SelectDialog extends Dialog {
    private final SelectDialogListener listener;
    private final List<String> names;

    public interface SelectDialogListener {
        void onItemClick(SelectDialog dialog, int position);
    }

    /**
     * theme goes to Dialog unchanged. The names list is kept by reference and read only when
     * onCreate runs.
     */
    public SelectDialog(Activity activity, int theme, SelectDialogListener listener, List<String> names) {
        super(activity, theme);
        this.listener = listener;
        this.names = names;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(0xFFFFFFFF);
        int pad = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        // The loop runs one step past the last name; that extra index, equal to names.size(),
        // becomes the cancel row. With three names, indexes 0-2 are names and 3 is cancel.
        for (int i = 0; i <= names.size(); i++) {
            TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER);
            row.setPadding(pad, pad, pad, pad);
            row.setTextColor(0xFF333333);
            row.setText(i < names.size() ? names.get(i) : "取消");
            // A final copy of i is needed because the lambda cannot capture the changing loop
            // variable.
            int position = i;
            row.setOnClickListener(v -> {
                dismiss();
                // The cancel row only dismisses; it makes no callback.
                if (position < names.size()) listener.onItemClick(this, position);
            });
            box.addView(row);
        }
        setContentView(box);
        // The window layout is set after setContentView, so the sheet spans the screen width and
        // is as tall as its rows.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
