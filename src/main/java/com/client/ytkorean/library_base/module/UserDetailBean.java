/*
 * Gson model of the signed-in user's profile. Both the outer bean and DataBean implement
 * Serializable, because serialising the outer object also writes its data field.
 */
package com.client.ytkorean.library_base.module;

import java.io.Serializable;

/**
 * The signed-in user's profile.
 */
public class UserDetailBean extends BaseData implements Serializable {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * createTime is a long, so it holds numeric timestamps that do not fit an int.
     */
    public static class DataBean implements Serializable {
        public String uid;
        public String nickName;
        public String icon;
        public int sex;
        public long createTime;

        public String getUid() {
            return uid;
        }

        public String getNickName() {
            return nickName;
        }

        public String getIcon() {
            return icon;
        }

        public int getSex() {
            return sex;
        }

        public long getCreateTime() {
            return createTime;
        }

        /**
         * Sex is the only profile field with a setter.
         */
        public void setSex(int sex) {
            this.sex = sex;
        }
    }
}
