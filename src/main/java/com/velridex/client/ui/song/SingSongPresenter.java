/*
 * Runs the song screen's network calls and passes each result back to the view. A song page goes
 * to showSongData or showLoadFailed. The detail request reports through onSuccess or onError, and
 * the collect request reports through a toast. Every subscription goes to addDisposable.
 */
package com.velridex.client.ui.song;

import android.text.TextUtils;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;

public class SingSongPresenter extends BasePresenter<SingSongConstract.View> implements SingSongConstract.Presenter {
    public SingSongPresenter(SingSongConstract.View view) {
        super(view);
    }

    public void requestSongDetail(long id) {
        addDisposable(SingSongFactory.loadSong(id).subscribe(it -> {
            if ("success".equals(it.getMsg())) {
                view.onSuccess(it.getMsg());
            } else {
                view.onError(it.getMsg());
            }
        }, (Throwable e) -> {
            view.showToast(e.getMessage());
        }));
    }

    public void loadSongPage(int page, int limit) {
        // The service is built on each call and delivered via RxSchedulers.ioMain(). A non-success
        // message is toasted when present, and both that case and an error end in showLoadFailed.
        addDisposable(ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(SingSongService.class).getSongList(page, limit).compose(RxSchedulers.ioMain()).subscribe(data -> {
            if ("success".equals(data.getMsg())) {
                view.showSongData(data.getData());
            } else {
                if (!TextUtils.isEmpty(data.getMsg())) {
                    view.showToast(data.getMsg());
                }
                view.showLoadFailed();
            }
        }, (Throwable e) -> {
            view.showLoadFailed();
        }));
    }

    public void requestSection(int id) {
        addDisposable(SingSongFactory.collectSong(id).subscribe(it -> {
            // A success reply is silent; any other message is shown as a toast.
            if (!"success".equals(it.getMsg())) {
                view.showToast(it.getMsg());
            }
        }, (Throwable e) -> {
            view.showToast(e.getMessage());
        }));
    }
}
