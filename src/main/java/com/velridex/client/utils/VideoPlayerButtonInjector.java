/*
 * Finds ijkplayer video views from io.dcloud in the running activities and overlays each with a
 * full-size CustomButtonContainer, keeping that overlay told of the current video URL and
 * fullscreen state. After init, an 800 ms main-thread loop prunes stale entries, walks the
 * activities through ActivityThread to scan their view trees, polls each registered player's URL
 * and notices activities whose player has gone. Each new overlay also gets its own 500 ms
 * fullscreen poll; on a change it updates the overlay and, 300 ms later, clears the registry and
 * rescans that activity. Static maps tie player objects to overlays and last seen URLs, and
 * activities to player presence and last URL. Each reflective read is first put to
 * SerialAccessBlocker (method calls also to MacAccessBlocker), and the blocker's substitute value
 * is used whenever it says to block.
 */
package com.velridex.client.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.velridex.client.privacy.MacAccessBlocker;
import com.velridex.client.privacy.SerialAccessBlocker;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class VideoPlayerButtonInjector {
    private static final String TAG = "VideoPlayerInjector";

    /**
     * Registry of players that have an overlay, keyed by the object passed to
     * injectButtonsToVideoPlayer. An entry is dropped by stale cleanup, by activity clearing, or
     * wholesale by the fullscreen rescan, and is then rebuilt by the next scan.
     */
    private static Map<Object, CustomButtonContainer> injectedPlayers = new HashMap<>();

    /**
     * Read by getCurrentVideoPath and pruned together with the other player-keyed maps.
     */
    private static Map<Object, String> currentVideoPaths = new HashMap<>();

    /**
     * Main-looper handler that drives the 800 ms loop, so the loop's map updates happen on the UI
     * thread.
     */
    private static Handler monitorHandler = new Handler(Looper.getMainLooper());

    /**
     * Set only inside the delayed init task, which runs on the main thread. Calls to init that
     * land before or after it therefore still start a single monitor loop.
     */
    private static boolean isInjected = false;

    /**
     * Holds the loop body so that the same instance can repost itself.
     */
    private static Runnable monitorRunnable;

    /**
     * The application argument goes unused. The 2000 ms delay only postpones the first scan until
     * after startup.
     */
    public static void init(android.app.Application application) {
        try {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (!isInjected) {
                    startVideoPlayerViewMonitor();
                    isInjected = true;
                }
            }, 2000);
        } catch (Exception e) {
        }
    }

    /**
     * Activities that are finishing are skipped, so no overlay is added to a window that is being
     * torn down.
     */
    private static void injectToActivity(android.app.Activity activity) {
        try {
            if (activity != null && !activity.isFinishing()) {
                View decorView = activity.getWindow().getDecorView();
                findAndInjectVideoPlayerViews(decorView);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Public entry for a rescan of one tree. The fullscreen monitor calls it after clearing the
     * registry.
     */
    public static void injectVideoPlayersInView(View rootView) {
        findAndInjectVideoPlayerViews(rootView);
    }

    /**
     * Depth-first walk over the view tree. Children after a found player are not visited, so a
     * second player in the same group waits for a later pass.
     */
    private static void findAndInjectVideoPlayerViews(View rootView) {
        try {
            if (rootView instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) rootView;
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);

                    // Stops at the first player found in this group
                    if (isVideoPlayerView(child) || isIJKVideoPlayerView(child)) {
                        // A player that is already registered is left as is. After the registry is
                        // cleared, injectButtonsToVideoPlayer runs again and reuses the tagged
                        // overlay.
                        if (!injectedPlayers.containsKey(child)) {
                            injectButtonsToVideoPlayer(child);
                        }
                        return;
                    }

                    // Recursion happens only into groups that are not players, so overlays inside
                    // a player are never searched from here.
                    if (child instanceof ViewGroup) {
                        findAndInjectVideoPlayerViews(child);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Matches by exact runtime class name plus a FrameLayout check, so subclasses with another
     * name are not recognised.
     */
    private static boolean isVideoPlayerView(View view) {
        try {
            return view != null &&
                    view.getClass().getName().equals("io.dcloud.media.video.ijkplayer.VideoPlayerView") &&
                    view instanceof android.widget.FrameLayout;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isIJKVideoPlayerView(View view) {
        try {
            return view != null &&
                    view.getClass().getName().equals("io.dcloud.media.video.ijkplayer.media.IjkPlayerView") &&
                    view instanceof android.widget.FrameLayout;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Matches any FrameLayout whose class name ends in .CustomButtonContainer, whatever its
     * package.
     */
    private static boolean isCustomButtonContainerView(View view) {
        try {
            return view != null &&
                    view.getClass().getName().endsWith(".CustomButtonContainer") &&
                    view instanceof android.widget.FrameLayout;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Public entry that adds or re-registers an overlay. Objects that are not Views return at
     * once. Any exception outside the inner try drops the player silently, and the next scan tries
     * again.
     */
    public static void injectButtonsToVideoPlayer(Object player) {
        try {
            if (!(player instanceof android.view.View)) {
                return;
            }

            android.view.View playerView = (android.view.View) player;

            // Reflective accesses are routed through the privacy blockers
            Object videoPlayerCore = player;
            // For VideoPlayerView, the object that carries the fullscreen and activity members is
            // the inner mPlayerView. For IjkPlayerView, the view itself is used.
            if (isVideoPlayerView(playerView)) {
                Field mPlayerViewField = playerView.getClass().getDeclaredField("mPlayerView");
                mPlayerViewField.setAccessible(true);
                if (SerialAccessBlocker.shouldBlockField(mPlayerViewField)) {
                    videoPlayerCore = SerialAccessBlocker.blockedSystem("com.velridex.client.utils.VideoPlayerButtonInjector#injectButtonsToVideoPlayer(Ljava/lang/Object;)V",
                            "android/os/Build#SERIAL[reflection]");
                } else {
                    videoPlayerCore = mPlayerViewField.get(playerView);
                }
            }

            // Both values keep their defaults if the inner try fails early. A failure while
            // reading mAttachActivity leaves isFullscreen false.
            boolean isFullscreen = false;
            Object attachActivity = null;
            try {
                Field mAttachActivityField = videoPlayerCore.getClass().getDeclaredField("mAttachActivity");
                mAttachActivityField.setAccessible(true);
                if (SerialAccessBlocker.shouldBlockField(mAttachActivityField)) {
                    attachActivity = SerialAccessBlocker.blockedSystem("com.velridex.client.utils.VideoPlayerButtonInjector#injectButtonsToVideoPlayer(Ljava/lang/Object;)V",
                            "android/os/Build#SERIAL[reflection]");
                } else {
                    attachActivity = mAttachActivityField.get(videoPlayerCore);
                }

                // getMethod finds only a public isFullscreen, inherited ones included. A missing
                // method sends control to the fallback below.
                Method isFullscreenMethod = videoPlayerCore.getClass().getMethod("isFullscreen");
                Object[] args = new Object[0];
                isFullscreen = (Boolean) (SerialAccessBlocker.shouldBlockMethod(isFullscreenMethod, args)
                        ? SerialAccessBlocker.blockedSystem("com.velridex.client.utils.VideoPlayerButtonInjector#injectButtonsToVideoPlayer(Ljava/lang/Object;)V",
                        "android/os/Build#getSerial[reflection]")
                        : MacAccessBlocker.shouldBlock(isFullscreenMethod, args)
                        ? MacAccessBlocker.blockedReflection(isFullscreenMethod,
                        "com.velridex.client.utils.VideoPlayerButtonInjector#injectButtonsToVideoPlayer(Ljava/lang/Object;)V")
                        : isFullscreenMethod.invoke(videoPlayerCore, args));
            } catch (Exception e) {
                // Fallback: the view's context stands in for the activity, so the later Activity
                // checks still work when the context is an Activity.
                attachActivity = playerView.getContext();
            }

            // findViewWithTag also checks playerView itself. An overlay left from an earlier pass
            // is refreshed and registered again instead of being duplicated.
            android.view.View existingContainer = playerView.findViewWithTag("custom_buttons_injected");
            if (existingContainer instanceof CustomButtonContainer) {
                CustomButtonContainer customContainer = (CustomButtonContainer) existingContainer;
                customContainer.updatePlayerReference(player, isFullscreen);
                injectedPlayers.put(player, customContainer);
                return;
            }

            // An overlay found by class name but without the tag stops injection, and the player
            // stays out of the registry.
            if (findAndInjectCustomButtonContainerViews(playerView)) {
                return;
            }

            Context context = playerView.getContext();

            // The URL comes from the outer player's mUrl. If that is missing, the last URL cached
            // for the attached activity is used.
            String currentVideoUrl = getCurrentVideoUrl(player);
            if (currentVideoUrl == null && attachActivity instanceof android.app.Activity) {
                android.app.Activity activity = (android.app.Activity) attachActivity;
                currentVideoUrl = activityVideoUrls.get(activity);
            }
            // The tag set next is what later passes look for at the findViewWithTag step.
            CustomButtonContainer buttonContainer = new CustomButtonContainer(context, player, isFullscreen, currentVideoUrl);

            buttonContainer.setTag("custom_buttons_injected");

            // Only FrameLayout players get the overlay and a registry entry. For other views the
            // container stays detached, so the monitor started below stops on its first run.
            if (playerView instanceof android.widget.FrameLayout) {
                android.widget.FrameLayout.LayoutParams buttonParams = new android.widget.FrameLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT
                );
                ((android.widget.FrameLayout) playerView).addView(buttonContainer, buttonParams);
                injectedPlayers.put(player, buttonContainer);

                if (currentVideoUrl != null) {
                    lastVideoUrls.put(player, currentVideoUrl);
                }
            }

            // The monitor gets the core object, not the outer view, because isFullscreen is called
            // on it.
            startFullscreenMonitor(videoPlayerCore, buttonContainer, attachActivity);

        } catch (Exception e) {
        }
    }

    /**
     * Reports whether any CustomButtonContainer-named view sits below rootView, at any depth. It
     * does not inject anything.
     */
    private static boolean findAndInjectCustomButtonContainerViews(View rootView) {
        try {
            if (rootView instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) rootView;
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);

                    if (isCustomButtonContainerView(child)) {
                        return true;
                    }

                    if (child instanceof ViewGroup) {
                        if (findAndInjectCustomButtonContainerViews(child)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * One poll per overlay, started on the main looper. The loop stops at the first guard that
     * fails or the first exception.
     */
    private static void startFullscreenMonitor(Object player, CustomButtonContainer buttonContainer, Object attachActivity) {
        Handler handler = new Handler(Looper.getMainLooper());
        // Polls the player's fullscreen state and re-injects after a change
        handler.post(new Runnable() {
            // Starts false, so a player that is already fullscreen at the first poll counts as a
            // change. It then gets an update and a rescan at once.
            private boolean lastFullscreenState = false;

            @Override
            public void run() {
                try {
                    if (player == null || buttonContainer == null || buttonContainer.getParent() == null) return;
                    // When attachActivity is only a Context, the finishing check is skipped, and
                    // the loop runs while the container stays attached.
                    if (attachActivity instanceof android.app.Activity && (((android.app.Activity) attachActivity).isFinishing()
                            || ((android.app.Activity) attachActivity).isDestroyed())) return;

                    Method isFullscreenMethod = player.getClass().getMethod("isFullscreen");
                    Object[] args = new Object[0];
                    boolean currentFullscreenState = (Boolean) (SerialAccessBlocker.shouldBlockMethod(isFullscreenMethod, args)
                            ? SerialAccessBlocker.blockedSystem("com.velridex.client.utils.VideoPlayerButtonInjector$2#run()V",
                            "android/os/Build#getSerial[reflection]")
                            : MacAccessBlocker.shouldBlock(isFullscreenMethod, args)
                            ? MacAccessBlocker.blockedReflection(isFullscreenMethod,
                            "com.velridex.client.utils.VideoPlayerButtonInjector$2#run()V")
                            : isFullscreenMethod.invoke(player, args));

                    if (currentFullscreenState != lastFullscreenState) {
                        lastFullscreenState = currentFullscreenState;

                        // The overlay is updated at once, before the delayed rescan below.
                        updateFullscreenState(buttonContainer, player, currentFullscreenState);

                        // The 300 ms delay gives the view tree time to settle after the mode
                        // change before the rescan.
                        handler.postDelayed(() -> {
                            try {
                                if (attachActivity instanceof android.app.Activity) {
                                    android.app.Activity activity = (android.app.Activity) attachActivity;
                                    ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                                    // Clears every registered player, including those in other
                                    // activities. The rescan of this activity's decor view then
                                    // re-registers its players, reusing tagged overlays. Other
                                    // activities come back on the next 800 ms scan.
                                    getInjectedPlayers().clear();
                                    injectVideoPlayersInView(decorView);
                                }
                            } catch (Exception e) {

                            }
                        }, 300);
                    }

                    // Reposts only after a poll that completes without an exception. A missing
                    // isFullscreen, a failed invoke, a null reference, a container taken out of
                    // its player or a finishing activity at the checks above ends this loop for
                    // good.
                    handler.postDelayed(this, 500);

                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Public wrapper. Exceptions from the overlay update are swallowed so that the calling poll
     * keeps running.
     */
    public static void updateFullscreenState(CustomButtonContainer buttonContainer, Object player, boolean isFullscreen) {
        updateButtonContainerForFullscreen(buttonContainer, player, isFullscreen);
    }

    private static void updateButtonContainerForFullscreen(CustomButtonContainer buttonContainer, Object player, boolean isFullscreen) {
        try {
            buttonContainer.updatePlayerReference(player, isFullscreen);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the live map, not a copy, so clearing it changes the registry.
     */
    public static Map getInjectedPlayers() {
        return injectedPlayers;
    }

    public static android.os.Handler getMonitorHandler() {
        return monitorHandler;
    }

    /**
     * Only the player's own class is searched for mUrl, since getDeclaredField ignores
     * superclasses. A missing field ends in the catch and returns null without trying the activity
     * cache.
     */
    private static String getCurrentVideoUrl(Object player) {
        try {
            Field mUrlField = player.getClass().getDeclaredField("mUrl");
            mUrlField.setAccessible(true);
            String url = (String) (SerialAccessBlocker.shouldBlockField(mUrlField)
                    ? SerialAccessBlocker.blockedSystem("com.velridex.client.utils.VideoPlayerButtonInjector#getCurrentVideoUrl(Ljava/lang/Object;)Ljava/lang/String;",
                    "android/os/Build#SERIAL[reflection]")
                    : mUrlField.get(player));

            // A non-null mUrl wins. Otherwise the URL last recorded for the player's activity is
            // returned, or null.
            if (url != null) {
                return url;
            }

            Activity activity = getActivityFromVideoPlayer(player);
            if (activity != null) {
                return activityVideoUrls.get(activity);
            }

            return null;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Tries the view's context first. Only a non-View player, or a view whose context is not an
     * Activity, falls through to the mAttachActivity field.
     */
    private static Activity getActivityFromVideoPlayer(Object player) {
        try {
            if (player instanceof View) {
                View playerView = (View) player;
                Context context = playerView.getContext();
                if (context instanceof Activity) {
                    return (Activity) context;
                }
            }

            Field mAttachActivityField = player.getClass().getDeclaredField("mAttachActivity");
            mAttachActivityField.setAccessible(true);
            Object attachActivity;
            if (SerialAccessBlocker.shouldBlockField(mAttachActivityField)) {
                attachActivity = SerialAccessBlocker.blockedSystem("com.velridex.client.utils.VideoPlayerButtonInjector#getActivityFromVideoPlayer(Ljava/lang/Object;)Landroid/app/Activity;",
                        "android/os/Build#SERIAL[reflection]");
            } else {
                attachActivity = mAttachActivityField.get(player);
            }
            if (attachActivity instanceof Activity) {
                return (Activity) attachActivity;
            }

            return null;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns null for a player with no entry.
     */
    public static String getCurrentVideoPath(Object player) {
        return currentVideoPaths.get(player);
    }

    /**
     * Each tick runs in order: cleanup first, so that scanning and URL checks skip dead entries,
     * then the scan, the URL poll and the activity check.
     */
    private static void startVideoPlayerViewMonitor() {
        monitorRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    runStalePlayerCleanup();

                    runVideoPlayerScan();

                    runEnhancedVideoMonitoring();

                    runActivityVideoCheck();

                    // Reposts only when no exception escapes the steps above. Stale cleanup has no
                    // catch of its own, so an exception there ends the loop.
                    getMonitorHandler().postDelayed(this, 800);

                } catch (Exception e) {

                }
            }
        };

        // The first tick runs as soon as the main looper reaches it.
        monitorHandler.post(monitorRunnable);
    }

    /**
     * Public wrappers so that each loop step can also be called on its own.
     */
    public static void runStalePlayerCleanup() {
        cleanupStalePlayerReferences();
    }

    public static void runVideoPlayerScan() {
        findAndInjectVideoPlayerViews();
    }

    public static void runEnhancedVideoMonitoring() {
        enhancedVideoMonitoring();
    }

    public static void runActivityVideoCheck() {
        checkActivityVideoStates();
    }

    /**
     * The try wraps the whole walk, so an exception on one activity record skips all the records
     * after it until the next tick.
     */
    private static void findAndInjectVideoPlayerViews() {
        try {
            // Enumerates the running activities through ActivityThread.mActivities
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClass.getMethod("currentActivityThread");
            Object[] args = new Object[0];
            // currentActivityThread is static, hence the null receiver.
            Object activityThread = SerialAccessBlocker.shouldBlockMethod(currentActivityThreadMethod, args)
                    ? SerialAccessBlocker.blockedSystem("com.velridex.client.utils.VideoPlayerButtonInjector#findAndInjectVideoPlayerViews()V",
                    "android/os/Build#getSerial[reflection]")
                    : MacAccessBlocker.shouldBlock(currentActivityThreadMethod, args)
                    ? MacAccessBlocker.blockedReflection(currentActivityThreadMethod,
                    "com.velridex.client.utils.VideoPlayerButtonInjector#findAndInjectVideoPlayerViews()V")
                    : currentActivityThreadMethod.invoke(null, args);

            Field mActivitiesField = activityThreadClass.getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            Object activities;
            if (SerialAccessBlocker.shouldBlockField(mActivitiesField)) {
                activities = SerialAccessBlocker.blockedSystem("com.velridex.client.utils.VideoPlayerButtonInjector#findAndInjectVideoPlayerViews()V",
                        "android/os/Build#SERIAL[reflection]");
            } else {
                activities = mActivitiesField.get(activityThread);
            }

            if (activities instanceof java.util.Map) {
                java.util.Map<?, ?> activitiesMap = (java.util.Map<?, ?>) activities;
                // The values are activity records. Each one's activity field is read and then
                // injected.
                for (Object activityRecord : activitiesMap.values()) {
                    Field activityField = activityRecord.getClass().getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Object activity;
                    if (SerialAccessBlocker.shouldBlockField(activityField)) {
                        activity = SerialAccessBlocker.blockedSystem("com.velridex.client.utils.VideoPlayerButtonInjector#findAndInjectVideoPlayerViews()V",
                                "android/os/Build#SERIAL[reflection]");
                    } else {
                        activity = activityField.get(activityRecord);
                    }

                    if (activity instanceof android.app.Activity) {
                        injectToActivity((android.app.Activity) activity);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Removes a registry entry when its overlay is gone or detached, or when its player view is
     * detached or belongs to an activity that is finishing or destroyed. The matching
     * lastVideoUrls and currentVideoPaths entries are dropped as well.
     */
    private static void cleanupStalePlayerReferences() {
        java.util.Iterator<java.util.Map.Entry<Object, CustomButtonContainer>> iterator = injectedPlayers.entrySet().iterator();

        while (iterator.hasNext()) {
            java.util.Map.Entry<Object, CustomButtonContainer> entry = iterator.next();
            Object key = entry.getKey();
            CustomButtonContainer container = entry.getValue();

            boolean shouldRemove = false;

            // A null or detached container is enough on its own. For non-View keys, this is the
            // only removal test.
            if (container == null || container.getParent() == null) {
                shouldRemove = true;
            }

            // The view checks run only while the entry is still being kept, so each condition is
            // tested at most once.
            if (!shouldRemove && key instanceof View) {
                View playerView = (View) key;
                Context context = playerView.getContext();

                if (playerView.getParent() == null) {
                    shouldRemove = true;
                }

                if (!shouldRemove && context instanceof android.app.Activity) {
                    android.app.Activity activity = (android.app.Activity) context;
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        shouldRemove = true;
                    }
                }
            }

            if (shouldRemove) {
                iterator.remove();
                lastVideoUrls.remove(key);
                currentVideoPaths.remove(key);
            }
        }
    }

    /**
     * Iterates the live registry. onVideoSwitched must not change injectedPlayers, or the
     * iteration breaks and the catch skips the rest of the players for this tick.
     */
    private static void enhancedVideoMonitoring() {
        try {
            for (java.util.Map.Entry<Object, CustomButtonContainer> entry : injectedPlayers.entrySet()) {
                Object player = entry.getKey();
                CustomButtonContainer container = entry.getValue();

                checkVideoUrlChanged(player, container);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Last URL passed to each player's overlay, used to detect a switch.
     */
    private static Map<Object, String> lastVideoUrls = new HashMap<>();
    /**
     * Whether each activity held a player at the previous tick, used to see it disappear.
     */
    private static Map<Activity, Boolean> activityVideoStates = new HashMap<>();
    /**
     * Last non-null URL seen per activity. It serves as a fallback when a player's mUrl reads
     * null.
     */
    private static Map<Activity, String> activityVideoUrls = new HashMap<>();

    /**
     * Calls onVideoSwitched only when the reported URL differs from the last one passed on.
     * Example: mUrl is a.mp4 and the last URL is null, so the overlay gets a.mp4. A later tick
     * with a.mp4 does nothing. If mUrl then reads null while the activity cache still holds a.mp4,
     * nothing fires either.
     */
    private static void checkVideoUrlChanged(Object player, CustomButtonContainer container) {
        try {
            String currentUrl = getCurrentVideoUrl(player);
            String lastUrl = lastVideoUrls.get(player);

            Activity activity = getActivityFromVideoPlayer(player);
            if (activity != null && currentUrl != null) {
                activityVideoUrls.put(activity, currentUrl);
            }

            // A null current URL never matches here, so a player losing its URL does not trigger a
            // switch on this branch.
            if (currentUrl != null && !currentUrl.equals(lastUrl)) {
                container.onVideoSwitched(currentUrl);
                lastVideoUrls.put(player, currentUrl);
            } else if (lastUrl == null && currentUrl != null) {
                container.onVideoSwitched(currentUrl);
                lastVideoUrls.put(player, currentUrl);
            } else if (currentUrl == null && activity != null) {
                // Falls back to the URL last seen for the same activity
                String cachedUrl = activityVideoUrls.get(activity);
                if (cachedUrl != null && !cachedUrl.equals(lastUrl)) {
                    container.onVideoSwitched(cachedUrl);
                    lastVideoUrls.put(player, cachedUrl);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses the same ActivityThread walk as the scan. For each activity, it records whether a
     * player view is present now.
     */
    private static void checkActivityVideoStates() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClass.getMethod("currentActivityThread");
            Object[] args = new Object[0];
            Object activityThread = SerialAccessBlocker.shouldBlockMethod(currentActivityThreadMethod, args)
                    ? SerialAccessBlocker.blockedSystem("com.velridex.client.utils.VideoPlayerButtonInjector#checkActivityVideoStates()V",
                    "android/os/Build#getSerial[reflection]")
                    : MacAccessBlocker.shouldBlock(currentActivityThreadMethod, args)
                    ? MacAccessBlocker.blockedReflection(currentActivityThreadMethod,
                    "com.velridex.client.utils.VideoPlayerButtonInjector#checkActivityVideoStates()V")
                    : currentActivityThreadMethod.invoke(null, args);

            Field mActivitiesField = activityThreadClass.getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            Object activities;
            if (SerialAccessBlocker.shouldBlockField(mActivitiesField)) {
                activities = SerialAccessBlocker.blockedSystem("com.velridex.client.utils.VideoPlayerButtonInjector#checkActivityVideoStates()V",
                        "android/os/Build#SERIAL[reflection]");
            } else {
                activities = mActivitiesField.get(activityThread);
            }

            if (activities instanceof java.util.Map) {
                java.util.Map<?, ?> activitiesMap = (java.util.Map<?, ?>) activities;
                // A record whose activity is null reports no player and is stored under a null
                // key. cleanupDestroyedActivities removes it later in the same tick.
                for (Object activityRecord : activitiesMap.values()) {
                    Field activityField = activityRecord.getClass().getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) (SerialAccessBlocker.shouldBlockField(activityField)
                            ? SerialAccessBlocker.blockedSystem("com.velridex.client.utils.VideoPlayerButtonInjector#checkActivityVideoStates()V",
                            "android/os/Build#SERIAL[reflection]")
                            : activityField.get(activityRecord));

                    boolean hasVideoPlayer = checkActivityHasVideoPlayer(activity);

                    // An activity not seen before defaults to false, so its first sighting never
                    // triggers clearing.
                    boolean previousState = activityVideoStates.getOrDefault(activity, false);

                    // Clears only on a drop from present to absent. Example: true at the last tick
                    // and false now clears the cache. False both times does nothing.
                    if (previousState && !hasVideoPlayer) {
                        clearVideoPathForActivity(activity);
                    }

                    activityVideoStates.put(activity, hasVideoPlayer);
                }

                // Runs only when mActivities was read as a Map, after every record has been
                // handled.
                cleanupDestroyedActivities();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Null or finishing activities count as having no player.
     */
    private static boolean checkActivityHasVideoPlayer(Activity activity) {
        try {
            if (activity == null || activity.isFinishing()) {
                return false;
            }

            View decorView = activity.getWindow().getDecorView();
            return findVideoPlayerInView(decorView);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Unlike the injection walk, this one returns on the first player at any depth. It has no
     * catch, so errors go to the caller's catch.
     */
    private static boolean findVideoPlayerInView(View view) {
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup parent = (android.view.ViewGroup) view;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);

                if (isVideoPlayerView(child) || isIJKVideoPlayerView(child)) {
                    return true;
                }

                if (child instanceof android.view.ViewGroup) {
                    if (findVideoPlayerInView(child)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Drops the activity's cached URL and the registry entries whose overlay was made with this
     * activity as its context, compared by identity. The matching currentVideoPaths entries go
     * too. lastVideoUrls entries follow only for View players whose context is the activity.
     */
    private static void clearVideoPathForActivity(Activity activity) {
        if (activity == null) return;

        activityVideoUrls.remove(activity);

        java.util.Iterator<java.util.Map.Entry<Object, CustomButtonContainer>> iterator = injectedPlayers.entrySet().iterator();

        while (iterator.hasNext()) {
            java.util.Map.Entry<Object, CustomButtonContainer> entry = iterator.next();
            Object player = entry.getKey();
            CustomButtonContainer container = entry.getValue();

            // The overlay's context is the player view's context, taken at creation, so this
            // matches overlays built inside the activity.
            if (container.getContext() == activity) {
                currentVideoPaths.remove(player);
                iterator.remove();
            }
        }

        // Non-View keys are kept here. The stale cleanup removes them once their container is
        // detached.
        java.util.Iterator<java.util.Map.Entry<Object, String>> urlIterator = lastVideoUrls.entrySet().iterator();

        while (urlIterator.hasNext()) {
            java.util.Map.Entry<Object, String> entry = urlIterator.next();
            Object player = entry.getKey();

            if (player instanceof View) {
                View playerView = (View) player;
                if (playerView.getContext() == activity) {
                    urlIterator.remove();
                }
            }
        }
    }

    /**
     * Drops entries for null, finishing or destroyed activities from activityVideoStates and
     * clears their related data.
     */
    private static void cleanupDestroyedActivities() {
        java.util.Iterator<java.util.Map.Entry<Activity, Boolean>> iterator = activityVideoStates.entrySet().iterator();

        while (iterator.hasNext()) {
            java.util.Map.Entry<Activity, Boolean> entry = iterator.next();
            Activity activity = entry.getKey();

            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                iterator.remove();
                // This works on different maps than the iterator above, so removing from them here
                // does not disturb that iteration.
                clearVideoPathForActivity(activity);
            }
        }
    }

    /**
     * Empties every map, the player registry included. Players that are still showing are found
     * and re-registered by the next scan.
     */
    public static void clearAllVideoPaths() {
        currentVideoPaths.clear();
        lastVideoUrls.clear();
        activityVideoStates.clear();
        activityVideoUrls.clear();
        injectedPlayers.clear();
    }
}
