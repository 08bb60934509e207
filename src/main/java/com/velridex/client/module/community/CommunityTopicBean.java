/*
 * Holds a topic's numeric id and display name; being Serializable, a topic can be passed whole as
 * a serialized object.
 */
package com.velridex.client.module.community;

import java.io.Serializable;

/**
 * A community topic (话题).
 */
public class CommunityTopicBean implements Serializable {
    public int id;
    public String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
