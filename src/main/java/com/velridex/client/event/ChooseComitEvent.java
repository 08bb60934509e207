package com.velridex.client.event;

/**
 * Posted when the confirm button of ShowPopWinowUtil.ShowChooseDialog is tapped; the type is the one
 * the dialog was opened with.
 */
public class ChooseComitEvent {
    public int type;

    public ChooseComitEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
