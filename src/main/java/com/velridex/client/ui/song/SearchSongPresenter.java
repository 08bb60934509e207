/*
 * Runs the search screen's network requests and routes each reply to a view callback. Every
 * subscription is registered through addDisposable. A reply counts as successful only when its msg
 * equals "success". loadSong and collectSong go through SingSongFactory, and the other two build a
 * SingSongService on the base URL and switch threads with ioMain.
 */
package com.velridex.client.ui.song;

import android.text.TextUtils;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;

public class SearchSongPresenter extends BasePresenter<SearchSongConstract.View>
        implements SearchSongConstract.Presenter {


    public SearchSongPresenter(SearchSongConstract.View v) {
        super(v);
    }

    /**
     * Success and failure go to onSearchSuccess and onSearchFailure, whose bodies in the search
     * activity are empty; only a thrown error shows a toast.
     */
    public void loadSong(long sectionId) {
        addDisposable(SingSongFactory
                .loadSong(sectionId)
                .subscribe(stringBaseData -> {
                    if ("success".equals(stringBaseData.getMsg())) {
                        view.onSearchSuccess(stringBaseData.getMsg());
                    } else {
                        view.onSearchFailure(stringBaseData.getMsg());
                    }
                }, throwable -> view.showToast(throwable.getMessage())));
    }

    public void submitWishSong(String songName, String singer) {
        addDisposable(ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl)
                .create(SingSongService.class)
                .addWishSong(songName, singer)
                .compose(RxSchedulers.ioMain())
                .subscribe(stringBaseData -> {
                    if ("success".equals(stringBaseData.getMsg())) {
                        view.onAddSongSuccess(stringBaseData.getMsg());
                    } else {
                        view.onAddSongFailed(stringBaseData.getMsg());
                    }
                }, throwable -> view.showToast(throwable.getMessage())));
    }

    /**
     * On success the data list, possibly null, goes to showSongs. Any other msg is toasted when
     * non-empty and then the empty state is shown, and a network error goes to the empty state
     * with no toast.
     */
    public void searchSongs(String key) {
        addDisposable(ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl)
                .create(SingSongService.class)
                .searchSong(key)
                .compose(RxSchedulers.ioMain())
                .subscribe(bean -> {
                    if ("success".equals(bean.getMsg())) {
                        view.showSongs(bean.getData());
                    } else {
                        if (!TextUtils.isEmpty(bean.getMsg())) {
                            view.showToast(bean.getMsg());
                        }
                        view.showEmptyState();
                    }
                }, throwable -> view.showEmptyState()));
    }

    /**
     * Silent on success; the server message is toasted only when msg is not "success".
     */
    public void collectSong(int songId) {
        addDisposable(SingSongFactory.collectSong(songId).subscribe(sd -> {
                    if (!"success".equals(sd.getMsg())) {
                        view.showToast(sd.getMsg());
                    }
                }, throwable -> view.showToast(throwable.getMessage()))
        );
    }
}
