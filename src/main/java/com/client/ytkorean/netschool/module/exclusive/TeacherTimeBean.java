package com.client.ytkorean.netschool.module.exclusive;

import com.client.ytkorean.library_base.module.BaseData;

import java.util.List;

/**
 * A teacher's half-hour slots in a time range.
 */
public class TeacherTimeBean extends BaseData {
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One slot; status 1 free, 2 already begun (marked by the screen), 3 booked. A slot with no
     * times is an empty cell of the grid.
     */
    public static class DataBean {
        public int id;
        public long startTime;
        public long endTime;
        public int status;

        public int getId() {
            return id;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
