package com.client.ytkorean.library_base.module;

/**
 * Token for the course school's web pages.
 */
public class InterWebToken extends BaseData {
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
