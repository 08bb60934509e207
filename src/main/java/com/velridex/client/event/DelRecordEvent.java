package com.velridex.client.event;

/**
 * Asks the works list to delete the work of this id.
 */
public class DelRecordEvent {
    public int id;

    public DelRecordEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
