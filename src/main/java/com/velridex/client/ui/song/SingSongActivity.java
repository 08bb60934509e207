/*
 * Shows a paged song list under a header with the cover, stats and a resume tip, and opens the
 * scene download screen for a chosen section. initView wires the list, pull-to-refresh and
 * load-more so that all of them call loadCurrentPage. That method asks the presenter for the page
 * held by loadMoreHelp, and the answer comes back through showSongData or showLoadFailed.
 * showSongData stores songBean, which the scroll listener and the continue and locate buttons
 * read. Section picks, the continue buttons, an intent section id and a matching NextSceneEvent
 * all end in startSceneDownload. When a locate request finds no loaded row, scrollPending makes
 * each later page retry it.
 */
package com.velridex.client.ui.song;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.constants.Constants;
import com.client.ytkorean.library_base.utils.DensityUtil;
import com.client.ytkorean.library_base.utils.ImageLoaderManager;
import com.client.ytkorean.library_base.utils.LoadMoreHelp;
import com.client.ytkorean.library_base.utils.LogUtil;
import com.client.ytkorean.library_base.utils.PermissionHelper;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.velridex.client.R;
import com.velridex.client.event.NextSceneEvent;
import com.velridex.client.module.song.SongDataBean;
import com.velridex.client.module.song.SongDetailDataBean;
import com.velridex.client.ui.scene.detail.SceneDownloadActivity;
import com.velridex.client.ui.song.adapter.SingSongAdapter;
import com.velridex.client.widgets.MyCustomHeader;
import com.velridex.client.widgets.ScrollToLinearLayoutManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, as the click listener for the header's continue button and as the
 * adapter's listener for section picks and collect taps.
 */
public class SingSongActivity extends BaseActivity<SingSongPresenter> implements SingSongConstract.View, View.OnClickListener, SingSongAdapter.OnSongSubButtonClickListener {
    public PtrClassicFrameLayout mPtrClassicFrameLayout;
    public RecyclerView rv_song;
    public LoadMoreHelp loadMoreHelp;
    public SingSongAdapter adapter;

