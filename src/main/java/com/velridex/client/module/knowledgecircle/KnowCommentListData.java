/*
 * Holds one page of comments from a BaseData response, each a DataBean with id, nickname, text and
 * creation time. KnowCommentBackData reuses the same DataBean for a single comment.
 */
package com.velridex.client.module.knowledgecircle;

import com.client.ytkorean.library_base.module.BaseData;

import java.util.List;

/**
 * One page of a data group's comments, newest first.
 */
public class KnowCommentListData extends BaseData {
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * createTime is kept as the server's string, and nothing in this class parses it.
     */
    public static class DataBean {
        public int id;
        public String nickName;
        public String content;
        public String createTime;

        public int getId() {
            return id;
        }
    }
}
