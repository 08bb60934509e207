/*
 * Issues the comment-list and comment-post requests for the detail screen. Each builds a new
 * KnowCircleService at HttpUrl.BaseURL.baseUrl and composes it with RxSchedulers.ioMain. A reply
 * whose msg is "success" goes to the success callback; any other msg, or a thrown error's message,
 * goes to the matching error callback. Each subscription is registered through addDisposable.
 */
package com.velridex.client.ui.knowledgecircle.detail;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;
import com.velridex.client.module.knowledgecircle.KnowCommentBody;
import com.velridex.client.ui.knowledgecircle.KnowCircleService;

/**
 * @FileName:com.velridex.client.ui.knowledgecircle.detail.KnowledgeDetailPresenter
 */
public class KnowledgeDetailPresenter extends BasePresenter<KnowledgeDetailConstract.View> implements KnowledgeDetailConstract.Presenter {




    public KnowledgeDetailPresenter(KnowledgeDetailConstract.View view) {
        super(view);
    }


    /**
     * The three arguments pass unchanged to getCommentList. The activity sends its circleId, its
     * cursor (0 for the first page) and 20.
     */
    public void loadComments(int articleId,int lastId,int count){
        addDisposable(ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(KnowCircleService.class).getCommentList(articleId,lastId,count).compose(RxSchedulers.ioMain()).subscribe(data->{
            if("success".equals(data.getMsg())){
                view.showCommentList(data);
            }else{
                view.showLoadError(data.getMsg());
            }
        },e->{
            view.showLoadError(e.getMessage());
        }));

    }


    /**
     * The content is wrapped with the article id in a KnowCommentBody. The activity sends it
     * untrimmed, having only checked that it isn't blank.
     */
    public void postComment(String content,int articleId){

          addDisposable(ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(KnowCircleService.class).postComment(new KnowCommentBody(content,articleId)).compose(RxSchedulers.ioMain()).subscribe(data->{
            if("success".equals(data.getMsg())){
                view.showPostResult(data);
            }else{
                view.showPostError(data.getMsg());
            }
          },e->{
              view.showPostError(e.getMessage());
          }));
    }

}
