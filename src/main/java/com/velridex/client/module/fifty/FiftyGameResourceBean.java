/*
 * Holds the game's three videos as name and URL pairs: a foreground video, an origin video and an
 * open-the-gate video, each field read through its own getter.
 */
package com.velridex.client.module.fifty;

import com.client.ytkorean.library_base.module.BaseData;

/**
 * The game's videos (api/game/getGameResources).
 */
public class FiftyGameResourceBean extends BaseData {
    public DataBean data;

    /**
     * A field may be null when the answer leaves it out, because the getters return the fields as
     * they are, with no defaults.
     */
    public static class DataBean {
        public String foregroundVideoName;
        public String foregroundVideoUrl;
        public String originVideoName;
        public String originVideoUrl;
        public String openTheGateVideoName;
        public String openTheGateVideoUrl;

        public String getForegroundVideoName() {
            return foregroundVideoName;
        }

        public String getForegroundVideoUrl() {
            return foregroundVideoUrl;
        }

        public String getOriginVideoName() {
            return originVideoName;
        }

        public String getOriginVideoUrl() {
            return originVideoUrl;
        }

        public String getOpenTheGateVideoName() {
            return openTheGateVideoName;
        }

        public String getOpenTheGateVideoUrl() {
            return openTheGateVideoUrl;
        }
    }
}
