package com.velridex.client.event;

import com.velridex.client.module.community.CommunityTopicBean;

/**
 * A topic was picked on the topic search screen.
 */
public class SelectTopicEvent {
    private final CommunityTopicBean topic;

    public SelectTopicEvent(CommunityTopicBean topic) {
        this.topic = topic;
    }

    public CommunityTopicBean getTopic() {
        return topic;
    }
}
