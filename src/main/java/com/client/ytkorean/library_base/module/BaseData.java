package com.client.ytkorean.library_base.module;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every server answer: a message and a code beside the bean's own "data".
 */
public class BaseData {
    @SerializedName("msg")
    public String msg;
    @SerializedName("code")
    public int code;

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }
}
