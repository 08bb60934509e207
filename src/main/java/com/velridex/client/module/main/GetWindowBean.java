/*
 * Carries the pop-up ad entries returned with a BaseData response. Each entry bundles image URLs,
 * a jump URL, a mini-program path and display text for the main screen.
 */
package com.velridex.client.module.main;

import com.client.ytkorean.library_base.module.BaseData;

import java.util.List;

/**
 * The home pop-up ads; the main screen shows the first.
 */
public class GetWindowBean extends BaseData {
    /**
     * Nothing here checks the list's size, so a caller that reads the first entry must first make
     * sure the list is non-empty.
     */
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A plain holder with public fields and getters, with no defaults. Strings left unset stay
     * null, and prizeOpen stays 0.
     */
    public static class DataBean {
        public String imageUrl;
        public String backgroundUrl;
        public String foregroundUrl;
        public String jumpUrl;
        public int prizeOpen;
        public String extendString;
        public String bottomText;
        public String winWeixin;
        public String miniprogramPath;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getBackgroundUrl() {
            return backgroundUrl;
        }

        public String getForegroundUrl() {
            return foregroundUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public int getPrizeOpen() {
            return prizeOpen;
        }

        public String getExtendString() {
            return extendString;
        }

        public String getBottomText() {
            return bottomText;
        }

        public String getWinWeixin() {
            return winWeixin;
        }

        public String getMiniprogramPath() {
            return miniprogramPath;
        }
    }
}
