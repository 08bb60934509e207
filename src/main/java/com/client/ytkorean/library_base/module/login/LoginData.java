/*
 * Gson answer of the login endpoints. data is null when the answer carries none, so check it
 * before reading the token.
 */
package com.client.ytkorean.library_base.module.login;

import com.client.ytkorean.library_base.module.BaseData;

/**
 * Answer of a login: the user's token.
 */
public class LoginData extends BaseData {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String token;

        public String getToken() {
            return token;
        }
    }
}
