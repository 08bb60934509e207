package com.velridex.client.module.scene;

/**
 * The body that stores an uploaded recording as the audio of a dialogue page.
 */
public class SceneSaveAudioBean {
    public String audioUrl;
    public int pageId;

    public SceneSaveAudioBean(String audioUrl, int pageId) {
        this.audioUrl = audioUrl;
        this.pageId = pageId;
    }
}
