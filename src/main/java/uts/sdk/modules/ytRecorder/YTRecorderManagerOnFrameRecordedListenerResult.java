package uts.sdk.modules.ytRecorder;

/** A recorded frame. MediaRecorder writes a file, not frames, so YTRecorderManagerImpl sends none. */
public class YTRecorderManagerOnFrameRecordedListenerResult {
}
