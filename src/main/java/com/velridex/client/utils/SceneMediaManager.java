/*
 * Keeps one MediaPlayer per channel number in a single shared instance and plays, replaces, pauses
 * and releases them. play builds a player and stores it in the channel maps with its path and the
 * views taken from pendingAnimViews, which bindAminView fills. It then prepares the player
 * asynchronously; the prepared callback starts it and its pulse animation. Completion or stop
 * removes all three map entries and clears the animations. onPause and onResume share the paused
 * list, and the background music's volume is always bgmLevel times bgVolume.
 */
package com.velridex.client.utils;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.client.ytkorean.library_base.constants.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The sounds of the scene player, one player per channel: 1 the background music (looping), 2 the
 * voice of a line or a recording (at the chosen play speed), 3 sound effects. Views bound before a
 * play pulse while that sound runs.
 */
public class SceneMediaManager {
    public static final int CHANNEL_BGM = 1;
    public static final int CHANNEL_VOICE = 2;
    private static SceneMediaManager instance;

    public final Map<Integer, MediaPlayer> players = new HashMap<>();
    public final Map<Integer, String> paths = new HashMap<>();
    public final Map<Integer, List<View>> animViews = new HashMap<>();
    /**
     * Players paused by onPause and restarted by onResume; stop removes a player here before
     * releasing it, so onResume does not start a released player.
     */
    public final List<MediaPlayer> paused = new ArrayList<>();
    /**
     * Views wait here until the next play call takes them, whichever channel that call names.
     */
    public final List<View> pendingAnimViews = new ArrayList<>();
    /**
     * bgVolume is the share set by setBgVolume and bgmLevel the volume last passed to play for the
     * BGM channel; the BGM player runs at their product, e.g. 0.8 × 0.5 = 0.4.
     */
    public float bgVolume = 1f;
    public float bgmLevel = 1f;

    public static SceneMediaManager getInstance() {
        if (instance == null) {
            instance = new SceneMediaManager();
        }
        return instance;
    }

    public void bindAminView(View view, int channel) {
        pendingAnimViews.add(view);
    }

    /**
     * Plays path on a channel, replacing what it played. The same sound asked again while it is
     * still playing keeps playing and only takes the newly bound views.
     */
    public void play(int channel, String path, boolean loop, float volume) {
        // Copied and cleared first, so the pending views go to this call even when it returns
        // early.
        List<View> views = new ArrayList<>(pendingAnimViews);
        pendingAnimViews.clear();
        MediaPlayer current = players.get(channel);
        // The player is kept only when it is still playing the same path; a paused one (isPlaying
        // false) is released and replaced by a new player.
        if (current != null && path.equals(paths.get(channel)) && current.isPlaying()) {
            animViews.get(channel).addAll(views);
            startPulse(views);
            return;
        }
        // Releases the channel's previous player and clears its views' animations before the new
        // player is registered under the same key.
        stop(channel);
        MediaPlayer player = new MediaPlayer();
        players.put(channel, player);
        paths.put(channel, path);
        animViews.put(channel, views);
        // Stored before the data source is set, so a later setBgVolume scales this new level.
        if (channel == CHANNEL_BGM) {
            bgmLevel = volume;
        }
        try {
            player.setDataSource(path);
        } catch (IOException e) {
            // A bad data source undoes the map entries put just above and releases the new player.
            stop(channel);
            return;
        }
        player.setLooping(loop);
        // Example: BGM at volume 0.8 while bgVolume is 0.5 plays at 0.4; the other channels use
        // volume as given.
        player.setVolume(channel == CHANNEL_BGM ? volume * bgVolume : volume, channel == CHANNEL_BGM ? volume * bgVolume : volume);
        // Starting waits for prepareAsync to finish; the voice channel first takes the user's play
        // speed.
        player.setOnPreparedListener(mp -> {
            if (channel == CHANNEL_VOICE) {
                mp.setPlaybackParams(new PlaybackParams().setSpeed(Constants.SP.playSpeed));
            }
            mp.start();
            startPulse(animViews.get(channel));
        });
        // On a natural end the channel is cleared; a voice ending restores the background music to
        // its full share.
        player.setOnCompletionListener(mp -> {
            stop(channel);
            if (channel == CHANNEL_VOICE) {
                setBgVolume(1f);
            }
        });
        player.prepareAsync();
    }

    /**
     * Works on an empty channel too, because each remove there just returns null.
     */
    public void stop(int channel) {
        MediaPlayer player = players.remove(channel);
        paths.remove(channel);
        List<View> views = animViews.remove(channel);
        if (views != null) {
            for (View view : views) {
                view.clearAnimation();
            }
        }
        if (player != null) {
            paused.remove(player);
            player.release();
        }
    }

    /**
     * Each view fades from full to 40% opacity and back every half second, without end, until stop
     * clears its animation.
     */
    public void startPulse(List<View> views) {
        for (View view : views) {
            Animation pulse = new AlphaAnimation(1f, 0.4f);
            pulse.setDuration(500);
            pulse.setRepeatMode(Animation.REVERSE);
            pulse.setRepeatCount(Animation.INFINITE);
            view.startAnimation(pulse);
        }
    }

    /**
     * The background music's share of its volume, lowered while a voice plays or the user records.
     */
    public void setBgVolume(float bgVolume) {
        // Stored even when no BGM is playing, so the next BGM play starts at the lowered share.
        this.bgVolume = bgVolume;
        MediaPlayer bgm = players.get(CHANNEL_BGM);
        if (bgm != null) {
            bgm.setVolume(bgmLevel * bgVolume, bgmLevel * bgVolume);
        }
    }

    public boolean getBGMstaus() {
        MediaPlayer bgm = players.get(CHANNEL_BGM);
        return bgm != null && bgm.isPlaying();
    }

    /**
     * Records only the players that are actually playing, so onResume restarts just those.
     */
    public void onPause() {
        for (MediaPlayer player : players.values()) {
            if (player.isPlaying()) {
                player.pause();
                paused.add(player);
            }
        }
    }

    public void onResume() {
        for (MediaPlayer player : paused) {
            player.start();
        }
        paused.clear();
    }

    public void release() {
        // Iterates over a copy of the keys, because stop removes entries from players.
        for (Integer channel : new ArrayList<>(players.keySet())) {
            stop(channel);
        }
        pendingAnimViews.clear();
        // Resets the share to full; bgmLevel keeps its last value.
        bgVolume = 1f;
    }
}
