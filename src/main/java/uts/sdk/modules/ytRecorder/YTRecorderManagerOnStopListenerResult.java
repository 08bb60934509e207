package uts.sdk.modules.ytRecorder;

/** The recording: its file (AAC in MPEG-4), its length in ms and its size in bytes. */
public class YTRecorderManagerOnStopListenerResult {
    public final String tempFilePath;
    public final long duration;
    public final long fileSize;

    public YTRecorderManagerOnStopListenerResult(String tempFilePath, long duration, long fileSize) {
        this.tempFilePath = tempFilePath;
        this.duration = duration;
        this.fileSize = fileSize;
    }
}
