/*
 * Plays the fifty-tones game's four short sounds from one shared SoundPool. The constructor loads
 * each raw resource under the key group times 100 plus index, and play looks that key up. The id
 * of the last stream played once is remembered so it alone can be paused, and onPauseAll pauses
 * everything.
 */
package com.velridex.client.utils;

import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.velridex.client.R;

/**
 * The fifty-tones game's short sounds, named by group and index: (2, 10) right answer, (2, 11)
 * wrong answer, (3, 2) tap, (3, 13) dialog.
 */
public class FiftyGameMediaManager {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static FiftyGameMediaManager instance;
    private final SoundPool soundPool;
    /**
     * Maps the combined key to a SoundPool sound id; for example (3, 13) is stored under 313. An
     * index of 100 or more would clash with the next group.
     */
    private final SparseIntArray sounds = new SparseIntArray();
    /**
     * Only sounds played without looping are stored here, so a looping stream cannot be paused
     * through onMSinglePause.
     */
    private int singleStream;

    private FiftyGameMediaManager() {
        // Up to four streams can sound at once.
        soundPool = new SoundPool.Builder().setMaxStreams(4)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build()).build();
        int[][] table = {{2, 10, R.raw.fifty_game_right}, {2, 11, R.raw.fifty_game_wrong},
                {3, 2, R.raw.fifty_game_click}, {3, 13, R.raw.fifty_game_dialog}};
        for (int[] sound : table) {
            // load runs asynchronously, so a sound played right after construction may not be
            // ready yet.
            sounds.put(sound[0] * 100 + sound[1], soundPool.load(BaseApplication.getContext(), sound[2], 1));
        }
    }

    public static synchronized FiftyGameMediaManager getInstance() {
        if (instance == null) {
            instance = new FiftyGameMediaManager();
        }
        return instance;
    }

    /**
     * Plays a sound once, or until paused when loop is set; volume 0..1.
     */
    public void play(int type, int index, boolean loop, float volume) {
        // SparseIntArray returns 0 for a missing key, so a group and index pair that is not in the
        // table plays nothing.
        int soundId = sounds.get(type * 100 + index);
        if (soundId == 0) {
            return;
        }
        // A loop count of -1 makes SoundPool repeat until the stream is paused or stopped; 0 plays
        // it once.
        int stream = soundPool.play(soundId, volume, volume, 1, loop ? -1 : 0, 1f);
        if (!loop) {
            singleStream = stream;
        }
    }

    /**
     * Pauses the last sound played once.
     */
    public void onMSinglePause() {
        // Before any one-shot play, singleStream is still 0.
        soundPool.pause(singleStream);
    }

    public void onPauseAll() {
        // autoPause pauses every active stream, looping ones included.
        soundPool.autoPause();
    }
}
