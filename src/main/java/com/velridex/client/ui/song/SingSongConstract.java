/*
 * Declares the screen's callbacks for loaded data, success, errors, empty and failed loads; the
 * presenter side declares no methods.
 */
package com.velridex.client.ui.song;

import com.client.ytkorean.library_base.base.view.IBaseView;
import com.velridex.client.module.song.SongDataBean;

public class SingSongConstract {
    public interface View extends IBaseView {
        void onError(String error);

        //获取数据成功
        void showSongData(SongDataBean data);

        void onSuccess(String data);

        void showEmpty();

        void showLoadFailed();
    }

    public interface Presenter {
    }
}
