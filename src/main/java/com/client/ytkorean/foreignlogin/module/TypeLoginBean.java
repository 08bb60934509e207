package com.client.ytkorean.foreignlogin.module;

/**
 * One row of the login-method list: its icon and label.
 */
public class TypeLoginBean {
    public int icon;
    public String content;

    public TypeLoginBean(int icon, String content) {
        this.icon = icon;
        this.content = content;
    }

    public int getIcon() {
        return icon;
    }

    public String getContent() {
        return content;
    }
}
