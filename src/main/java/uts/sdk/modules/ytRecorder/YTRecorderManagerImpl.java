/*
 * Records microphone audio into an AAC file in the app cache and reports the outcome through five
 * listener lists. start configures a MediaRecorder and stores it only after it starts, so a
 * non-null recorder means a recording is running. stop and cancel both go through release, which
 * clears that field first. stop reports the file path, elapsed time and size, cancel deletes the
 * file, failures go to error listeners as messages, and frame listeners are never called.
 */
package uts.sdk.modules.ytRecorder;

import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.dcloud.uts.UTSAndroid;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** YTRecorderManager over Android's MediaRecorder: the microphone into an AAC file in the app's cache. */
public class YTRecorderManagerImpl implements YTRecorderManager {
    /**
     * The on methods add to these lists and the off methods remove from them. A callback added
     * twice is called twice, and one off call removes one copy.
     */
    private final List<Function1<? super GeneralCallbackResult, Unit>> errorListeners = new ArrayList<>();
    private final List<Function1<? super YTRecorderManagerOnStartListenerResult, Unit>> startListeners = new ArrayList<>();
    private final List<Function1<? super GeneralCallbackResult, Unit>> cancelListeners = new ArrayList<>();
    private final List<Function1<? super YTRecorderManagerOnStopListenerResult, Unit>> stopListeners = new ArrayList<>();
    private final List<Function1<? super YTRecorderManagerOnFrameRecordedListenerResult, Unit>> frameListeners = new ArrayList<>();
    /**
     * Non-null exactly while a recording runs. The checks in start, stop and cancel all rely on
     * this.
     */
    private MediaRecorder recorder;
    private File file;
    /**
     * Taken from elapsedRealtime, so the reported duration is not affected by wall-clock changes.
     */
    private long startedAt;

    @Override
    public void start(YTRecorderManagerStartOption options) {
        // A second start while recording is refused rather than opening another recorder on the
        // microphone.
        if (recorder != null) {
            emit(errorListeners, new GeneralCallbackResult("start:fail is recording"));
            return;
        }
        YTRecorderManagerStartOption option = options != null ? options : new YTRecorderManagerStartOption();
        // The timestamped name gives each recording its own file, in the form record_<millis>.m4a.
        file = new File(UTSAndroid.getAppContext().getCacheDir(), "record_" + System.currentTimeMillis() + ".m4a");
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // Each option falls back separately: 44100 Hz, one channel, 64000 bit/s and a 60000 ms
            // limit. Given values are truncated to int.
            mediaRecorder.setAudioSamplingRate(value(option.sampleRate, 44100));
            mediaRecorder.setAudioChannels(value(option.numberOfChannels, 1));
            mediaRecorder.setAudioEncodingBitRate(value(option.encodeBitRate, 64000));
            mediaRecorder.setMaxDuration(value(option.duration, 60000));
            // When the duration limit is reached, the recording ends through stop, so stop
            // listeners still receive the file.
            mediaRecorder.setOnInfoListener((mr, what, extra) -> {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    stop();
                }
            });
            // MediaRecorder needs this order: source, format and encoder, then output file, then
            // prepare, and start last.
            mediaRecorder.setOutputFile(file.getPath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            // The half-built recorder is released and never stored, so the manager stays idle and
            // start can be tried again.
            mediaRecorder.release();
            emit(errorListeners, new GeneralCallbackResult("start:fail " + e.getMessage()));
            return;
        }
        // Stored only once start has succeeded, which makes stop and cancel act on a running
        // recording only.
        recorder = mediaRecorder;
        startedAt = SystemClock.elapsedRealtime();
        emit(startListeners, new YTRecorderManagerOnStartListenerResult());
    }

    @Override
    public void stop() {
        if (recorder == null) {
            emit(errorListeners, new GeneralCallbackResult("stop:fail not recording"));
        } else if (release()) {
            // Duration is the elapsed time since start. Started at 10000 ms and stopped at 13500
            // ms, it gives 3500.
            emit(stopListeners, new YTRecorderManagerOnStopListenerResult(file.getPath(),
                    SystemClock.elapsedRealtime() - startedAt, file.length()));
        } else {
            emit(errorListeners, new GeneralCallbackResult("stop:fail nothing recorded"));
        }
    }

    @Override
    public void cancel() {
        // Unlike stop, a cancel with no recording emits nothing at all.
        if (recorder != null) {
            release();
            // Runs even when release already deleted the file because nothing was recorded.
            file.delete();
            emit(cancelListeners, new GeneralCallbackResult("cancel:ok"));
        }
    }

    /** Ends the recording; false when it held no sound yet (its file is then dropped). */
    private boolean release() {
        MediaRecorder mediaRecorder = recorder;
        // The field is cleared before stopping, so the manager is idle even if stop throws.
        recorder = null;
        try {
            mediaRecorder.stop();
            return true;
        } catch (RuntimeException e) {
            file.delete();
            return false;
        } finally {
            // Released on both paths so the microphone is freed.
            mediaRecorder.release();
        }
    }

    private static int value(Number number, int orElse) {
        // A null value gives the default, and 22050.7 gives 22050.
        return number != null ? number.intValue() : orElse;
    }

    private static <T> void emit(List<Function1<? super T, Unit>> listeners, T result) {
        // Iterates over a copy, so a listener can add or remove listeners during the call without
        // a ConcurrentModificationException.
        for (Function1<? super T, Unit> listener : new ArrayList<>(listeners)) {
            listener.invoke(result);
        }
    }

    @Override
    public void onError(Function1<? super GeneralCallbackResult, Unit> callback) {
        errorListeners.add(callback);
    }

    @Override
    public void onStart(Function1<? super YTRecorderManagerOnStartListenerResult, Unit> callback) {
        startListeners.add(callback);
    }

    @Override
    public void onCancel(Function1<? super GeneralCallbackResult, Unit> callback) {
        cancelListeners.add(callback);
    }

    @Override
    public void onStop(Function1<? super YTRecorderManagerOnStopListenerResult, Unit> callback) {
        stopListeners.add(callback);
    }

    @Override
    public void onFrameRecorded(Function1<? super YTRecorderManagerOnFrameRecordedListenerResult, Unit> callback) {
        frameListeners.add(callback);
    }

    @Override
    public void offError(Function1<? super GeneralCallbackResult, Unit> callback) {
        errorListeners.remove(callback);
    }

    @Override
    public void offStart(Function1<? super YTRecorderManagerOnStartListenerResult, Unit> callback) {
        startListeners.remove(callback);
    }

    @Override
    public void offCancel(Function1<? super GeneralCallbackResult, Unit> callback) {
        cancelListeners.remove(callback);
    }

    @Override
    public void offStop(Function1<? super YTRecorderManagerOnStopListenerResult, Unit> callback) {
        stopListeners.remove(callback);
    }

    @Override
    public void offFrameRecorded(Function1<? super YTRecorderManagerOnFrameRecordedListenerResult, Unit> callback) {
        frameListeners.remove(callback);
    }

    /**
     * Removes listeners of all five kinds. A running recording continues, but its results then
     * reach no one.
     */
    @Override
    public void off() {
        errorListeners.clear();
        startListeners.clear();
        cancelListeners.clear();
        stopListeners.clear();
        frameListeners.clear();
    }
}
