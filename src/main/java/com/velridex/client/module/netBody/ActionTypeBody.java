package com.velridex.client.module.netBody;

/**
 * Body of the activation report.
 */
public class ActionTypeBody {
    public int type;

    public ActionTypeBody(int type) {
        this.type = type;
    }
}
