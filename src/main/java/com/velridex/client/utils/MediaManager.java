/*
 * Plays one looping background track through a MediaPlayer and short clips through a SoundPool,
 * both on the music stream, each gated by its own on/off flag. getInstance lazily builds a shared
 * static instance from the first activity it receives, and later activities are ignored until
 * release() clears it. The constructor prepares the player and queues loads for every clip, after
 * which play and pause calls look up players, sound IDs and stream IDs by small integer keys. Both
 * flags start false, so nothing plays until setOpenBgState or setOpenEffectState enables it.
 */
package com.velridex.client.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.velridex.client.R;
import com.velridex.client.base.activity.BaseAudioActivity;

import java.io.IOException;
import java.util.HashMap;

public class MediaManager {
    /**
     * 音效（铃声、警报）等使用
     */
    public SoundPool soundPool;

    /**
     * 单例对象
     */
    public static MediaManager mediaManager;
    /**
     * Keys run from 0 to STATIC_MEDIA_TYPE_COUNT - 1, and each maps to a prepared, looping player.
     */
    public HashMap<Integer, MediaPlayer> mediaMap;
    /**
     * Holds one entry per soundListID element, so keys 0 to 3, each mapped to the sound ID that
     * SoundPool.load returned.
     */
    public HashMap<Integer, Integer> soundPoolMap;
    /**
     * The stream ID play() returned for each sound key; pause() takes a stream ID, not a sound ID.
     */
    public HashMap<Integer, Integer> streamIdMap = new HashMap<Integer, Integer>();

    public BaseAudioActivity mActivity;

    /**
     * 定义IDs
     */
    public int mediaListID[] = {R.raw.bg_scene_1};
    public int soundListID[] = {R.raw.b13, R.raw.b14, R.raw.b21, R.raw.b22};

    /**
     * SoundPool相关参数定义
     */
    public final int maxStreams = 10;
    public final int srcQuality = 100;
    public final float soundSpeed = 1.0f;
    public final int soundPriority = 1;

    /**
     * Media列表HashMap索引
     */
    public static final int STATIC_MEDIA_TYPE_BGSOUND = 0;
    public static final int STATIC_MEDIA_TYPE_COUNT = 1;

    /**
     * Sound列表HashMap索引
     */
    public static final int STATIC_SOUND_TYPE_DINGDONG = 0;
    public static final int STATIC_SOUND_TYPE_COUNT = 1;

    /**
     * Both default to false, so playMedia and playSound return early until the setters turn them
     * on.
     */
    public boolean blnOpenEffectSound, blnOpenBgSound;

    public MediaManager(BaseAudioActivity activity) {
        this.mActivity = activity;
        // MediaPlayer是用于控制背景（上课铃声），SoundPool是用于效果声的播放
        initMediaPlayer();
        initSoundPool();
    }

    /**
     * 返回单例对象。<br>
     */
    public static MediaManager getInstance(BaseAudioActivity activity) {
        // The activity argument only matters when no instance exists, which is on the first call
        // or after release().
        if (null == mediaManager)
            mediaManager = new MediaManager(activity);
        return mediaManager;
    }

    /**
     * 初始化MediaPlayer
     */
    @SuppressLint("UseSparseArrays")
    private void initMediaPlayer() {
        mediaMap = new HashMap<Integer, MediaPlayer>();
        for (int i = 0; i < STATIC_MEDIA_TYPE_COUNT; i++) {
            MediaPlayer mPlayer = new MediaPlayer();
            AssetFileDescriptor afd = mActivity.getResources().openRawResourceFd(mediaListID[0]);
            try {
                mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // prepare() is synchronous, so the player can be started as soon as the
                // constructor returns; if an IOException is thrown, the stack trace is printed and
                // the player is still stored.
                mPlayer.prepare();
                afd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mPlayer.setLooping(true); //设置循环
            // Volume is a 0 to 1 scale per channel, so the track plays at 5 percent of the stream
            // volume.
            mPlayer.setVolume(0.05f, 0.05f);
            mediaMap.put(i, mPlayer); //设置背景音频
        }
    }

    /**
     * 初始化SoundPool
     */
    @SuppressLint("UseSparseArrays")
    private void initSoundPool() {
        soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, srcQuality);

        soundPoolMap = new HashMap<Integer, Integer>();
        for (int i = 0; i < soundListID.length; i++) {
            // Loading runs asynchronously and the sound ID comes back at once; a clip played
            // before its load finishes may be silent.
            soundPoolMap.put(i, soundPool.load(mActivity, soundListID[i], soundPriority));
        }
    }

