package com.velridex.client.module.user;

import com.client.ytkorean.library_base.module.BaseData;
import com.velridex.client.module.recommend.PopularVideoBean;

import java.util.List;

/**
 * One page of the user's messages: replies to and likes of the user's videos and comments.
 */
public class UserMessageData extends BaseData {
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 1 a comment or reply, 2 a like.
         */
        public int type;
        /**
         * What the message is about: 1 my video (commented), 2 my comment (replied), 3 my video
         * (liked), 4 my comment (liked).
         */
        public int parentType;
        public String content;
        /**
         * Milliseconds since the epoch.
         */
        public long createTime;
        public PopularVideoBean.DataBean.VideoPlayTypesBean.VideoUserWorksBean videoUserWork;
        public ParentComment parentComment;
        public SenderUser senderUser;

        public int getType() {
            return type;
        }

        public int getParentType() {
            return parentType;
        }

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public PopularVideoBean.DataBean.VideoPlayTypesBean.VideoUserWorksBean getVideoUserWork() {
            return videoUserWork;
        }

        public ParentComment getParentComment() {
            return parentComment;
        }

        public SenderUser getSenderUser() {
            return senderUser;
        }
    }

    public static class ParentComment {
        public String content;

        public String getContent() {
            return content;
        }
    }

    public static class SenderUser {
        public String icon;
        public String nickName;

        public String getIcon() {
            return icon;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
