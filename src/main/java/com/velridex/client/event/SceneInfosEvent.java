package com.velridex.client.event;

import java.util.List;

/**
 * The names of the sections of a scene.
 */
public class SceneInfosEvent {
    public final List<String> sceneInfos;

    public SceneInfosEvent(List<String> sceneInfos) {
        this.sceneInfos = sceneInfos;
    }

    public List<String> getSceneInfos() {
        return sceneInfos;
    }
}
