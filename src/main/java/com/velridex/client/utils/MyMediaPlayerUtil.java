/*
 * Plays audio through one static MediaPlayer that is created lazily and shared by all callers.
 * Each play call resets the player, so whatever was playing stops and earlier listeners are
 * replaced. clearPlayer releases the player, and the next call creates a new one.
 */
package com.velridex.client.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

/**
 * Plays one audio url at a time on a single shared MediaPlayer: a new play stops the one before.
 */
public class MyMediaPlayerUtil {
    /**
     * Null until the first getMediaPlayer call and again after clearPlayer.
     */
    public static MediaPlayer mediaPlayer;

    public static MediaPlayer getMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        return mediaPlayer;
    }

    /**
     * Plays url from the start as soon as it is prepared.
     */
    public static void PlayAudioMusic(String url, MediaPlayer.OnCompletionListener completionListener, Context context) {
        MediaPlayer player = getMediaPlayer();
        try {
            // reset returns the player to its idle state, which setDataSource needs; without it a
            // second play would throw.
            player.reset();
            player.setDataSource(context, Uri.parse(url));
            // Playback starts as soon as preparation finishes, from the start of the audio.
            player.setOnPreparedListener(MediaPlayer::start);
            player.setOnCompletionListener(completionListener);
            player.prepareAsync();
        } catch (Exception e) {
            Log.e("MyMediaPlayerUtil", "PlayAudioMusic: " + url, e);
        }
    }

    /**
     * Prepares url at the given speed; preparedListener decides when to start.
     */
    public static void PlayAudioAsync(String url, float speed, MediaPlayer.OnPreparedListener preparedListener,
                                      MediaPlayer.OnCompletionListener completionListener) {
        MediaPlayer player = getMediaPlayer();
        try {
            player.reset();
            // Unlike PlayAudioMusic, this one passes the url as a plain string without a Context.
            player.setDataSource(url);
            player.setOnPreparedListener(mp -> {
                // The speed is applied only on Android 6.0 (M) and above; on older devices the
                // audio plays at normal speed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mp.setPlaybackParams(new PlaybackParams().setSpeed(speed));
                }
                // The caller's listener runs after the speed is set and must call start itself.
                preparedListener.onPrepared(mp);
            });
            player.setOnCompletionListener(completionListener);
            player.prepareAsync();
        } catch (Exception e) {
            Log.e("MyMediaPlayerUtil", "PlayAudioAsync: " + url, e);
        }
    }

    public static void clearPlayer() {
        if (mediaPlayer != null) {
            // After release the old player cannot be used again, so the field is nulled to make
            // the next call build a fresh one.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
