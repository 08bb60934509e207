package com.client.ytkorean.library_base.event;

/**
 * The answer of a WeChat authorization: whether it succeeded and its code.
 */
public class WxLoginEvent {
    public boolean loginSuc;
    public String loginCode;
}
