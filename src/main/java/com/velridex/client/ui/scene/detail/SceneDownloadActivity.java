/*
 * Gets a scene section ready to play. initData fetches the section's script and, inside the same
 * Rx chain, downloads every file it lists into the section's cache folder and saves a study
 * record. Only then does it post the script as a sticky SceneActionEvent and start
 * SceneLearningActivity. A non-success message or any error in the chain shows a toast and closes
 * the screen. filesOf gathers the files a script needs, and download fetches one file. Files
 * already on disk are skipped, so a second visit downloads only what is missing.
 */
package com.velridex.client.ui.scene.detail;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.constants.Constants;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.velridex.client.R;
import com.velridex.client.base.presenter.MvpPresenter;
import com.velridex.client.db.AppDatabase;
import com.velridex.client.db.bean.SceneStudyRecord;
import com.velridex.client.db.dao.SceneStudyRecordDao;
import com.velridex.client.event.SceneActionEvent;
import com.velridex.client.module.scene.SceneActionInfoBean;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.Okio;
import okio.Sink;

/**
 * Fetches the script of a section and its images and sounds into the section's cache folder,
 * keeps the section as studied, then opens the scene player. The player closes this screen when it
 * ends.
 */
public class SceneDownloadActivity extends BaseActivity<MvpPresenter> {
    /**
     * The fetch and download chain. onDestroy disposes it.
     */
    public Disposable disposable;

    /**
     * The section id travels under the "workId" key, and initData reads it back from there.
     */
    public static void start(Context context, long sectionId, String title, String from) {
        Intent intent = new Intent(context, SceneDownloadActivity.class);
        intent.putExtra("workId", sectionId);
        intent.putExtra("chapterName", title);
        intent.putExtra(Constants.EXTRA_SOURCE_NAME, from);
        context.startActivity(intent);
    }

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_download;
    }

    @Override
    public void initData() {
        // -1 is used when the extra is missing, and is then requested and cached like any other
        // id.
        long workId = getIntent().getLongExtra("workId", -1);
        String chapterName = getIntent().getStringExtra("chapterName");
        ((TextView) findViewById(R.id.tv_download_tip)).setText("正在准备 " + chapterName);
        // Each file is saved at this path followed by its file name, so the path must end in a
        // folder separator.
        String cachePath = Constants.getSceneCachePath(this, workId);
        SceneStudyRecordDao dao = AppDatabase.getInstance(this).sceneStudyRecordDao();
        // The file downloads and the database work happen inside map, before the result reaches
        // the subscriber. One failed download aborts the whole chain, and the error handler shows
        // a toast and closes the screen.
        disposable = ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(SceneService.class).getSceneAction(workId)
                .map(info -> {
                    if ("success".equals(info.getMsg())) {
                        for (SceneActionInfoBean.FileBean file : filesOf(info.getData())) {
                            download(file, new File(cachePath + file.getFileName()));
                        }
                        // If the lookup fails, a new empty record is filled in and saved instead.
                        SceneStudyRecord record = dao.findByWorkIdAndUserToken(workId, BaseApplication.token)
                                .onErrorReturnItem(new SceneStudyRecord()).blockingGet();
                        record.userToken = BaseApplication.token;
                        record.workId = workId;
                        // sectionId is set to the same value as workId.
                        record.sectionId = workId;
                        dao.insert(record);
                    }
                    // The info is returned whatever its msg, so the subscriber checks msg a second
                    // time to choose between opening the player and closing.
                    return info;
                })
                .compose(RxSchedulers.ioMain())
                .subscribe(info -> {
                    if ("success".equals(info.getMsg())) {
                        // Posted as sticky so the player, which starts after this post, can still
                        // receive the script.
                        EventBus.getDefault().postSticky(new SceneActionEvent(info));
                        SceneLearningActivity.start(this, workId, chapterName, getIntent().getStringExtra(Constants.EXTRA_SOURCE_NAME));
                    } else {
                        showToast(info.getMsg());
                        finish();
                    }
                }, throwable -> {
                    // Shows a toast saying the resources failed to download (Chinese), for any
                    // error in the chain.
                    showToast("资源下载失败");
                    finish();
                });
    }

    /**
     * Collects, page by page, each image file, each audio file, and each box's file plus its
     * speaker image. Lists that are null are skipped. A page with 2 images, 1 audio and 1 box adds
     * 5 entries before the filter. Duplicates are kept, and download skips them once the first
     * copy exists.
     */
    public static List<SceneActionInfoBean.FileBean> filesOf(SceneActionInfoBean.DataBean data) {
        List<SceneActionInfoBean.FileBean> files = new ArrayList<>();
        for (SceneActionInfoBean.DialoguePages page : data.getDialoguePages()) {
            if (page.getImgConfigs() != null) {
                for (SceneActionInfoBean.DialoguePages.ImgConfigsBean img : page.getImgConfigs()) files.add(img.getFile());
            }
            if (page.getAudioConfigs() != null) {
                for (SceneActionInfoBean.DialoguePages.AudioConfigsBean audio : page.getAudioConfigs()) files.add(audio.getFile());
            }
            if (page.getBoxConfigs() != null) {
                for (SceneActionInfoBean.DialoguePages.BoxConfigsBean box : page.getBoxConfigs()) {
                    files.add(box.getFile());
                    files.add(box.getSayerImgFile());
                }
            }
        }
        // Drops entries that are missing or lack a URL or name, since download needs both.
        files.removeIf(file -> file == null || file.getFileUrl() == null || file.getFileName() == null);
        return files;
    }

    /**
     * Fetches one file into target and returns at once if target already exists.
     */
    public static void download(SceneActionInfoBean.FileBean file, File target) throws IOException {
        if (target.exists()) {
            return;
        }
        target.getParentFile().mkdirs();
        // The data is written to a ".part" file first. A download cut short never leaves an
        // incomplete file under the real name, and the next run tries it again.
        File part = new File(target.getPath() + ".part");
        // try-with-resources closes the response and the sink before the rename, so the data is
        // flushed when the file is moved.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(file.getFileUrl()).build()).execute();
             Sink sink = Okio.sink(part)) {
            if (!response.isSuccessful()) {
                // A non-2xx status is raised as an IOException with the code and URL. This ends
                // the Rx chain in initData.
                throw new IOException("HTTP " + response.code() + " " + file.getFileUrl());
            }
            response.body().source().readAll(sink);
        }
        // The return value of renameTo is not checked, so if the rename fails the file simply
        // stays missing until the next run.
        part.renameTo(target);
    }

    @Override
    public void onDestroy() {
        // Stops the downloads and callbacks if the screen is closed before they finish.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
