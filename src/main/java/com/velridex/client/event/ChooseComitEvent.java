package com.velridex.client.event;

/**
 * Posted when the confirm button of ShowPopWinowUtil.ShowChooseDialog is tapped; the type is the one
 * the dialog was opened with, the source the fragment that opened it.
 */
public class ChooseComitEvent {
    public int type;
    public Object source;

    public ChooseComitEvent(int type, Object source) {
        this.type = type;
        this.source = source;
    }

    public int getType() {
        return type;
    }
}
