package com.velridex.client.module.user;

/**
 * The number of the user's unread messages.
 */
public class UserMessageCountBean {
    public int count;

    public int getCount() {
        return count;
    }
}
