/*
 * Wraps one page of public classes: data holds a DataBean whose list gives that page's classes,
 * each a ListBean with its id, title, cover title, cover image, video address, author and people
 * count.
 */
package com.velridex.client.module.course;

import com.client.ytkorean.library_base.module.BaseData;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the public classes.
 */
public class CourseListData extends BaseData {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The getter returns this list itself rather than a copy, so changes made through it
         * change this object; it is null when the answer has no list.
         */
        public List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Serializable, unlike the page wrappers around it, so one class of the page can be passed
         * on by itself.
         */
        public static class ListBean implements Serializable {
            public int id;
            public String title;
            public String coverTitle;
            public String coverUrl;
            public String videoUrl;
            public String author;
            public int peopleCount;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCoverTitle() {
                return coverTitle;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getAuthor() {
                return author;
            }

            public int getPeopleCount() {
                return peopleCount;
            }
        }
    }
}
