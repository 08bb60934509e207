/*
 * Gson-mapped response whose data object carries a prize image, an open flag, a jump URL, a
 * mini-program path, an extra string and button text. Each field is bound to its JSON key through
 * @SerializedName, so renaming a Java field does not change the mapping.
 */
package com.velridex.client.module;

import com.client.ytkorean.library_base.module.BaseData;
import com.google.gson.annotations.SerializedName;

public class FestivalAdBean extends BaseData{

    @SerializedName("data")
    public DataBean data;

    /**
     * Null when the JSON has no "data" object.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so Gson can create it without an outer instance.
     */
    public static class DataBean {
        @SerializedName("prizeImage")
        public String prizeImage;
        @SerializedName("prizeOpen")
        public int prizeOpen;
        @SerializedName("jumpUrl")
        public String jumpUrl;
        @SerializedName("miniprogramPath")
        public String miniprogramPath;
        /**
         * extendString and button have getters but no setters. Besides Gson, they can only be set
         * through their public fields.
         */
        @SerializedName("extendString")
        public String extendString;
        @SerializedName("button")
        public String button;

        public String getExtendString() {
            return extendString;
        }

        public String getButton() {
            return button;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getMiniprogramPath() {
            return miniprogramPath;
        }

        public String getPrizeImage() {
            return prizeImage;
        }

        public int getPrizeOpen() {
            return prizeOpen;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setMiniprogramPath(String miniprogramPath) {
            this.miniprogramPath = miniprogramPath;
        }

        public void setPrizeImage(String prizeImage) {
            this.prizeImage = prizeImage;
        }

        public void setPrizeOpen(int prizeOpen) {
            this.prizeOpen = prizeOpen;
        }
    }
}
