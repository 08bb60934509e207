package com.velridex.client.module.fifty;

import java.util.List;

/**
 * The recognition host's answer: the classes it sees in the image, best first.
 */
public class BaiDuAiResult {
    public long log_id;
    /** Set on a failure: 110/111 the token is invalid or expired. */
    public int error_code;
    public String error_msg;
    public List<DataBean> results;

    public List<DataBean> getResults() {
        return results;
    }

    public static class DataBean {
        public String name;
        public double score;

        public String getName() {
            return name;
        }

        public double getScore() {
            return score;
        }
    }
}
