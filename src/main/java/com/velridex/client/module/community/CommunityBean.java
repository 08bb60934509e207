package com.velridex.client.module.community;

import com.client.ytkorean.library_base.module.BaseData;

import java.util.List;

/**
 * The answer to a publish: the post as the server stored it.
 */
public class CommunityBean extends BaseData {
    public DataBean data;

    public static class DataBean {
        public int id;
        public String content;
        public int topicId;
        public String topicName;
        public int isQW;
        /** The addresses of its files (images, or the video). */
        public List<String> images;
    }
}
