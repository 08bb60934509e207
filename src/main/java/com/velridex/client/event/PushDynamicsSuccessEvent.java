package com.velridex.client.event;

import com.velridex.client.module.community.CommunityBean;

/**
 * A post was published; carries the server's answer.
 */
public class PushDynamicsSuccessEvent {
    public final CommunityBean bean;

    public PushDynamicsSuccessEvent(CommunityBean bean) {
        this.bean = bean;
    }
}