    /**
     * 暂停背景音乐
     */
    public void pauseMedia(int typeIndex) {
        MediaPlayer p = mediaMap.get(typeIndex);
        if (p != null && p.isPlaying())
            p.pause();
    }

    /**
     * 暂停铃声声音
     *
     * @param typeIndex 铃声·整型标识
     */
    public void pauseSound(int typeIndex) {
        // Skips sounds not played yet, which have no stream to pause.
        if (streamIdMap.containsKey(typeIndex))
            soundPool.pause(streamIdMap.get(typeIndex));
    }

    /**
     * 播放循环背景音乐
     */
    public void playMedia(int typeIndex) {
        if (!blnOpenBgSound)
            return;
        MediaPlayer p = mediaMap.get(typeIndex);
        // The isPlaying check avoids re-issuing start(); after a pause, start() resumes from the
        // paused position.
        if (p != null && !p.isPlaying())
            p.start();
    }

    /**
     * 播放上课铃声声音
     *
     * @param typeIndex 铃声·整型标识
     * @param loop      重复次数
     */
    public void playSound(int typeIndex, int loop) {
        if (!blnOpenEffectSound)
            return;
        AudioManager am = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        // Each effect raises the device music volume to its maximum, and since the background
        // player shares STREAM_MUSIC, it gets louder too.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                AudioManager.FLAG_PLAY_SOUND);
        float streamVolumeMax = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // For loop, 0 plays once, -1 repeats forever and n adds n repeats; the new stream ID
        // replaces the key's earlier one, so pauseSound reaches only the latest stream.
        streamIdMap.put(typeIndex, soundPool.play(soundPoolMap.get(typeIndex), streamVolumeMax, streamVolumeMax, soundPriority, loop,
                soundSpeed));
    }

    /**
     * 释放资源
     */
    public void release() {
        if (soundPool != null) {
            // Nulling the pool makes a second release() skip it, and the cleared map makes the
            // player loop run zero times. The next getInstance builds a new manager.
            soundPool.release();
            soundPool = null;
        }
        // Indexing by position works because the keys are exactly 0 to size - 1.
        for (int i = 0; i < mediaMap.size(); i++) {
            mediaMap.get(i).release();
        }
        mediaMap.clear();
        mediaManager = null;
    }

    /**
     * 设置是否开启背景声音
     *
     * @param blnOpen 是否开启
     */
    public void setOpenBgState(boolean blnOpen) {
        blnOpenBgSound = blnOpen;
        // Disabling pauses every player, but enabling restarts nothing; playMedia must be called
        // again.
        if (!blnOpen && mediaMap != null) {
            for (int i = 0; i < mediaMap.size(); i++) {
                mediaMap.get(i).pause();
            }
        }
    }

    /**
     * 设置是否开启效果声音
     *
     * @param blnOpen 是否开启
     */
    public void setOpenEffectState(boolean blnOpen) {
        blnOpenEffectSound = blnOpen;
        if (!blnOpen && soundPoolMap != null) {
            // This walks keys 0 to 3, and pauseSound skips any key that has never been played.
            for (int i = 0; i < soundPoolMap.size(); i++) {
                pauseSound(i);
            }
        }
    }
}
