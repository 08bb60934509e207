package com.client.ytkorean.library_base.event;

/**
 * A user operation to report to the server (e.g. "counselor", "window"), with its extra value.
 */
public class SaveUserOperationEvent {
    public String type;
    public String extend;

    public SaveUserOperationEvent(String type) {
        this.type = type;
    }

    public SaveUserOperationEvent(String type, String extend) {
        this.type = type;
        this.extend = extend;
    }

    public String getType() {
        return type;
    }

    public String getExtend() {
        return extend;
    }
}
