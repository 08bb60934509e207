package uts.sdk.modules.ytRecorder;

/** start's options; a null value keeps the default. */
public class YTRecorderManagerStartOption {
    /** The longest recording in ms (60000): it stops by itself then. */
    public Number duration;
    public Number sampleRate;
    public Number numberOfChannels;
    public Number encodeBitRate;
}
