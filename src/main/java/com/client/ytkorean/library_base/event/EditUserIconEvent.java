package com.client.ytkorean.library_base.event;

/**
 * A new avatar picture was chosen: the path of its file.
 */
public class EditUserIconEvent {
    public String path;

    public EditUserIconEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
