package com.velridex.client.module.dub;

import com.client.ytkorean.library_base.module.BaseData;

import java.util.List;

/**
 * A page of dub works: the materials of a dub type, or the works of one user.
 */
public class DubWorksBean extends BaseData {
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public int id;
        public String title;
        public String coverUrl;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCoverUrl() {
            return coverUrl;
        }
    }
}
