package uts.sdk.modules.ytTrtcPipManager;

/** The picture-in-picture window's shape: the video's width and height (16:9 when not given). */
public class YTPIPManagerStartPictureInPictureOptions {
    public Number width;
    public Number height;
}
