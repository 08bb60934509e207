/*
 * Lists the live courses as DataBean entries, each with an id, a cover image, a start time and an
 * isApply flag.
 */
package com.velridex.client.module.course;

import com.client.ytkorean.library_base.module.BaseData;

import java.io.Serializable;
import java.util.List;

/**
 * The live courses of the course tab's top pager.
 */
public class LiveVideoData extends BaseData {
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable, unlike the wrapper, so a single live course can be passed on alone.
     */
    public static class DataBean implements Serializable {
        public int id;
        public String coverUrl;
        /** Start of the live class, epoch millis. */
        public long startTime;
        /**
         * The only field with a setter, so a held entry can be marked as changed in place without
         * fetching the list again.
         */
        public boolean isApply;

        public int getId() {
            return id;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public long getStartTime() {
            return startTime;
        }

        public boolean isIsApply() {
            return isApply;
        }

        public void setIsApply(boolean isApply) {
            this.isApply = isApply;
        }
    }
}
