/*
 * Loads scene-learning data over HTTP and reports each result to the attached View. Each public
 * method builds a fresh service, runs one request through the shared ioMain scheduling, and
 * registers its subscription with addDisposable. A response counts as good only when its msg is
 * exactly "success"; any other msg, and any thrown error, goes to that method's error callback.
 */
package com.velridex.client.ui.scene.detail;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.velridex.client.module.scene.SceneSaveAudioBean;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;

public class SceneLearningPresenter extends BasePresenter<SceneLearningContract.View> implements SceneLearningContract.Presenter {
    public SceneLearningPresenter(SceneLearningContract.View view) {
        super(view);
    }

    /**
     * A new Retrofit service is created on every call, so each request carries no state from an
     * earlier one.
     */
    public SceneService service() {
        return ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(SceneService.class);
    }

    public void getUploadToken() {
        // A token whose msg is not "success" is sent to onRecordUploadError, not onUploadError, so
        // the View can tell a token failure from a save failure.
        addDisposable(service().getUploadToken().compose(RxSchedulers.ioMain()).subscribe(bean -> {
            if ("success".equals(bean.getMsg())) {
                view.uploadRecord(bean);
            } else {
                view.onRecordUploadError(bean.getMsg());
            }
        }, throwable -> view.onRecordUploadError(throwable.getMessage())));
    }

    public void getSectionFinishInfo(long workId) {
        addDisposable(service().getSectionFinishInfo(workId).compose(RxSchedulers.ioMain()).subscribe(bean -> {
            if ("success".equals(bean.getMsg())) {
                view.showSectionFinish(bean);
            } else {
                view.onRequestFail(bean.getMsg());
            }
        }, throwable -> view.onRequestFail(throwable.getMessage())));
    }

    public void saveAudio(SceneSaveAudioBean body) {
        addDisposable(service().saveAudio(body).compose(RxSchedulers.ioMain()).subscribe(bean -> {
            // Saving has no success callback: the View hears back only when msg is not "success"
            // or the request throws.
            if (!"success".equals(bean.getMsg())) {
                view.onUploadError(bean.getMsg());
            }
        }, throwable -> view.onUploadError(throwable.getMessage())));
    }
}
