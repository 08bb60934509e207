package com.velridex.client.event;

/**
 * A push message arrived: the unread count to show as a red point.
 */
public class AddRedPointEvent {
    public final int badge;

    public AddRedPointEvent(int badge) {
        this.badge = badge;
    }
}
