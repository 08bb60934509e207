/*
 * Inflates its poster layout into itself, holds the text views and the share button, and fills the
 * texts from a NumShareData in setInfo. The share button calls the callback set through
 * setCallBack, if there is one; release drops that callback. setScreenshotMode switches the button
 * off and on around a capture.
 */
package com.velridex.client.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velridex.client.R;
import com.velridex.client.module.fifty.NumShareData;

/**
 * The test result poster: the test's name, right answers out of all, accuracy and time, with a
 * share button. In screenshot mode the share button is hidden, so the captured poster has none.
 */
public class NumShareCardView extends LinearLayout {
    public TextView tvTestName;
    public TextView tvRightNum;
    public TextView tvAccuracy;
    public TextView tvTime;
    public TextView tvShare;
    public CallBack callBack;

    public interface CallBack {
        void onShare();
    }

    public NumShareCardView(Context context) {
        this(context, null);
    }

    public NumShareCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot true adds the layout's views under this LinearLayout, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_num_share_card, this, true);
        tvTestName = findViewById(R.id.tv_test_name);
        tvRightNum = findViewById(R.id.tv_right_num);
        tvAccuracy = findViewById(R.id.tv_accuracy);
        tvTime = findViewById(R.id.tv_time);
        tvShare = findViewById(R.id.tv_share);
        // Null-checked because the callback is set after construction and cleared by release.
        tvShare.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onShare();
            }
        });
    }

    public void setInfo(NumShareData data) {
        tvTestName.setText(data.testName);
        tvRightNum.setText("答对 " + data.rightNum + "/" + data.allCount + " 题");
        // A rounded percentage: 7 right out of 9 gives 77.8, shown as 78; zero questions shows 0
        // instead of dividing by zero.
        tvAccuracy.setText("正确率 " + (data.allCount == 0 ? 0 : Math.round(data.rightNum * 100f / data.allCount)) + "%");
        // time is in seconds: 125 gives 02:05; minutes have no cap, so 6000 shows 100:00.
        tvTime.setText(String.format("用时 %02d:%02d", data.time / 60, data.time % 60));
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setScreenshotMode(boolean screenshot) {
        tvShare.setVisibility(screenshot ? View.GONE : View.VISIBLE);
    }

    public void release() {
        callBack = null;
    }
}
