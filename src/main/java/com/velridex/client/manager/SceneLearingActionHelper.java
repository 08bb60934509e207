/*
 * Runs a scene page's scripted actions by posting each one, after its delay, to one static
 * main-thread Handler under a shared token. That shared queue lets clearActions and release drop
 * every pending action at once. Image, dialogue and screen actions build platform view animations
 * when their time comes. Sounds go to SceneMediaManager, which release also frees.
 */
package com.velridex.client.manager;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.velridex.client.utils.SceneMediaManager;
import com.velridex.client.widgets.AlphaBlurView;

/**
 * The timed actions of a scene page. Times and delays are in seconds; every action waits for its
 * delay on the main thread and is dropped by clearActions.
 * <ul>
 * <li>image: 1 fade in, 2 fade out, 3 zoom in, 4 hide, other types (7 included) show at once;
 * effect 1 lifts the image's veil (AlphaBlurView degree to 0) over the effect time;</li>
 * <li>dialogue box: 1 fade in, 2 slide up, 4 zoom in, these three with the line's voice; other
 * types (6 included) show at once and silent;</li>
 * <li>screen: 1 shake, 2 flash.</li>
 * </ul>
 */
public class SceneLearingActionHelper {
    /**
     * Static and on the main looper, so posted actions run on the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Every action is posted with this token, which is what removeCallbacksAndMessages matches.
     */
    private static final Object token = new Object();

    public static void later(double delay, Runnable action) {
        // Converts seconds to uptime milliseconds, dropping fractions: a delay of 1.5 runs 1500 ms
        // from now. Time in deep sleep does not count.
        handler.postAtTime(action, token, SystemClock.uptimeMillis() + (long) (delay * 1000));
    }

    /**
     * Drops every pending action posted through later, whichever activity posted it, including
     * dialogue onEnd callbacks not yet run.
     */
    public static void clearActions(Activity activity) {
        handler.removeCallbacksAndMessages(token);
    }

    public static void release(Activity activity) {
        clearActions(activity);
        SceneMediaManager.getInstance().release();
    }

    public static void doImageAction(View view, int actionType, double actionTime, double actionDelay,
                                     int effectType, double effectTime, double effectDelay, double effectDegree) {
        later(actionDelay, () -> {
            Animation animation = null;
            switch (actionType) {
                case 1:
                    animation = new AlphaAnimation(0, 1);
                    break;
                case 2:
                    animation = new AlphaAnimation(1, 0);
                    break;
                case 3:
                    // Zooms in from 130% down to full size about the centre.
                    animation = new ScaleAnimation(1.3f, 1, 1.3f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    break;
                default:
                    break;
            }
            // Visibility is set when the action fires: 2 and 4 hide the view, and every other type
            // shows it.
            view.setVisibility(actionType == 2 || actionType == 4 ? View.GONE : View.VISIBLE);
            if (animation != null) {
                animation.setDuration((long) (actionTime * 1000));
                view.startAnimation(animation);
            }
        });
        // The veil is scheduled separately, with its delay counted from this call, not from the
        // image action.
        if (effectType == 1 && view instanceof AlphaBlurView) {
            later(effectDelay, () -> {
                // Degree runs from effectDegree down to 0 over effectTime seconds.
                ValueAnimator lift = ValueAnimator.ofFloat((float) effectDegree, 0);
                lift.setDuration((long) (effectTime * 1000));
                lift.addUpdateListener(animator -> ((AlphaBlurView) view).setDegree((float) animator.getAnimatedValue()));
                lift.start();
            });
        }
    }

    /**
     * Plays path on channel scope after delay; channel 1 (background music) loops. animView, when
     * given, pulses while the sound plays.
     */
    public static void playSound(int actionType, int scope, int id, String path, View animView, double delay, double volume) {
        later(delay, () -> {
            if (animView != null) {
                // The pulse view is bound to the channel before playback starts on it.
                SceneMediaManager.getInstance().bindAminView(animView, scope);
            }
            SceneMediaManager.getInstance().play(scope, path, scope == SceneMediaManager.CHANNEL_BGM, (float) volume);
        });
    }

    /**
     * These are the dialogue types that play the line's voice, matching the animated cases of
     * doDialogAction.
     */
    public static boolean hasSound(int actionType) {
        return actionType == 1 || actionType == 2 || actionType == 4;
    }

    /**
     * Makes the view visible at once; the returned animation fades it in as it rises from 30% of
     * its height below, after delayMs milliseconds, not seconds.
     */
    public static Animation showAnimation(View view, double duration, int delayMs) {
        view.setVisibility(View.VISIBLE);
        AnimationSet show = new AnimationSet(true);
        show.addAnimation(new AlphaAnimation(0, 1));
        show.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0.3f, Animation.RELATIVE_TO_SELF, 0));
        show.setDuration((long) (duration * 1000));
        show.setStartOffset(delayMs);
        return show;
    }

    public static Animation hideAnimation(View view, double duration, int delayMs) {
        Animation hide = new AlphaAnimation(1, 0);
        hide.setDuration((long) (duration * 1000));
        hide.setStartOffset(delayMs);
        // The view is already gone before the caller starts the returned fade-out.
        view.setVisibility(View.GONE);
        return hide;
    }

    /**
     * Shows a dialogue box after delay with its entry animation of duration, then runs onEnd.
     */
    public static void doDialogAction(int actionType, View view, double duration, double delay, Runnable onEnd) {
        later(delay, () -> {
            Animation animation;
            switch (actionType) {
                case 1:
                    animation = new AlphaAnimation(0, 1);
                    break;
                case 2:
                    // Slides up from one full view height below.
                    animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
                    break;
                case 4:
                    animation = new ScaleAnimation(0.5f, 1, 0.5f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    break;
                default:
                    // Other types show the view and run onEnd at once, inside the delayed task.
                    view.setVisibility(View.VISIBLE);
                    onEnd.run();
                    return;
            }
            view.setVisibility(View.VISIBLE);
            animation.setDuration((long) (duration * 1000));
            view.startAnimation(animation);
            // onEnd goes through later, so clearActions cancels it too; a delay of 1 and a
            // duration of 0.5 run onEnd 1.5 s after the call.
            later(duration, onEnd);
        });
    }

    public static void doScreenAction(View view, Activity activity, int actionType, double time, double delay) {
        later(delay, () -> {
            Animation animation;
            if (actionType == 1) {
                animation = new TranslateAnimation(0, 20, 0, 0);
                // Shake: swings up to 20 px either side for time*8 cycles, so a time of 0.5 gives
                // 4 shakes over 500 ms.
                animation.setInterpolator(new CycleInterpolator((float) (time * 8)));
            } else if (actionType == 2) {
                animation = new AlphaAnimation(1, 0.2f);
                // Flash: one sine cycle over time seconds dims the view toward 20% alpha and
                // brings it back.
                animation.setInterpolator(new CycleInterpolator(1));
            } else {
                return;
            }
            animation.setDuration((long) (time * 1000));
            view.startAnimation(animation);
        });
    }
}
