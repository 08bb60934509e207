/*
 * Sends a new post as one multipart form and reports the outcome to whichever PublishView created
 * the presenter: the publish screen for text and images, and CommunityFragment for a video.
 */
package com.velridex.client.ui.community.presenter;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;
import com.velridex.client.ui.community.CommunityService;
import com.velridex.client.ui.community.contract.CommunityDynamicPublishContract;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CommunityDynamicPublishPresenter extends BasePresenter<CommunityDynamicPublishContract.PublishView> {

    public CommunityDynamicPublishPresenter(CommunityDynamicPublishContract.PublishView view) {
        super(view);
    }

    /**
     * Posts the text with its topic (-1: none), the 青委 flag and the compressed images (or the video).
     */
    public void publishDynamic(String content, int topicId, int qwFlag, List<File> images) {
        // Every form value goes as a string, so a topicId of -1 is sent as "-1" and a qwFlag of 1
        // as "1".
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("content", content)
                .addFormDataPart("topicId", String.valueOf(topicId))
                .addFormDataPart("isQW", String.valueOf(qwFlag));
        for (File image : images) {
            body.addFormDataPart("file", image.getName(), RequestBody.create(MediaType.parse("image/*"), image));
        }
        addDisposable(ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(CommunityService.class).publishDynamic(body.build())
                .compose(RxSchedulers.ioMain()).subscribe(data -> {
                    // Success is judged by the message text alone. The whole reply bean goes to
                    // onPublishSuccess, while any other message, or a thrown error's message, goes
                    // to onPublishError.
                    if ("success".equals(data.getMsg())) {
                        view.onPublishSuccess(data);
                    } else {
                        view.onPublishError(data.getMsg());
                    }
                }, e -> view.onPublishError(e.getMessage())));
    }
}
