/*
 * Builds its content in code: a vertical LinearLayout holding a TextView and a horizontal
 * ProgressBar. Both are public fields and can also be set through setTipText and setProgress.
 */
package com.client.ytkorean.library_base.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A dialog with a tip line and a 0-100 progress bar, for downloads and video processing.
 */
public class DownloadProgressDialog extends Dialog {
    public final TextView tipText;
    public final ProgressBar progressBar;

    public DownloadProgressDialog(Activity activity) {
        super(activity);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        // 20dp of padding is converted to pixels by the screen density; at a density of 3 that is
        // 60 px.
        int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        tipText = new TextView(activity);
        // The horizontal style makes the bar determinate. The default ProgressBar style is an
        // indeterminate spinner.
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        box.addView(tipText);
        box.addView(progressBar);
        setContentView(box);
    }

    public void setTipText(String tip) {
        tipText.setText(tip);
    }

    /**
     * Values are on the 0-100 scale set by setMax; ProgressBar clamps values outside that range.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }
}
