/*
 * Contract between the search activity and its presenter: Presenter declares nothing, and View
 * adds to IBaseView the callbacks the presenter uses for search results, the empty state, and the
 * wish-song outcome.
 */
package com.velridex.client.ui.song;

import com.client.ytkorean.library_base.base.view.IBaseView;
import com.velridex.client.module.song.SongDetailDataBean;

import java.util.List;

public class SearchSongConstract {

    public interface Presenter {

    }

    public interface View extends IBaseView {

        void onSearchSuccess(String msg);

        void onSearchFailure(String msg);

        void onAddSongFailed(String msg);

        void showSongs(List<SongDetailDataBean> songDetailDataBeans);

        void onAddSongSuccess(String msg);

        void showEmptyState();
    }
}
