/*
 * Prepares the game's videos. loadResources fetches the resource list and, on "success" with data,
 * stores it as JSON in DataPreferences. download then walks the three name/URL pairs one at a
 * time. It skips files already present and starts the next download only from onFinish. After the
 * last pair it calls onResourcesReady. A failed download deletes its file, shows the error and
 * ends the chain.
 */
package com.velridex.client.ui.fiftytones.fiftygame.presenter;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.client.ytkorean.library_base.net.DownloadListener;
import com.client.ytkorean.library_base.utils.DataPreferences;
import com.client.ytkorean.library_base.utils.DownloadUtil;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.google.gson.Gson;
import com.velridex.client.module.fifty.FiftyGameResourceBean;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;
import com.velridex.client.ui.fiftytones.FiftyService;
import com.velridex.client.ui.fiftytones.fiftygame.contract.FiftyGameSplashContract;

import java.io.File;

public class FiftyGameSplashPresenter extends BasePresenter<FiftyGameSplashContract.View> {

    public FiftyGameSplashPresenter(FiftyGameSplashContract.View view) {
        super(view);
    }

    /**
     * Keeps the game's resource list (the gate reads it from DataPreferences) and downloads the
     * videos that are not in dir yet.
     */
    public void loadResources(String dir) {
        addDisposable(ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(FiftyService.class)
                .getGameResources()
                .compose(RxSchedulers.ioMain())
                .subscribe(bean -> {
                    // A null data or any msg other than "success" stops here, and nothing is
                    // stored.
                    if (!"success".equals(bean.getMsg()) || bean.data == null) {
                        view.showMessage(bean.getMsg());
                        return;
                    }
                    // Stored before downloading, so the stored resource list exists even when a
                    // download later fails.
                    DataPreferences.getInstance().setFiftyGameResourceBean(new Gson().toJson(bean.data));
                    // Each row is {file name, URL}, fetched in the order foreground, origin, gate.
                    download(dir, bean.data, new String[][]{{bean.data.getForegroundVideoName(), bean.data.getForegroundVideoUrl()},
                            {bean.data.getOriginVideoName(), bean.data.getOriginVideoUrl()},
                            {bean.data.getOpenTheGateVideoName(), bean.data.getOpenTheGateVideoUrl()}}, 0);
                }, throwable -> view.showMessage(throwable.getMessage())));
    }

    /*依次下载缺少的视频*/
    public void download(String dir, FiftyGameResourceBean.DataBean resources, String[][] videos, int index) {
        // Reached after all three rows. For example, with the foreground file present and origin
        // missing, index 0 skips, index 1 downloads, and onFinish moves on to 2 and then 3.
        if (index == videos.length) {
            view.onResourcesReady(resources);
            return;
        }
        // Presence alone counts; a file of any size is taken as finished.
        if (new File(dir + videos[index][0]).exists()) {
            download(dir, resources, videos, index + 1);
            return;
        }
        DownloadUtil.download(videos[index][1], dir + videos[index][0], new DownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFinish(String path) {
                // Each step starts the next, so only one download runs at a time.
                download(dir, resources, videos, index + 1);
            }

            @Override
            public void onFail(String errorInfo) {
                // Deleting the partial file makes the next loadResources download it again instead
                // of skipping it on the existence check.
                new File(dir + videos[index][0]).delete();
                view.showMessage(errorInfo);
            }
        });
    }
}
