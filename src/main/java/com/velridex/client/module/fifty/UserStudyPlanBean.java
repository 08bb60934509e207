package com.velridex.client.module.fifty;

import com.client.ytkorean.library_base.module.BaseData;

/**
 * The user's study plan: kana studied and the next row to learn (api/vocabulary/userStudyPlan).
 */
public class UserStudyPlanBean extends BaseData {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public int studyCount;
        public int allCount;
        public Integer hierarchyId;
        public String hierarchyName;
    }
}
