package com.velridex.client.module.netBody;

/**
 * An image to classify (base64) and how many classes to return.
 */
public class BaiDuAiImageBody {
    public String image;
    public int top_num;

    public BaiDuAiImageBody(String image, int top_num) {
        this.image = image;
        this.top_num = top_num;
    }
}
