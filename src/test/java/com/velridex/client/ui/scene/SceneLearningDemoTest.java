/*
 * Checks the looping background sound of SceneLearningActivity. The player is read from slot 0 of
 * MediaManager's mediaMap; it must be playing and looping, and the next button must move step to
 * 1. Running the lifecycle through pause, stop and destroy must release the manager. A second
 * visit must then get a new player that plays again.
 */
package com.velridex.client.ui.scene;

import android.media.MediaPlayer;

import com.velridex.client.AppTestRunner;
import com.velridex.client.utils.MediaManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class SceneLearningDemoTest {

    @Test
    public void startsItsBackgroundLoopAndOpensAgainAfterRelease() {
        // Every media source is given a 1000 ms duration and no preparation delay, so
        // Robolectric's MediaPlayer can be prepared and started at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<SceneLearningActivity> first = Robolectric.buildActivity(SceneLearningActivity.class).setup();
        MediaPlayer background = MediaManager.getInstance(first.get()).mediaMap.get(0);
        assertTrue(background.isPlaying());
        assertTrue(background.isLooping());

        first.get().tvNext.performClick();
        assertEquals(1, first.get().step);
        // Stop and destroy are reached in lifecycle order, because the release on leaving runs
        // from there.
        first.pause().stop().destroy();

        // released on leaving: a second visit gets a new manager and plays again
        SceneLearningActivity second = Robolectric.buildActivity(SceneLearningActivity.class).setup().get();
        assertNotSame(background, MediaManager.getInstance(second).mediaMap.get(0));
        assertTrue(MediaManager.getInstance(second).mediaMap.get(0).isPlaying());
    }
}
