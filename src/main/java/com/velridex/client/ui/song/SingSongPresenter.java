package com.velridex.client.ui.song;

import android.text.TextUtils;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.client.ytkorean.library_base.net.ApiClient;
import com.client.ytkorean.library_base.net.BaseHttpUrl;
import com.client.ytkorean.library_base.utils.RxSchedulers;

/**
 * Every request is passed to addDisposable.
 */
public class SingSongPresenter extends BasePresenter<SingSongConstract.View> implements SingSongConstract.Presenter {
    public SingSongPresenter(SingSongConstract.View view) {
        super(view);
    }

    public void requestSongDetail(long id) {
        addDisposable(SingSongFactory.requestSongDetail(id).subscribe(it -> {
            // Only msg "success" counts. The constant comes first, so a null msg counts as an
            // error.
            if ("success".equals(it.getMsg())) {
                mView.onSuccess(it.getMsg());
            } else {
                mView.onError(it.getMsg());
            }
        }, (Throwable e) -> {
            mView.showToast(e.getMessage());
        }));
    }

    public void loadSongPage(int page, int limit) {
        // Results are moved to the main thread by RxSchedulers.ioMain before any view call.
        addDisposable(ApiClient.getRetrofit(BaseHttpUrl.BaseURL.BASE_URL).create(SingSongService.class).getSongList(page, limit).compose(RxSchedulers.ioMain()).subscribe(data -> {
            if ("success".equals(data.getMsg())) {
                mView.showSongData(data.getData());
            } else {
                // A failed reply shows its msg only when it is not empty, then always calls
                // showLoadFailed. Network errors call showLoadFailed without a toast.
                if (!TextUtils.isEmpty(data.getMsg())) {
                    mView.showToast(data.getMsg());
                }
                mView.showLoadFailed();
            }
        }, (Throwable e) -> {
            mView.showLoadFailed();
        }));
    }

    public void requestSection(int id) {
        addDisposable(SingSongFactory.requestSection(id).subscribe(it -> {
            // Success is silent; any other msg, null included, is shown as a toast.
            if (!"success".equals(it.getMsg())) {
                mView.showToast(it.getMsg());
            }
        }, (Throwable e) -> {
            mView.showToast(e.getMessage());
        }));
    }
}
