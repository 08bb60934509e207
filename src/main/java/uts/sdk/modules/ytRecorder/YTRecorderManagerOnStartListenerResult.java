package uts.sdk.modules.ytRecorder;

/** Recording has begun; nothing more to tell. */
public class YTRecorderManagerOnStartListenerResult {
}
