package com.velridex.client.module.knowledgecircle;

/**
 * A comment on the data group articleId.
 */
public class KnowCommentBody {
    public String content;
    public int articleId;

    public KnowCommentBody(String content, int articleId) {
        this.content = content;
        this.articleId = articleId;
    }
}
