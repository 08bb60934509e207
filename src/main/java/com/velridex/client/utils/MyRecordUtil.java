package com.velridex.client.utils;

import android.media.MediaRecorder;

import java.io.IOException;

/**
 * Records the microphone as AAC into a file, one recording at a time.
 */
public class MyRecordUtil {
    private static MediaRecorder recorder;
    private static String recordPath;

    /**
     * maxDurationMs 0 records until stopRecord.
     */
    public static void startAACRecord(String path, int maxDurationMs) {
        clearRecord();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(path);
        if (maxDurationMs > 0) {
            recorder.setMaxDuration(maxDurationMs);
        }
        try {
            recorder.prepare();
            recorder.start();
            recordPath = path;
        } catch (IOException | RuntimeException e) {
            clearRecord();
        }
    }

    /**
     * Ends the recording and gives its file, or null when nothing was recorded.
     */
    public static String stopRecord() {
        String path = recordPath;
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                path = null;
            }
        }
        clearRecord();
        return path;
    }

    public static void clearRecord() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        recordPath = null;
    }
}
