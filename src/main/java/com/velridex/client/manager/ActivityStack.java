/*
 * Keeps one process-wide stack of activities, newest on top, and finishes them by instance, by
 * class, down to a target class, or all at once. Class lookups match the exact runtime class and
 * scan from the top. Finishing one activity removes it from the stack, while backTo and exitApp
 * pop and finish from the top.
 */
package com.velridex.client.manager;

import android.app.Activity;
import android.os.Build;

import java.util.Stack;

/**
 * 一个非常方便的Activity管理器
 */
public final class ActivityStack {
    public static final Stack<Activity> activities = new Stack<>();
    /**
     * Null is ignored. The scan runs from the top and stops at the first identical reference, so
     * only the most recent entry is removed.
     */
    public static final void finishActivity(Activity activity) {
        if (activity == null) return;
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activity == activities.get(i)) {
                activities.remove(i);
                // isDestroyed exists only from API 17, so older versions call finish without that
                // check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (!activity.isDestroyed()) {
                        activity.finish();
                    }
                } else {
                    activity.finish();
                }
                break;
            }
        }
    }

    public static Activity currentActivity() {
        // Returns null on an empty stack, because lastElement would throw there.
        return activities.isEmpty() ? null : activities.lastElement();
    }

    /**
     * The topmost live activity of that class, or null.
     */
    public static <T extends Activity> T getActivity(Class<T> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            // Matching uses the exact class, so subclasses of cls do not match.
            if (activities.get(i).getClass() == cls) {
                return cls.cast(activities.get(i));
            }
        }
        return null;
    }

    public static void finishActivity(Class<? extends Activity> cls) {
        // If no activity of that class is on the stack, getActivity returns null and nothing is
        // finished.
        finishActivity(getActivity(cls));
    }

    /**
     * Finishes every activity above the topmost one of that class.
     */
    public static void backTo(Class<? extends Activity> cls) {
        // For example, with stack [A, B, C], backTo(A) finishes C and then B. If cls is absent,
        // the loop empties the whole stack.
        while (!activities.isEmpty() && activities.lastElement().getClass() != cls) {
            activities.pop().finish();
        }
    }

    public static void exitApp() {
        while (!activities.isEmpty()) {
            activities.pop().finish();
        }
    }
}
