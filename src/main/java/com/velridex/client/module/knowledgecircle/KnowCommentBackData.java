/*
 * Wraps the server's reply to posting a comment, carrying the saved comment in the same shape that
 * listed comments use.
 */
package com.velridex.client.module.knowledgecircle;

import com.client.ytkorean.library_base.module.BaseData;

/**
 * The comment just posted.
 */
public class KnowCommentBackData extends BaseData {
    public KnowCommentListData.DataBean data;

    public KnowCommentListData.DataBean getData() {
        return data;
    }
}
