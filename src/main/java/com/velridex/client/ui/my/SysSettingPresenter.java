/*
 * Sends the settings screen's requests and hands each result to the view. Each subscription is
 * registered with addDisposable, and the APK download is registered under a name. A response
 * counts as a success only when its msg equals "success". Other messages and thrown errors go to
 * the view as error text, except in checkVersion, where a non-success message goes to
 * showLatestVersion.
 */
package com.velridex.client.ui.my;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;
import com.velridex.client.ui.init.InitApiFactory;
import com.velridex.client.ui.init.InitService;

import java.io.File;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The settings screen's calls: avatar upload, sex change, version check and the APK download.
 */
public class SysSettingPresenter extends BasePresenter<SysSettingConstract.View> implements SysSettingConstract.Presenter {

    public SysSettingPresenter(SysSettingConstract.View view) {
        super(view);
    }

    /**
     * Sends the file as one multipart form part named "file", using the file's own name. On
     * success the view gets the returned user info.
     */
    public void uploadIcon(File file) {
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), file));
        addDisposable(MeApiFactory.service().uploadFile(Collections.singletonList(part))
                .compose(RxSchedulers.ioMain())
                .subscribe(userInfo -> {
                    if ("success".equals(userInfo.getMsg())) {
                        view.onIconUpdated(userInfo);
                    } else {
                        view.showErrorMessage(userInfo.getMsg());
                    }
                }, e -> view.showErrorMessage(e.getMessage())));
    }

    /**
     * The sex passed in, not a value read from the response, is what updateSex receives on
     * success.
     */
    public void modifySex(int sex) {
        addDisposable(MeApiFactory.fetchUserInfo(sex).subscribe(userInfo -> {
            if ("success".equals(userInfo.getMsg())) {
                view.updateSex(userInfo, sex);
            } else {
                view.showErrorMessage(userInfo.getMsg());
            }
        }, e -> view.showErrorMessage(e.getMessage())));
    }

    /**
     * A message other than "success" is not treated as an error here. It goes to
     * showLatestVersion, while only failed requests reach showErrorMessage.
     */
    public void checkVersion() {
        addDisposable(InitApiFactory.checkVersion().subscribe(data -> {
            if ("success".equals(data.getMsg())) {
                view.onVersionChecked(data);
            } else {
                view.showLatestVersion(data.getMsg());
            }
        }, e -> view.showErrorMessage(e.getMessage())));
    }

    public void downloadApk(String url) {
        // Whatever is registered under the name "downloadApk" is dropped before the new download
        // is registered, so a repeated call leaves one download tracked under that name.
        removeDisposables("downloadApk");
        // The download uses a Retrofit instance built for the base URL, and the caller supplies
        // the APK's URL. The raw ResponseBody goes to the view, which saves and installs it.
        addNamedDisposable("downloadApk", ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(InitService.class)
                .downloadFile(url)
                .compose(RxSchedulers.ioMain())
                .subscribe(view::saveAndInstallApk, e -> view.showErrorMessage(e.getMessage())));
    }
}
