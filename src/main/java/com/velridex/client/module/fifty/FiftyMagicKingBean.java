/*
 * Lists ranking rows, each with an int rank, a nickname, a score and an isMe flag that marks the
 * current user's own row within the same list.
 */
package com.velridex.client.module.fifty;

import com.client.ytkorean.library_base.module.BaseData;
import java.util.List;

/**
 * The game's word ranking, the user included (api/game/getReviewList).
 */
public class FiftyMagicKingBean extends BaseData {
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public int rank;
        public String nickName;
        public int score;
        public boolean isMe;
    }
}
