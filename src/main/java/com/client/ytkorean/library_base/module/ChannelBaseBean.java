/*
 * Server answer whose data is the user's ChannelBean.
 */
package com.client.ytkorean.library_base.module;

public class ChannelBaseBean extends BaseData {
    public ChannelBean data;

    public ChannelBean getData() {
        return data;
    }
}
