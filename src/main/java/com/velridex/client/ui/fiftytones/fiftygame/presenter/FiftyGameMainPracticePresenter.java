/*
 * Serves the practice page. recognizeImage sends an image for recognition and keeps it in
 * pendingImage. When the answer reports a bad token, the view is told through onTokenInvalid and
 * can call refreshToken. refreshToken stores a new token and resends the same image. finishLevel,
 * checkIn and saveReviewResults all go through request, which sends a "success" msg to the given
 * success callback and everything else to the fail callback.
 */
package com.velridex.client.ui.fiftytones.fiftygame.presenter;

import android.text.TextUtils;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.client.ytkorean.library_base.module.BaseData;
import com.client.ytkorean.library_base.utils.DataPreferences;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;
import com.velridex.client.module.netBody.BaiDuAiImageBody;
import com.velridex.client.module.netBody.SaveReviewResultsBody;
import com.velridex.client.ui.fiftytones.FiftyApiFactory;
import com.velridex.client.ui.fiftytones.FiftyService;
import com.velridex.client.ui.fiftytones.fiftygame.contract.FiftyGameMainPracticeContract;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class FiftyGameMainPracticePresenter extends BasePresenter<FiftyGameMainPracticeContract.View> {
    /*待识别的图片，token刷新后重新识别*/
    public BaiDuAiImageBody pendingImage;

    public FiftyGameMainPracticePresenter(FiftyGameMainPracticeContract.View view) {
        super(view);
    }

    /**
     * Builds a new Retrofit service on each call.
     */
    public FiftyService service() {
        return ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(FiftyService.class);
    }

    /**
     * Error codes 110/111 mean the stored token is invalid or expired.
     */
    public void recognizeImage(BaiDuAiImageBody body) {
        // Stored before sending so refreshToken can resend it without the caller passing it again.
        pendingImage = body;
        addDisposable(FiftyApiFactory.recognizeImage(body).subscribe(result -> {
            // Any other non-zero code goes to onRecognizeFail with the server's error_msg; only
            // code 0 counts as success.
            if (result.error_code == 110 || result.error_code == 111) {
                view.onTokenInvalid();
            } else if (result.error_code != 0) {
                view.onRecognizeFail(result.error_msg);
            } else {
                view.onRecognizeSuccess(result.getResults());
            }
        }, throwable -> view.onRecognizeFail(throwable.getMessage())));
    }

    /**
     * Stores a new token and recognizes the pending image again.
     */
    public void refreshToken() {
        addDisposable(FiftyApiFactory.getAccessToken().subscribe(token -> {
            // An empty token ends the attempt with error_description and no retry.
            if (TextUtils.isEmpty(token.access_token)) {
                view.onRecognizeFail(token.error_description);
            } else {
                DataPreferences.getInstance().setBaiduAiToken(token.access_token);
                // If the resend answers 110 or 111 again, onTokenInvalid fires again; the number
                // of retries is left to the view.
                recognizeImage(pendingImage);
            }
        }, throwable -> view.onRecognizeFail(throwable.getMessage())));
    }

    /**
     * exerciseType 1 finishes a stage; 2 a legion test, which answers the medals.
     */
    public void finishLevel(String id, int exerciseType) {
        // Every value other than 2 takes the stage branch, including 0.
        if (exerciseType == 2) {
            request(service().finishVocabularyTest(id), bean -> view.onFinishLevelSuccess(bean.getData()), view::onRequestFail);
        } else {
            // A stage answers no medals, so the view gets null.
            request(service().finishCorpsPk(id), bean -> view.onFinishLevelSuccess(null), view::onRequestFail);
        }
    }

    /*打卡：完成一行测试*/
    public void checkIn(String id) {
        request(service().finishHierarchyTest(id), bean -> view.onCheckInSuccess(), view::onRequestFail);
    }

    public void saveReviewResults(List<SaveReviewResultsBody> list) {
        request(service().saveReviewResult(list), bean -> view.onSaveReviewSuccess(), view::onSaveReviewFail);
    }

    /**
     * A "success" answer goes to ok; any other msg, or a failed request's message, to fail.
     */
    public <T extends BaseData> void request(Observable<T> call, Consumer<T> ok, Consumer<String> fail) {
        addDisposable(call.compose(RxSchedulers.ioMain()).subscribe(bean -> {
            // Exact, case-sensitive comparison; a null msg reaches fail as null.
            if ("success".equals(bean.getMsg())) {
                ok.accept(bean);
            } else {
                fail.accept(bean.getMsg());
            }
        }, throwable -> fail.accept(throwable.getMessage())));
    }
}
