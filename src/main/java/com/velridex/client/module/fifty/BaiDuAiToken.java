package com.velridex.client.module.fifty;

/**
 * The recognition host's OAuth answer: a token, or an error.
 */
public class BaiDuAiToken {
    public String access_token;
    public String error;
    public String error_description;
}
