/*
 * Runs the user-info screen's network requests (fetching the user's info, checking the app
 * version, downloading an APK and uploading an avatar) and passes each outcome to the view. The
 * fetch, version check and upload treat a reply as good only when its msg equals "success". Any
 * other msg, including null, and any thrown error go to the matching error callback with that
 * text. Each subscription is registered through addDisposable, and the download through a named
 * one so it can be replaced.
 */
package com.velridex.client.ui.my.userinfo;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.velridex.client.module.CheckVersionData;
import com.velridex.client.module.user.UserInfo;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;
import com.velridex.client.ui.init.InitApiFactory;
import com.velridex.client.ui.init.InitService;
import com.velridex.client.ui.my.MeApiFactory;
import com.velridex.client.ui.my.MeService;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class UserInfoPresenter extends BasePresenter<UserInfoConstract.View> implements UserInfoConstract.Presenter {

    public UserInfoPresenter(UserInfoConstract.View view) {
        super(view);
    }


    /**
     * userId is reused as the code argument of showUserInfoWithCode, so the view receives the id
     * it asked for alongside the result.
     */
    public void loadUserInfo(final int userId) {

        addDisposable(MeApiFactory.fetchUserInfo(userId)
                .subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) {
                        // Comparing from the literal avoids a NullPointerException when msg is
                        // null. A reply with msg "expired" calls showUserInfoError("expired").
                        if ("success".equals(userInfo.getMsg())) {
                            view.showUserInfoWithCode(userInfo, userId);
                        } else {
                            view.showUserInfoError(userInfo.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // getMessage may be null for some errors, so the view must handle a null
                        // message.
                        view.showUserInfoError(throwable.getMessage());
                    }
                }));
    }

    public void checkVersion() {
        addDisposable(InitApiFactory.checkVersion()
                .subscribe(new Consumer<CheckVersionData>() {
                    @Override
                    public void accept(CheckVersionData checkversionData) {
                        if ("success".equals(checkversionData.getMsg())) {
                            view.showVersionInfo(checkversionData);
                        } else {
                            view.showVersionError(checkversionData.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.showVersionError(throwable.getMessage());
                    }
                }));
    }

    /**
     * Passes the raw ResponseBody on without checking any msg field. The view receives the stream
     * and, as with any OkHttp body, has to read and close it.
     */
    public void downloadApk(String url) {
        // Drop any download still running under the same tag before starting a new one
        removeDisposables("downloadApk");
        this.addNamedDisposable("downloadApk", ApiClient.getRetrofit("http://files.example/").create(InitService.class).downloadFile(url)
                .compose(RxSchedulers.ioMain())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) {
                        view.showDownloadedApk(responseBody);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.showDownloadError(throwable.getMessage());
                    }
                }));
    }


    public void uploadAvatar(File avatarFile) {
        // The avatar file is wrapped as a request body and sent as the single form part named
        // "file", with the file's own name as its filename.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), avatarFile);
        // Only the parts list of the built multipart body is kept, since uploadFile takes the
        // parts rather than a whole body.
        List<MultipartBody.Part> parts = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", avatarFile.getName(), body)
                .build()
                .parts();


        // Unlike the download, this request uses the app's base URL. On success the view gets the
        // returned UserInfo through showUserInfo, without a code.
        addDisposable(ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl)
                .create(MeService.class)
                .uploadFile(parts)
                .compose(RxSchedulers.<UserInfo>ioMain())
                .subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo newuserInfo) {
                        if ("success".equals(newuserInfo.getMsg())) {
                            view.showUserInfo(newuserInfo);
                        } else {
                            view.showUploadError(newuserInfo.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.showUploadError(throwable.getMessage());
                    }
                }));

    }
}
