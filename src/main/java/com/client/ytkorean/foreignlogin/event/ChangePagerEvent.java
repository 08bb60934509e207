package com.client.ytkorean.foreignlogin.event;

/**
 * Asks the login pager to show the page at this position.
 */
public class ChangePagerEvent {
    public int position;

    public ChangePagerEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
