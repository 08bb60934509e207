/*
 * Declares Retrofit endpoints of the materials circle: the circle's content, a page of an
 * article's comments, and posting a comment.
 */
package com.velridex.client.ui.knowledgecircle;

import com.velridex.client.module.knowledgecircle.KnowCommentBackData;
import com.velridex.client.module.knowledgecircle.KnowCommentBody;
import com.velridex.client.module.knowledgecircle.KnowCommentListData;
import com.velridex.client.module.knowledgecircle.KnowledgeCircleData;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface KnowCircleService {

    @GET("api/knowledgeCircle/info")
    Observable<KnowledgeCircleData> getKnowledgeCircle();

    /**
     * lastId 0 asks for the first page; otherwise the comments older than the comment lastId.
     */
    @GET("api/knowledgeCircle/commentList")
    Observable<KnowCommentListData> getCommentList(@Query("articleId") int articleId, @Query("lastId") int lastId, @Query("count") int count);

    /**
     * The body object is serialized by the converter of the Retrofit that creates this service.
     */
    @POST("api/knowledgeCircle/comment")
    Observable<KnowCommentBackData> postComment(@Body KnowCommentBody body);
}
