/*
 * Holds teacher records as nested Serializable beans, so a record can travel whole in an Intent or
 * Bundle. Each record carries the teacher's id and name, a profile bean and a list of subject
 * beans, all read through plain getters.
 */
package com.client.ytkorean.netschool.module.exclusive;

import java.io.Serializable;
import java.util.List;

/**
 * Teachers of the 1-to-1 course.
 */
public class TeachersListBean {

    public static class DataBean implements Serializable {
        public int userId;
        public String username;
        public TeacherExtBean teacherExt;
        /**
         * TeacherTagAdapter shows these, one tag per subject name.
         */
        public List<SubjectsBean> subjects;

        public int getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public TeacherExtBean getTeacherExt() {
            return teacherExt;
        }

        public List<SubjectsBean> getSubjects() {
            return subjects;
        }

        /**
         * The teacher's profile; price is the price of one half-hour lesson.
         */
        public static class TeacherExtBean implements Serializable {
            public String icon;
            public String describe;
            public String videoUrl;
            /**
             * Kept as text; getPriceDouble parses it on every call.
             */
            public String price;

            public String getIcon() {
                return icon;
            }

            public String getDescribe() {
                return describe;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getPrice() {
                return price;
            }

            /**
             * Double.parseDouble throws NumberFormatException for text that is not a number and
             * NullPointerException when price is null. No default value is returned.
             */
            public double getPriceDouble() {
                return Double.parseDouble(price);
            }
        }

        public static class SubjectsBean implements Serializable {
            public int id;
            public String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
