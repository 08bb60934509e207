/*
 * Lists the banners of one position; each DataBean gives an id, the image to show, the address to
 * jump to and a participation count.
 */
package com.velridex.client.module.course;

import com.client.ytkorean.library_base.module.BaseData;

import java.io.Serializable;
import java.util.List;

/**
 * The banners of one position (the course tab's mid pager is position 3).
 */
public class MidBannerData extends BaseData {
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable, unlike the wrapper, so a single banner can be passed on alone.
     */
    public static class DataBean implements Serializable {
        public int id;
        public String imgUrl;
        public String jumpUrl;
        public int participation;

        public int getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public int getParticipation() {
            return participation;
        }
    }
}
