/*
 * Holds one page of the user's dubbing works from a BaseData response. Each work has an id, a
 * title and the URL of the user's video.
 */
package com.velridex.client.module.user;

import com.client.ytkorean.library_base.module.BaseData;

import java.util.List;

/**
 * One page of the user's dubbing works.
 */
public class UserRecordBean extends BaseData {
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Only these three fields are declared, each with a getter.
     */
    public static class DataBean {
        public int id;
        public String title;
        public String userVideoUrl;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUserVideoUrl() {
            return userVideoUrl;
        }
    }
}
