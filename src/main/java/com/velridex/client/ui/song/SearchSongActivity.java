/*
 * Song search screen: typed text goes to the presenter, which answers through showSongs or
 * showEmptyState, and a picked song section is loaded and then opened in the download screen. When
 * a sticky NextSceneEvent tagged with this page's class name arrives, the adapter's current data
 * is searched for the section just played, and the section after it is downloaded. That may be the
 * first section of the following song. The adapter's data is the state shared by the results list,
 * the selected song and this next-section lookup. A dialog also lets the user submit a wished-for
 * song.
 */
package com.velridex.client.ui.song;

import android.Manifest;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.AppConfigUtils;
import com.client.ytkorean.library_base.utils.KeyboardUtils;
import com.client.ytkorean.library_base.utils.LogUtil;
import com.client.ytkorean.library_base.utils.PermissionHelper;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.dreamliner.rvhelper.interfaces.ItemClickListener;
import com.velridex.client.R;
import com.velridex.client.event.NextSceneEvent;
import com.velridex.client.module.song.SongDetailDataBean;
import com.velridex.client.ui.scene.detail.SceneDownloadActivity;
import com.velridex.client.ui.song.adapter.SingSongAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchSongActivity extends BaseActivity<SearchSongPresenter> implements SearchSongConstract.View,
        ItemClickListener, SingSongAdapter.OnSongSubButtonClickListener, TextWatcher {

    public EditText et_search;
    public RecyclerView rv_song;
    public TextView bt_cancel;
    public TextView bt_search;
    public ImageView bt_clear;
    public LinearLayout ll_top;
    public LinearLayout ll_empty;

    public SingSongAdapter adapter;

    public AddWishSongDialog wishSongDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_song;
    }

    @Override
    public SearchSongPresenter createPresenter() {
        return new SearchSongPresenter(this);
    }

    public void initListener() {

    }

    /**
     * Offsets ll_top by the status bar height so the top bar sits below the status bar once
     * immersion mode draws content behind it.
     */
    @Override
    public void initView() {
        StatusBarUtil.setImmersionMode(getActivity());
        adapter = new SingSongAdapter(new ArrayList<>());
        adapter.setListener(this);
        rv_song.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv_song.setAdapter(adapter);
        et_search.addTextChangedListener(this);
        int statusHeight = StatusBarUtil.getStatusBarHeight(getActivity());
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) ll_top.getLayoutParams();
        params.topMargin = statusHeight;
    }

    /**
     * Clearing the text also triggers afterTextChanged, which hides the buttons and resets the
     * list. The wish-song dialog is built once and reused until dismissDialog drops it, after
     * which the next tap builds a fresh one.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_clear:
                et_search.setText("");
                break;
            case R.id.bt_search:
                KeyboardUtils.hideKeyboard(getActivity());
                searchOrClear();
                break;
            case R.id.bt_cancel:
                finish();
                break;
            case R.id.bt_add_song:
                if (null == getActivity() || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;
                }
                if (null == wishSongDialog) {
                    wishSongDialog = new AddWishSongDialog(SearchSongActivity.this);
                    wishSongDialog.setOnDialogClickListener(new AddWishSongDialog.OnDialogClickListener() {
                        @Override
                        public void onSubmit(String songName, String singer) {
                            presenter.submitWishSong(songName, singer);
                            dismissDialog();
                        }
                    });
                }
                wishSongDialog.show();
                wishSongDialog.refresh();
                break;
            default:
                break;
        }
    }

    /**
     * With an empty query the list is hidden without a network call; otherwise the presenter's
     * search answers later through showSongs or showEmptyState.
     */
    public final void searchOrClear() {
        if (TextUtils.isEmpty(et_search.getText().toString())) {
            showEmptyState();
        } else {
            presenter.searchSongs(et_search.getText().toString());
        }
    }

    /**
     * Null and empty results both go to the empty state, and in those cases the adapter keeps its
     * previous data.
     */
    @Override
    public void showSongs(List<SongDetailDataBean> songDetailDataBeans) {
        if (null != songDetailDataBeans) {
            if (songDetailDataBeans.size() > 0) {
                adapter.setNewData(songDetailDataBeans);
                ll_empty.setVisibility(View.GONE);
                rv_song.setVisibility(View.VISIBLE);
            } else {
                showEmptyState();
            }
        } else {
            showEmptyState();
        }
    }

    /**
     * The empty view appears only when there is query text, so an empty box shows neither the list
     * nor the empty message.
     */
    @Override
    public void showEmptyState() {
        if (!TextUtils.isEmpty(et_search.getText().toString())) {
            ll_empty.setVisibility(View.VISIBLE);
        } else {
            ll_empty.setVisibility(View.GONE);
        }
        rv_song.setVisibility(View.GONE);
    }

    @Override
    public void onSearchSuccess(String msg) {

    }

    @Override
    public void onSearchFailure(String msg) {

    }

    /**
     * After the success toast, the mini-program call is passed the fixed key "winType5".
     */
    @Override
    public void onAddSongSuccess(String msg) {
        showToast(getString(R.string.home_add_song_success));
        AppConfigUtils.gotoWxMiniProgram(getActivity(), "winType5");
    }

    @Override
    public void onAddSongFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    /**
     * loadSong is sent at once, whatever the permission outcome. The download screen opens only
     * after storage permission is granted, and then only after a 500 ms delay posted on rv_song.
     * Its last argument is this class's simple name, which findNextSection later matches against
     * the event's source page.
     */
    public final void downloadSection(long sectionId, String songNameAndSectionName) {
        presenter.loadSong(sectionId);
        PermissionHelper.runOnPermissionGranted(getContext(),
                () -> {
                    if (BaseApplication.isContextValid(getContext())) {
                        if (rv_song != null) {
                            rv_song.postDelayed(() -> {
                                SceneDownloadActivity.start(getContext(), sectionId,
                                        songNameAndSectionName, SearchSongActivity.class.getSimpleName());
                            }, 500);
                        }
                    }
                },
                () -> showToast("内存卡存储权限被拒绝，该功能无法正常使用"),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The label passed on is the song name, a space, then the section name.
     */
    @Override
    public void onSectionPicked(String songNameAndSectionName, SongDetailDataBean.KorSongSection sectionDataBean) {
        downloadSection(sectionDataBean.getId(), songNameAndSectionName.concat(" ").concat(sectionDataBean.getName()));
    }

    /**
     * Sticky and delivered on the main thread, so an event posted before this screen subscribed is
     * still handled. Events from other source pages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void findNextSection(NextSceneEvent event) {
        if (!TextUtils.isEmpty(event.getFromPage()) && event.getFromPage().equals(SearchSongActivity.class.getSimpleName())) {
            LogUtil.d(TAG, "findNextSection");
            // Both indexes stay -1 when the section id is not found. The inner break leaves only
            // the inner loop, so if the id appears under several songs, the last match wins.
            int index = -1;
            int subIndex = -1;
            List<SongDetailDataBean> songDetailDataBeanList = adapter.getData();
            if (songDetailDataBeanList.size() > 0) {
                for (int i = 0; i < songDetailDataBeanList.size(); i++) {
                    List<SongDetailDataBean.KorSongSection> sectionDataBeanList =
                            songDetailDataBeanList.get(i).getKorSongSections();
                    if (null != sectionDataBeanList && sectionDataBeanList.size() > 0) {
                        for (int j = 0; j < sectionDataBeanList.size(); j++) {
                            if (event.getSectionId() == sectionDataBeanList.get(j).getId()) {
                                index = i;
                                subIndex = j;
                                break;
                            }
                        }
                    }
                }
            }
            // Example: a match at song 1, section 2 of 3 gives nextSubIndex 3, which is not below
            // 3. The lookup then moves to song 2's first section, or shows the last-song toast
            // when there is no song 2 or it has no sections.
            int nextSubIndex = subIndex + 1;
            SongDetailDataBean.KorSongSection nextSectionDataBean = null;
            // When the played section was not found, nothing is downloaded and no toast is shown.
            if (index != -1) {
                // 找到的
                if (nextSubIndex < songDetailDataBeanList.get(index).getKorSongSections().size()) {
                    // 下一节未越界
                    nextSectionDataBean = songDetailDataBeanList.get(index).getKorSongSections().get(nextSubIndex);
                } else {
                    // 下一节越界，找下一个数据
                    if ((index + 1) < songDetailDataBeanList.size()) {
                        List<SongDetailDataBean.KorSongSection> nextSections =
                                songDetailDataBeanList.get(index + 1).getKorSongSections();
                        if (null != nextSections && nextSections.size() > 0) {
                            nextSectionDataBean = nextSections.get(0);
                            // index moves to the next song so the selection and the label below
                            // refer to the song that owns the chosen section.
                            index += 1;
                        } else {
                            showToast("已是最后一首");
                        }
                    } else {
                        showToast("已是最后一首");
                    }
                }
            }
            if (null != nextSectionDataBean) {
                // 下载当前节歌曲
                adapter.setSelectedSongId(songDetailDataBeanList.get(index).getId());
                // Falls back to the section name alone when the song has no name.
                String songNameAndSectionName = nextSectionDataBean.getName();
                if (!TextUtils.isEmpty(songDetailDataBeanList.get(index).getName())) {
                    songNameAndSectionName = songDetailDataBeanList.get(index).getName().concat(" ").concat(nextSectionDataBean.getName());
                }
                downloadSection(nextSectionDataBean.getId(), songNameAndSectionName);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Hides the keyboard before the base teardown; the dialog is dismissed after it.
        KeyboardUtils.hideKeyboard(getActivity());
        super.onDestroy();
        dismissDialog();
    }

    public final void dismissDialog() {
        // Also runs from onDestroy, so a dialog still showing is cancelled and its window not
        // leaked. It clears the reference even when the dialog was not showing.
        if (null != getActivity()) {
            if (null != wishSongDialog) {
                if (wishSongDialog.isShowing()) {
                    wishSongDialog.cancel();
                }
                wishSongDialog = null;
            }
        }
    }

    @Override
    public void onSongCollected(int id) {
        presenter.collectSong(id);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Moves the cursor to the end after every edit. Non-empty text only reveals the clear and
     * search buttons, so a search needs a tap on bt_search, while emptying the box resets the list
     * at once.
     */
    @Override
    public void afterTextChanged(Editable s) {
        et_search.setSelection(et_search.getText().length());
        if (!TextUtils.isEmpty(et_search.getText().toString())) {
            bt_clear.setVisibility(View.VISIBLE);
            bt_search.setVisibility(View.VISIBLE);
        } else {
            bt_clear.setVisibility(View.GONE);
            bt_search.setVisibility(View.GONE);
            searchOrClear();
        }
    }
}
