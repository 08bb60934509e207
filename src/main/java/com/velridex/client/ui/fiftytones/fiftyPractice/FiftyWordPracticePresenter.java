/*
 * Fetches practice questions, submits line-matching answers, saves review results and requests a
 * test result, passing each outcome to the view contract. Every method builds a FiftyService from
 * the Retrofit client for the base URL and applies the RxSchedulers.ioMain transformer. It then
 * registers the subscription through addDisposable. A response counts as successful only when its
 * msg equals "success". Anything else, and any thrown error, goes to the view as a message or
 * through one of its error callbacks. The calls keep no state between them apart from the view.
 */
package com.velridex.client.ui.fiftytones.fiftyPractice;

import android.util.Log;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.client.ytkorean.library_base.module.BaseData;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.velridex.client.module.fifty.FiftyWordPracticeBean;
import com.velridex.client.module.netBody.LinePracticeBody;
import com.velridex.client.module.netBody.OneWordPracticeBody;
import com.velridex.client.module.netBody.SaveReviewResultsBody;
import com.velridex.client.ui.fiftytones.FiftyService;

import io.reactivex.functions.Consumer;

import java.util.List;

import okhttp3.ResponseBody;

public class FiftyWordPracticePresenter extends BasePresenter<FiftyWordPracticeConstract.View>
        implements FiftyWordPracticeConstract.Presenter {

    /**
     * Used only for the log line in submitLinePractice.
     */
    public String tag = "FiftyWordPracticePresenter";


    public FiftyWordPracticePresenter(FiftyWordPracticeConstract.View view) {
        super(view);
    }

    /*加载选项练习题*/
    public void loadOneWordPractice(OneWordPracticeBody practiceBody) {
        // Sends the body as given to getTestTopic. A success msg with a non-empty data list goes
        // to showWordPractice, and a success with null or empty data shows a fixed empty-data
        // message. Any other msg is shown as it is. For example, msg "success" with zero items
        // never reaches showWordPractice.
        addDisposable(ApiClient
                .getRetrofit(HttpUrl.BaseURL.baseUrl)
                .create(FiftyService.class)
                .getTestTopic(practiceBody)
                .compose(RxSchedulers.ioMain())
                .subscribe(new Consumer<FiftyWordPracticeBean>() {
                    @Override
                    public void accept(FiftyWordPracticeBean wordPracticeBean) throws Exception {
                        // Comparing from the literal keeps a null msg from throwing. A null msg
                        // falls to the else branch and is passed to showMessage.
                        if ("success".equals(wordPracticeBean.getMsg())) {
                            if (wordPracticeBean.getData() != null && wordPracticeBean.getData().size() > 0) {
                                view.showWordPractice(wordPracticeBean);
                            } else {
                                view.showMessage("数据为空");
                            }
                        } else {
                            view.showMessage(wordPracticeBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network and parse failures land here, and the throwable's message, which
                        // may be null, is shown.
                        view.showMessage(throwable.getMessage());
                    }
                }));
    }

    /*加载热点练习题*/
    public void loadWordPractice(int type) {
        // Same success, empty and failure handling as loadOneWordPractice. The only difference is
        // that questions are requested by the integer type through getVocabularyOneLineTestTopic.
        addDisposable(ApiClient
                .getRetrofit(HttpUrl.BaseURL.baseUrl)
                .create(FiftyService.class)
                .getVocabularyOneLineTestTopic(type)
                .compose(RxSchedulers.ioMain())
                .subscribe(new Consumer<FiftyWordPracticeBean>() {
                    @Override
                    public void accept(FiftyWordPracticeBean wordPracticeBean) throws Exception {
                        if ("success".equals(wordPracticeBean.getMsg())) {
                            if (wordPracticeBean.getData() != null && wordPracticeBean.getData().size() > 0) {
                                view.showWordPractice(wordPracticeBean);
                            } else {
                                view.showMessage("数据为空");
                            }
                        } else {
                            view.showMessage(wordPracticeBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showMessage(throwable.getMessage());
                    }
                }));
    }

    /**
     * 连线题提交答案接口
     */
    public void submitLinePractice(LinePracticeBody linePracticeBody) {
        // On success the view is not told anything; only a failure reaches it, through
        // showMessage.
        addDisposable(ApiClient
                .getRetrofit(HttpUrl.BaseURL.baseUrl)
                .create(FiftyService.class)
                .submitLineScore(linePracticeBody)
                .compose(RxSchedulers.ioMain())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody body) throws Exception {
                        // string() reads and consumes the whole body, so it can be read only this
                        // once.
                        Log.i(tag, "accept: " + body.string());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showMessage(throwable.getMessage());
                    }
                }));

    }

    /**
     * 保存结果
     */
    public void saveReviewResults(List<SaveReviewResultsBody> saveList) {
        // Sends the whole list in one saveMistakeResult call. A thrown error ends in showSaveError
        // rather than showMessage, just like a non-success msg.
        addDisposable(ApiClient
                .getRetrofit(HttpUrl.BaseURL.baseUrl)
                .create(FiftyService.class)
                .saveMistakeResult(saveList)
                .compose(RxSchedulers.ioMain())
                .subscribe(new Consumer<BaseData>() {
                    @Override
                    public void accept(BaseData baseData) throws Exception {
                        if ("success".equals(baseData.getMsg())) {
                            view.showSaveSuccess();
                        } else {
                            view.showSaveError(baseData.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showSaveError(throwable.getMessage());
                    }
                }));
    }

    /**
     * 查看结果
     */
    public void loadPracticeResult(int recordId) {
        // Asks finishTest about the given record id. A success msg passes the whole BaseData to
        // showResult, and any other msg or an error goes to showResultError.
        addDisposable(ApiClient
                .getRetrofit(HttpUrl.BaseURL.baseUrl)
                .create(FiftyService.class)
                .finishTest(recordId)
                .compose(RxSchedulers.ioMain())
                .subscribe(new Consumer<BaseData>() {
                    @Override
                    public void accept(BaseData baseData) throws Exception {
                        if ("success".equals(baseData.getMsg())) {
                            view.showResult(baseData);
                        } else {
                            view.showResultError(baseData.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showResultError(throwable.getMessage());
                    }
                }));
    }
}
