/*
 * Builds ready-to-subscribe calls for marking a song section as being learnt and for collecting a
 * song. Each call creates its own service and applies the shared ioMain scheduling, so callers
 * only subscribe and handle the BaseData reply.
 */
package com.velridex.client.ui.song;

import com.client.ytkorean.library_base.module.BaseData;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;

import io.reactivex.Observable;

public class SingSongFactory {

    public static Observable<BaseData> loadSong(long sectionId) {
        return ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(SingSongService.class).loadSong(sectionId)
                .compose(RxSchedulers.ioMain());
    }

    /**
     * The song id goes out as an int form field, matching the service signature.
     */
    public static Observable<BaseData> collectSong(int songId) {
        return ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(SingSongService.class).collectSong(songId)
                .compose(RxSchedulers.ioMain());
    }
}
