package com.velridex.client.module.user;

import com.client.ytkorean.library_base.module.BaseData;

/**
 * The user as the server gives it back after a change of sex, nickname or avatar.
 */
public class UserInfo extends BaseData {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String icon;

        public String getIcon() {
            return icon;
        }
    }
}
