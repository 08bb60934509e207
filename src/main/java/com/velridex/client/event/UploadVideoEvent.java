package com.velridex.client.event;

import com.velridex.client.module.community.VideoBean;

/**
 * A video post handed over for uploading: the video's path, the text, topic id (-1: none), the
 * 青委 flag and the video's details.
 */
public class UploadVideoEvent {
    public final String path;
    public final String content;
    public final int topicId;
    public final int qwFlag;
    public final VideoBean videoBean;

    public UploadVideoEvent(String path, String content, int topicId, int qwFlag, VideoBean videoBean) {
        this.path = path;
        this.content = content;
        this.topicId = topicId;
        this.qwFlag = qwFlag;
        this.videoBean = videoBean;
    }
}
