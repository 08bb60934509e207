package com.velridex.client.event;

import com.velridex.client.module.scene.SceneActionInfoBean;

/**
 * Posted sticky with the downloaded script of a section, for the scene player.
 */
public class SceneActionEvent {
    public final SceneActionInfoBean sceneActionInfo;

    public SceneActionEvent(SceneActionInfoBean sceneActionInfo) {
        this.sceneActionInfo = sceneActionInfo;
    }

    public SceneActionInfoBean getSceneActionInfo() {
        return sceneActionInfo;
    }
}
