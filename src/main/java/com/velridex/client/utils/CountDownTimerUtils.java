package com.velridex.client.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts down to a time in a TextView and shows the end text once it is reached.
 */
public class CountDownTimerUtils {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** The time (epoch millis) as the text getTimer counts down to. */
    public static String setYoursData(long time) {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date(time));
    }

    /**
     * Shows the time left until yourTime in textView, every second, then endText. With showDays the
     * whole days are shown apart ("2天03:04:05"), else the hours run on ("51:04:05").
     */
    public static void getTimer(String yourTime, TextView textView, String endText, boolean showDays) {
        long left;
        try {
            left = new SimpleDateFormat(PATTERN, Locale.CHINA).parse(yourTime).getTime() - System.currentTimeMillis();
        } catch (ParseException e) {
            left = 0;
        }
        if (left <= 0) {
            textView.setText(endText);
            return;
        }
        new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long s = millisUntilFinished / 1000;
                long hours = s / 3600;
                String days = showDays && hours >= 24 ? hours / 24 + "天" : "";
                textView.setText(String.format(Locale.CHINA, "%s%02d:%02d:%02d", days, showDays ? hours % 24 : hours, s / 60 % 60, s % 60));
            }

            @Override
            public void onFinish() {
                textView.setText(endText);
            }
        }.start();
    }
}
