package com.velridex.client.event;

/**
 * Posted sticky before DubFailarmyWorkListActivity opens: the work to show first.
 */
public class DubWorkListDataEvent {
    public final int id;
    public final int position;
    public final boolean mine;

    public DubWorkListDataEvent(int id, int position, boolean mine) {
        this.id = id;
        this.position = position;
        this.mine = mine;
    }

    public int getId() {
        return id;
    }
}
