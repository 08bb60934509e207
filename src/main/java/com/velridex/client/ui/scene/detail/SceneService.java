/*
 * Retrofit endpoints behind a scene section: fetching its script and resources, getting a
 * recording-upload token, reading the section-finish summary and posting where a recording was
 * saved. Each method returns an Observable, so no request is sent until it is subscribed to. The
 * ids go out as query parameters, and the save body is serialized by the Retrofit converter.
 */
package com.velridex.client.ui.scene.detail;

import com.client.ytkorean.library_base.module.BaseData;
import com.velridex.client.module.dub.TokenResultBean;
import com.velridex.client.module.scene.SceneActionInfoBean;
import com.velridex.client.module.scene.SceneSaveAudioBean;
import com.velridex.client.module.scene.SceneSectionFinishInfo;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SceneService {

    /**
     * 场景一节的脚本及资源
     */
    @GET("api/scene/action")
    Observable<SceneActionInfoBean> getSceneAction(@Query("sectionId") long sectionId);

    /**
     * 录音上传凭证
     */
    @GET("api/scene/uploadToken")
    Observable<TokenResultBean> getUploadToken();

    /**
     * 一节学完的信息
     */
    @GET("api/scene/finishInfo")
    Observable<SceneSectionFinishInfo> getSectionFinishInfo(@Query("workId") long workId);

    /**
     * 保存录音地址
     */
    @POST("api/scene/saveAudio")
    Observable<BaseData> saveAudio(@Body SceneSaveAudioBean body);
}