    public ImageView ivCover;
    public TextView tvNewSongName;
    public TextView tvSongNew, tvSongPopularity, tvSongLead;
    public LinearLayout llTip;
    public TextView tvTip, btContinue;
    public LinearLayout ll_tip_top;
    public TextView tv_tip_top;
    public LinearLayout bt_search_song;
    public TextView tv_title;
    public ImageView bt_back;
    /**
     * Holds the last non-null page response and stays null until the first successful load. The
     * locate and top continue buttons do nothing while it is null.
     */
    public SongDataBean songBean;
    /**
     * -1 means there is no section to open. It is put back to -1 after use.
     */
    public int sectionIdFromIntent = -1;
    public String sectionNameFromIntent = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_sing_song;
    }

    @Override
    public void initView() {
        // The adapter starts with no rows; every row comes from showSongData.
        loadMoreHelp = new LoadMoreHelp();
        adapter = new SingSongAdapter(new ArrayList<>());

        // The header views are kept in fields so that showSongData can refill them on every load.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_sing_song_header, null, false);
        ivCover = (ImageView) headerView.findViewById(R.id.iv_cover);
        tvNewSongName = (TextView) headerView.findViewById(R.id.tv_new_song_name);
        tvSongNew = (TextView) headerView.findViewById(R.id.tv_song_new);
        tvSongPopularity = (TextView) headerView.findViewById(R.id.tv_song_popularity);
        tvSongLead = (TextView) headerView.findViewById(R.id.tv_song_lead);
        llTip = (LinearLayout) headerView.findViewById(R.id.ll_tip);
        tvTip = (TextView) headerView.findViewById(R.id.tv_tip);
        btContinue = (TextView) headerView.findViewById(R.id.bt_continue);
        // The header's continue button goes through onClick, while the top bar buttons go through
        // onViewClicked.
        btContinue.setOnClickListener(this);


        adapter.addHeaderView(headerView);


        adapter.addFooterView(LayoutInflater.from(getContext()).inflate(R.layout.layout_sing_song_footer, null, false));
        // Row callbacks from the adapter arrive in onSectionPicked and onSongCollected.
        adapter.setListener(this);

        ScrollToLinearLayoutManager linearLayoutManager = new ScrollToLinearLayoutManager(this);
        rv_song.setLayoutManager(linearLayoutManager);

        rv_song.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The header stays immersive only while linearLayoutManager.findFirstVisibleItemPosition() is at most 0 and
                // some part of the cover is on screen. In every other case the title shows and the
                // status bar turns solid #2F3243.
                if (linearLayoutManager.findFirstVisibleItemPosition() <= 0) {
                    Activity activity = getActivity();
                    View imageView = ivCover;
                    int scrollHeight = rv_song.getScrollY();
                    Point pt = new Point();
                    // The display size is the starting rectangle for getLocalVisibleRect, which
                    // narrows it to the cover's visible part and returns false when no part shows.
                    activity.getWindowManager().getDefaultDisplay().getSize(pt);
                    int width = pt.x;
                    int height = pt.y;
                    Rect visibleRect = new Rect(0, 0, width, height);
                    int[] site = new int[2];
                    site[1] += DensityUtil.dip2px(activity, scrollHeight);
                    imageView.getLocationInWindow(site);
                    imageView.setTag(Integer.valueOf(site[1]));
                    if (imageView.getLocalVisibleRect(visibleRect)) {
                        LogUtil.d(TAG, "可见");
                        tv_title.setVisibility(View.GONE);
                        ll_tip_top.setVisibility(View.GONE);
                        StatusBarUtil.setImmersionMode(getActivity());
                        return;
                    }
                }
                LogUtil.d(TAG, "不可见");
                tv_title.setVisibility(View.VISIBLE);

                StatusBarUtil.setMode(getActivity(), true, Color.parseColor("#2F3243"));
                // The top tip strip shows only in the collapsed state, and only when the last
                // response has resume text.
                if (songBean == null || TextUtils.isEmpty(songBean.getLastIngText())) {
                    ll_tip_top.setVisibility(View.GONE);
                } else {
                    ll_tip_top.setVisibility(View.VISIBLE);
                    tv_tip_top.setText(songBean.getLastIngText());
                }

            }
        });

        rv_song.setAdapter(adapter);
        // Load-more and pull-to-refresh both end in loadCurrentPage, and loadMoreHelp holds the
        // page number they use.
        loadMoreHelp.init(rv_song, adapter, () -> {
            loadCurrentPage();
            return null;
        });
        rv_song.setAdapter(adapter);

        MyCustomHeader customHeader = new MyCustomHeader(getContext());
        customHeader.setTextColor(Color.parseColor("#ffffff"));

        mPtrClassicFrameLayout.setHeaderView(customHeader);
        mPtrClassicFrameLayout.addPtrUIHandler(customHeader);
        mPtrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when rv_song cannot scroll further up, so a pull in
                // the middle of the list scrolls instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rv_song, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) { loadMoreHelp.onRefresh(() -> {
                    loadCurrentPage();
                    return null;
                });
            }
        });
        // The screen starts immersive because the list opens on the cover. The back, search and
        // title views are pushed below the status bar by its height, and the two buttons get 9dp
        // more.
        StatusBarUtil.setImmersionMode(getActivity());
        int statusBarHeight =StatusBarUtil.getStatusBarHeight(getActivity());
        ((RelativeLayout.LayoutParams) bt_back.getLayoutParams()).topMargin = DensityUtil.dip2px(getContext(), 9) + statusBarHeight;
        ((RelativeLayout.LayoutParams) bt_search_song.getLayoutParams()).topMargin = DensityUtil.dip2px(getContext(), 9) + statusBarHeight;
        ((RelativeLayout.LayoutParams) tv_title.getLayoutParams()).topMargin = statusBarHeight;

        // An intent carrying SECTION_ID opens that section at once; a missing name extra gives a
        // null title.
        if (getIntent().hasExtra(Constants.SECTION_ID)) {
            sectionIdFromIntent = getIntent().getIntExtra(Constants.SECTION_ID, sectionIdFromIntent);
            sectionNameFromIntent = getIntent().getStringExtra(Constants.SECTION_NAME);
            if (sectionIdFromIntent != -1) {
                startSceneDownload(sectionIdFromIntent, sectionNameFromIntent);
                sectionIdFromIntent = -1;
            }
        }
    }

    /**
     * With sticky set, EventBus also delivers the latest such event posted before registration, on
     * the main thread. Only events whose source page is this class are handled. The handler finds
     * the song and section with the event's id, then takes the next section in that song or the
     * first section of the next song. Example: song 0 has sections [10, 11], song 1 has [20] and
     * the event id is 11. sectionIndex becomes 2, which is past the end, so section 20 of song 1
     * opens.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void findNextSection(NextSceneEvent event) {
        if (!TextUtils.isEmpty(event.getFromPage())) {
            if (event.getFromPage().equals(SingSongActivity.class.getSimpleName())) {
                LogUtil.d(TAG, "findNextSection");
                List<SongDetailDataBean> lastSongList = adapter.getData();
                SongDetailDataBean.KorSongSection nextSongSection = null;
                int songIndex = -1;
                int sectionIndex = -1;
                if (lastSongList.size() > 0) {
                    for (int i = 0; i < lastSongList.size(); i++) {
                        List<SongDetailDataBean.KorSongSection> sections = lastSongList.get(i).getKorSongSections();
                        if (sections != null && sections.size() > 0) {
                            for (int j = 0; j < sections.size(); j++) {
                                if (event.getSectionId() == sections.get(j).getId()) {
                                    sectionIndex = j;
                                    songIndex = i;
                                    break;
                                }
                            }
                        }
                    }
                }
                // songIndex stays -1 when no loaded row holds the section, and then nothing
                // happens.
                if (songIndex != -1) {
                    sectionIndex = sectionIndex + 1;
                    if (sectionIndex < lastSongList.get(songIndex).getKorSongSections().size()) {
                        nextSongSection = lastSongList.get(songIndex).getKorSongSections().get(sectionIndex);
                    } else {
                        // A following song with no or null sections also ends in the toast.
                        if (songIndex + 1 < lastSongList.size()
                                && lastSongList.get(songIndex + 1).getKorSongSections() != null
                                && lastSongList.get(songIndex + 1).getKorSongSections().size() > 0) {
                            songIndex = songIndex + 1;
                            nextSongSection = lastSongList.get(songIndex).getKorSongSections().get(0);
                        } else {
                            showToast("已是最后一首");
                        }
                    }
                }
                // The owning song is marked selected. The title is the song name, a space and the
                // section name, or only the section name when the song has no name.
                if (nextSongSection != null) {
                    adapter.setSelectedSongId(lastSongList.get(songIndex).getId());
                    String sectionName = nextSongSection.getName();
                    if (!TextUtils.isEmpty(lastSongList.get(songIndex).getName())) {
                        sectionName = lastSongList.get(songIndex).getName().concat(" ").concat(nextSongSection.getName());
                    }
                    startSceneDownload(nextSongSection.getId(), sectionName);
                }
            }
        }
    }

    /**
     * Requests the page that loadMoreHelp currently holds; the reply reaches showSongData or
     * showLoadFailed.
     */
    @SuppressWarnings("unchecked") public final void loadCurrentPage() {
        presenter.loadSongPage(loadMoreHelp.getPageIndex(), loadMoreHelp.getPageSize());
    }

    /**
     * Collect taps go to presenter.requestSection, which reports only a failed reply, as a toast.
     */
    @Override public void onSongCollected(int id) {
        presenter.requestSection(id);
    }

    /**
     * Each return to the screen clears the locating flag and reloads from page 1.
     */
    @Override public void onResume() {
        super.onResume();
        adapter.setLocating(false);
        if (pendingSongId != -1) {
            int firstVisibleItemPosition = ((LinearLayoutManager) rv_song.getLayoutManager()).findFirstVisibleItemPosition();
            // The row index is firstVisibleItemPosition minus adapter.getHeaderLayoutCount(). It is checked against the list size before
            // get().
            if (firstVisibleItemPosition - adapter.getHeaderLayoutCount() < adapter.getData().size()) {
                scrollPending = true;
                scrollById = true;
                pendingSongId = adapter.getData().get(firstVisibleItemPosition - adapter.getHeaderLayoutCount()).getId();
            }
        }
        // Because the page index is 1, showSongData also ends the pull-to-refresh animation for
        // this reply.
        loadMoreHelp.setPageIndex(1);
        loadCurrentPage();
    }

    /**
     * Set when a locate request has not yet found its row; showSongData retries
     * scrollToPlayingSection after loading a page.
     */
    public boolean scrollPending = false;

    /**
     * Chooses the match rule. True matches the row whose id equals pendingSongId; false matches
     * the first row with getSpread() == 1.
     */
    public boolean scrollById = false;

    /**
     * -1 means no song id is waiting.
     */
    public long pendingSongId = -1;

    /**
     * Searches the loaded rows for the target. If it finds one, it clears both flags and scrolls;
     * if not, it marks the search pending and requests the page loadMoreHelp points at. With no
     * rows loaded it does nothing and leaves the flags unchanged.
     */
    public final void scrollToPlayingSection() {
        if (adapter.getData().size() > 0) {
            int position = -1;
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (scrollById ? (pendingSongId == adapter.getData().get(i).getId()) : (adapter.getData().get(i).getSpread() == 1)) {
                    position = i;
                    break;
                }
            }

            if (position != -1) {
                scrollPending = false;
                scrollById = false;

                final int tempPosition = position;
                // Posting delays the scroll until after the RecyclerView has handled its queued
                // layout for rows that were just set.
                rv_song.post(new Runnable() {
                    @Override
                    public void run() {
                        int firstVisibleItemPosition = ((LinearLayoutManager) rv_song.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                        // The target row is compared with adapter.getHeaderLayoutCount() added. Only when firstVisibleItemPosition is past
                        // it does smoothScrollToPosition get the index without that offset.
                        if (firstVisibleItemPosition > tempPosition + adapter.getHeaderLayoutCount()) {
                            rv_song.smoothScrollToPosition(tempPosition);
                        } else {
                            rv_song.smoothScrollToPosition(tempPosition + adapter.getHeaderLayoutCount());
                        }
                    }
                });

            } else {
                scrollPending = true;
                loadCurrentPage();
            }
        }
    }

    /**
     * The locate and top continue buttons depend on songBean, while back and search do not.
     */
    @OnClick({R.id.bt_back, R.id.bt_position, R.id.bt_continue_top, R.id.bt_search_song})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_position:
                // adapter.setLocating(true) runs even before data arrives; the scroll waits for songBean.
                adapter.setLocating(true);
                if (songBean == null) {
                    return;
                }
                scrollToPlayingSection();
                break;
            case R.id.bt_continue_top:
                if (songBean == null) {
                    return;
                }
                // A resume id of -1 means there is nothing to resume. The title is the resume text
                // with its fixed prefix removed, otherwise the last section name, otherwise empty.
                int lastIngSectionId = songBean.getLastIngSectionId();
                if (lastIngSectionId == -1) {
                    return;
                }
                String first = "";
                if (!TextUtils.isEmpty(songBean.getLastIngText())) {
                    first = songBean.getLastIngText().replace("上次进行到", "");
                } else if (!TextUtils.isEmpty(songBean.getLastIngName())) {
                    first = songBean.getLastIngName();
                }
                startSceneDownload(lastIngSectionId, first);
                break;
            case R.id.bt_search_song:
                openActivity(SearchSongActivity.class);
                break;
        }
    }

    @Override
    public SingSongPresenter createPresenter() {
        return new SingSongPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void showEmpty() {

    }

    /**
     * Stops the refresh animation and tells loadMoreHelp that the request failed.
     */
    @Override
    public void showLoadFailed() {
        mPtrClassicFrameLayout.refreshComplete();
        loadMoreHelp.onRequestFaild();
    }

    @Override
    public void showSongData(SongDataBean data) {
        // On page 1 refreshComplete() runs before the null check, so it also runs when data is null.
        if (loadMoreHelp.getPageIndex() == 1) {
            mPtrClassicFrameLayout.refreshComplete();
        }
        if (data == null) {
            return;
        }
        // Every header field below is rewritten on each non-null reply, so values from an earlier
        // page never stay.
        songBean = data;

        ImageLoaderManager.loadImage(this, data.getBackImg(), ivCover);
        if (!TextUtils.isEmpty(data.getLastIngText())) {
            llTip.setVisibility(View.VISIBLE);
            tvTip.setText(data.getLastIngText());
            tv_tip_top.setText(data.getLastIngText());
            btContinue.setTag(data.getLastIngSectionId());
        } else {
            llTip.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.getUpdateName())) {
            // The formatted string resource puts the update name into the tip line. Without one,
            // the line is made INVISIBLE rather than GONE, so it keeps its space.
            tvNewSongName.setText(getString(R.string.learn_song_tip_1, data.getUpdateName()));
            tvSongNew.setText(data.getUpdateName());
            tvNewSongName.setVisibility(View.VISIBLE);
        } else {
            tvSongNew.setText("");
            tvNewSongName.setVisibility(View.INVISIBLE);
        }
        tvSongPopularity.setText(String.valueOf(data.getPopulNum()));
        if (!TextUtils.isEmpty(data.getRole())) {
            tvSongLead.setText(data.getRole());
        } else {
            tvSongLead.setText("");
        }

        // A null song list counts as an empty page, so loadMoreHelp gets a size of 0.
        List<SongDetailDataBean> songPath = data.getSongPath() != null ? data.getSongPath() : new ArrayList<>();
        // Gets the page's row count and two callbacks, and loadMoreHelp decides which one runs.
        // The first replaces the rows and retries a pending locate. The second appends the rows.
        loadMoreHelp.onRequestComplete(songPath.size(), () -> {
                adapter.setNewData(songPath);
                if (scrollPending) {
                    scrollToPlayingSection();
                }
            return null;}, () -> {
                adapter.addData(songPath);
                // An empty page ends the search: no rows are left to look in.
                if (songPath != null && songPath.size() > 0 && scrollPending) {
                    scrollToPlayingSection();
                }
            return null;});


    }

    /**
     * Handles the header continue button with the same resume id and title rules as
     * bt_continue_top.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_continue) {
            int lastIngSectionId = songBean.getLastIngSectionId();
            if (lastIngSectionId == -1) {
                return;
            }
            String first = "";
            if (!TextUtils.isEmpty(songBean.getLastIngText())) {
                first = songBean.getLastIngText().replace("上次进行到", "");
            } else if (!TextUtils.isEmpty(songBean.getLastIngName())) {
                first = songBean.getLastIngName();
            }
            startSceneDownload(lastIngSectionId, first);
        }
    }

    @Override
    public void onSuccess(String msg) {

    }

    /**
     * Sends the song detail request at once. Once WRITE_EXTERNAL_STORAGE is granted and the
     * context is still valid, it opens SceneDownloadActivity 500 ms later with this class's simple
     * name as the source page, which is the name findNextSection matches on. A denied permission
     * shows a toast instead.
     */
    public final void startSceneDownload(long itemId, String title) {
        presenter.requestSongDetail(itemId);
        PermissionHelper.runOnPermissionGranted(getContext(), () -> {
            if (!BaseApplication.isContextValid(getContext())) {
                return;
            }
            // The delayed start is posted through rv_song, so it runs on that view's main-thread
            // queue.
            View itemView = rv_song;
            if (itemView != null) {
                itemView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SceneDownloadActivity.start(getContext(), itemId, title, SingSongActivity.class.getSimpleName());
                    }
                }, 500);
            }
        }, () -> showToast("内存卡存储权限被拒绝，该功能无法正常使用"), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * songName must be non-null because concat is called on it; the title becomes the song name, a
     * space and the section name.
     */
    @Override
    public void onSectionPicked(String songName, SongDetailDataBean.KorSongSection bean) {
        String sectionName = songName.concat(" ").concat(bean.getName());
        startSceneDownload(bean.getId(), sectionName);
    }
}
