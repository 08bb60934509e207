/*
 * Issues the review screen's four network requests and routes each reply to the
 * FiftyReviewConstract.View that created this presenter, either the activity or a page fragment.
 * Every method builds the FiftyService from ApiClient and composes the call with
 * RxSchedulers.ioMain(). A reply counts as successful only when its msg equals "success"; any
 * other msg, or the message of a thrown error, goes to that method's failure callback. Each
 * subscription is handed to addDisposable. No state is kept between calls, so overlapping requests
 * each report on their own.
 */
package com.velridex.client.ui.fiftytones.fiftyReview;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.client.ytkorean.library_base.module.BaseData;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.velridex.client.module.fifty.FiftyWordPracticeBean;
import com.velridex.client.module.fifty.UserPracticeBean;
import com.velridex.client.ui.fiftytones.FiftyService;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class FiftyReviewPresenter extends BasePresenter<FiftyReviewConstract.View> implements FiftyReviewConstract.Presenter {
    public FiftyReviewPresenter(FiftyReviewConstract.View baseView) {
        super(baseView);
    }

    /**
     * Fetches practice questions for a question-type code and a state. The review page sends the
     * drawer's code with "2", and the mistakes page sends "0" with "1". Only a successful,
     * non-empty list reaches showWordPractice; a null or empty list becomes a fixed prompt through
     * showMessage.
     */
    public void loadPracticeWords(String questionType,String state) {
        Disposable disposable = ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl)
                .create(FiftyService.class)
                .reloadTestTopic(questionType,state)
                .compose(RxSchedulers.ioMain())
                .subscribe(new Consumer<FiftyWordPracticeBean>() {
                               @Override
                               public void accept(FiftyWordPracticeBean practiceWords) {
                                   if ("success".equals(practiceWords.getMsg())) {
                                       if (practiceWords.getData() != null && practiceWords.getData().size()>0){
                                           view.showWordPractice(practiceWords);
                                       }else{
                                           view.showMessage("当前题库暂无，快去学习新的单词吧");
                                       }
                                   } else {
                                       view.showMessage(practiceWords.getMsg());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Throwable.getMessage() can be null, and that value is passed on
                                // as is.
                                view.showMessage(throwable.getMessage());
                            }
                        });
        addDisposable(disposable);
    }


    /**
     * Clears the user's review record. Success goes to showClearSuccess, which reloads the page,
     * and any failure goes to showRequestError.
     */
    public void clearReviewRecord() {
        Disposable disposable = ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl)
                .create(FiftyService.class)
                .clearReview()
                .compose(RxSchedulers.ioMain())
                .subscribe(new Consumer<BaseData>() {
                               @Override
                               public void accept(BaseData practiceData) {
                                   if ("success".equals(practiceData.getMsg())) {
                                       view.showClearSuccess(practiceData);
                                   } else {
                                       view.showRequestError(practiceData.getMsg());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                view.showRequestError(throwable.getMessage());
                            }
                        });
        addDisposable(disposable);
    }

    /**
     * Fetches mistake and correct totals for the mistakes page. The activity also calls this once
     * to build its pages.
     */
    public void loadReviewData() {
        Disposable disposable = ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl)
                .create(FiftyService.class)
                .getMistakeInfo()
                .compose(RxSchedulers.ioMain())
                .subscribe(new Consumer<UserPracticeBean>() {
                               @Override
                               public void accept(UserPracticeBean practiceData) {
                                   if ("success".equals(practiceData.getMsg())) {
                                       view.showReviewData(practiceData);
                                   } else {
                                       view.showError(practiceData.getMsg());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                view.showError(throwable.getMessage());
                            }
                        });
        addDisposable(disposable);
    }

    /**
     * Fetches studied and reviewed counts for the review page. Failures go to showStudyError,
     * which both views leave empty.
     */
    public void loadStudyData(){
        Disposable disposable = ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl)
                .create(FiftyService.class)
                .getReviewCount()
                .compose(RxSchedulers.ioMain())
                .subscribe(new Consumer<UserPracticeBean>() {
                               @Override
                               public void accept(UserPracticeBean practiceData) {
                                   if ("success".equals(practiceData.getMsg())) {
                                       view.showStudyData(practiceData);
                                   } else {
                                       view.showStudyError(practiceData.getMsg());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                view.showStudyError(throwable.getMessage());
                            }
                        });
        addDisposable(disposable);
    }

}
