package com.velridex.client.event;

/**
 * Tells the dub work list which work to show: the work id, the index in the list, and whether the
 * list is the user's own works.
 */
public class DubWorkListDataEvent {
    public int id;
    public int position;
    public boolean isMine;

    public DubWorkListDataEvent(int id, int position, boolean isMine) {
        this.id = id;
        this.position = position;
        this.isMine = isMine;
    }
}
