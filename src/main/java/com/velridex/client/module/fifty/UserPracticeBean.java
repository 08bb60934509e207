package com.velridex.client.module.fifty;

import com.client.ytkorean.library_base.module.BaseData;
import java.io.Serializable;

/**
 * The review and mistake counts (api/vocabularyUserReview/getReviewCount, api/vocabularyUserMistake/info).
 */
public class UserPracticeBean extends BaseData implements Serializable {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /** Questions (of 416) last answered wrong / right. */
        public int mistake;
        public int correct;
        /** Kana (of 104) studied. */
        public int studyCount;
        /** Kana reviewed since the last reset, in the app and the game / in the app only. */
        public int reviewCount;
        public int appReviewCount;

        public int getMistake() {
            return mistake;
        }

        public int getCorrect() {
            return correct;
        }

        public int getStudyCount() {
            return studyCount;
        }

        public int getReviewCount() {
            return reviewCount;
        }

        public int getAppReviewCount() {
            return appReviewCount;
        }
    }
}
