/*
 * Retrofit endpoints for the song module: a paged song list with header data, a keyword search,
 * wishing for a song, marking a section as the current one and collecting a song. GET calls send
 * their arguments as query parameters, and POST calls send them as form-url-encoded fields. Each
 * returns an Observable that sends its request only when subscribed.
 */
package com.velridex.client.ui.song;

import com.client.ytkorean.library_base.module.BaseData;
import com.client.ytkorean.library_base.module.BaseDataT;
import com.velridex.client.module.song.SongDataBean;
import com.velridex.client.module.song.SongDetailDataBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paging is set entirely by the caller's page and limit; the interface applies no defaults.
 */
public interface SingSongService {

    /**
     * 歌曲列表（含头部信息）
     */
    @GET("api/song/list")
    Observable<BaseDataT<SongDataBean>> getSongList(@Query("page") int page, @Query("limit") int limit);

    /**
     * 搜索歌曲
     */
    @GET("api/song/search")
    Observable<BaseDataT<List<SongDetailDataBean>>> searchSong(@Query("key") String key);

    /**
     * 许愿歌曲
     */
    @FormUrlEncoded
    @POST("api/song/wish")
    Observable<BaseData> addWishSong(@Field("songName") String songName, @Field("singer") String singer);

    /**
     * 开始学习一节（记为上次进行到的一节）
     */
    @FormUrlEncoded
    @POST("api/song/learn")
    Observable<BaseData> loadSong(@Field("sectionId") long sectionId);

    /**
     * 收藏歌曲
     */
    @FormUrlEncoded
    @POST("api/song/collect")
    Observable<BaseData> collectSong(@Field("songId") int songId);
}
