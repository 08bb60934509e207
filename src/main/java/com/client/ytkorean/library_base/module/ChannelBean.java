package com.client.ytkorean.library_base.module;

/**
 * The channel a user came from, as an H5 page left it on the clipboard or the server matched it.
 */
public class ChannelBean {
    public String channelId;
    public String sellId;

    public String getChannelId() {
        return channelId;
    }

    public String getSellId() {
        return sellId;
    }
}
