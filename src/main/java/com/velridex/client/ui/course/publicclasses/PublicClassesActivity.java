/*
 * Plays a public-class video and lists further classes below it; tapping a row switches the player
 * to that class. initView sets up shared GSYVideoPlayer settings, plays the video passed in the
 * intent, and connects the list to a LoadMoreHelp pager. initData and each load-more ask
 * PublicClassesPresenter for a page, which answers through showCourseList or showError.
 * currentVideo is shared by playback, row taps and the share button. The activity's lifecycle and
 * back-key events are forwarded to GSYVideoManager so playback follows the screen.
 */
package com.velridex.client.ui.course.publicclasses;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.module.AppConfig;
import com.client.ytkorean.library_base.utils.AppConfigUtils;
import com.client.ytkorean.library_base.utils.LoadMoreHelp;
import com.client.ytkorean.library_base.utils.ShowFlowDialogUtils;
import com.client.ytkorean.library_base.utils.SpannableUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.umeng.analytics.MobclickAgent;
import com.velridex.client.R;
import com.velridex.client.manager.ImageLoader;
import com.velridex.client.module.course.CourseListData;
import com.velridex.client.utils.ShowPopWinowUtil;
import com.velridex.client.widgets.NormalGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import unnamed.BackClickListener;
import unnamed.FullscreenClickListener;
import unnamed.GlideHelper;

/**
 * 公开课-视频模块
 */

public class PublicClassesActivity extends BaseActivity<PublicClassesPresenter> implements PublicClassesConstract.View {


    public ImageView ivLeft;
    public TextView tvHeadback;
    public TextView tvTitle;
    public ImageView ivRight;
    public LinearLayout headAll;
    public TextView tvVideoTitle;
    public TextView tvVideoTeacher;
    public RecyclerView rvVideoList;
    public ImageView ivStudy;
    public NormalGSYVideoPlayer mGSYVideoPlayer;

    public CourseListAdapter adapter;
    public LoadMoreHelp loadMoreHelper;
    /**
     * The video now playing. It stays null until either the intent supplies one or a row is
     * tapped.
     */
    public CourseListData.DataBean.ListBean currentVideo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_publicclasses;
    }

    @Override
    public void initData() {
        // loadMoreHelper is created in initView, so this call relies on initView having run first.
        // It requests the page the helper currently points at.
        presenter.loadCourseList(loadMoreHelper.getPageIndex(), loadMoreHelper.getPageSize());
    }

    @Override
    public void initView() {
        loadMoreHelper = new LoadMoreHelp();
        tvTitle.setText("公开课");
        ivRight.setImageResource(R.drawable.share_grey20180810);
        ivRight.setVisibility(View.VISIBLE);

        //GSYVideo播放相关
        NormalGSYVideoPlayer videoPlayer = mGSYVideoPlayer;
        // These calls change shared player settings rather than this one player, so they affect
        // any video started afterwards.
        Debuger.disable();
        GSYVideoType.setShowType(0);
        IjkPlayerManager.setLogLevel(8);
        PlayerFactory.setPlayManager(IjkPlayerManager.class);
        VideoOptionModel model = new VideoOptionModel(4, "enable-accurate-seek", 1);
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(model);
        // The option list is installed on the shared GSYVideoManager instance before the first
        // setUp/startPlayLogic below.
        GSYVideoManager.instance().setOptionModelList(list);
        videoPlayer.setShowPauseCover(true);
        videoPlayer.setEnlargeImageRes(R.drawable.max_190805);
        videoPlayer.setShrinkImageRes(R.drawable.min_190805);
        // On-screen controls hide 2000 ms after the last interaction.
        videoPlayer.setDismissControlTime(2000);
        videoPlayer.findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
        videoPlayer.getFullscreenButton().setOnClickListener(new FullscreenClickListener(videoPlayer, this));
        videoPlayer.setIsTouchWiget(false);
        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setLockLand(true);
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setNeedLockFull(false);


        // getExtras() must be non-null, so the starting intent needs extras. A missing "videoData"
        // only leaves the player idle until a row is tapped.
        currentVideo = (CourseListData.DataBean.ListBean) getIntent().getExtras().getSerializable("videoData");
        if (currentVideo != null) {
            playVideo(currentVideo);
        }

        adapter = new CourseListAdapter(new ArrayList<>());
        rvVideoList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvVideoList.setAdapter(adapter);
        // Called when the list needs the next page. It reuses the same presenter call as initData
        // with the helper's current index and size.
        loadMoreHelper.init(rvVideoList, adapter, () -> {
            presenter.loadCourseList(loadMoreHelper.getPageIndex(), loadMoreHelper.getPageSize());
            return null;
        });
        // The lambda's adapter parameter hides the field, which is why the row data is read
        // through this.adapter.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId()==R.id.layout_item){
                MobclickAgent.onEvent(this,"publicclass_module");
                currentVideo = (CourseListData.DataBean.ListBean) this.adapter.getData().get(position);
                playVideo(currentVideo);
            }
        });
    }

    /**
     * Points the player at the video URL with an empty title, gives it a fresh centre-cropped
     * cover image, updates the title and teacher labels, then starts playback. Calling it again
     * simply replaces the previous source.
     */
    public final void playVideo(CourseListData.DataBean.ListBean videoData) {
        mGSYVideoPlayer.setUp(videoData.getVideoUrl(), true, "");
        ImageView ivCover = new ImageView(this);
        ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        new ImageLoader(getContext()).loadImage(ivCover,videoData.getCoverUrl());
        mGSYVideoPlayer.setThumbImageView(ivCover);
        tvVideoTitle.setText(videoData.getTitle() + "");
        tvVideoTeacher.setText(videoData.getAuthor() + "");
        mGSYVideoPlayer.startPlayLogic();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves the full-screen window if one is open; only when nothing was closed
        // does the activity finish.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every GSY video, not just this activity's player.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the paused video when the activity returns to the foreground.
        GSYVideoManager.onResume(false);
    }

    /**
     * Reached through the debounced listeners that PublicClassesActivity_ViewBinding sets on
     * iv_left, iv_right and iv_study.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                MobclickAgent.onEvent(this,"publicclass_share");
                // Needs currentVideo set, either from the intent or from a tapped row, because its
                // id goes into the shared link; before that there is nothing to share.
                if (currentVideo == null) break;
                ShowPopWinowUtil.showShareLink(this,
                        "https://courses.example/static/videoClass/videoClass.html?id=" + currentVideo.getId(),
                        "我正在参加星辰学苑老师的免费公开课，你肯定需要！",
                        "三分钟开口说日语，快来参与趣味日语小讲堂吧~", R.mipmap.h5img);
                break;
            case R.id.iv_study:
                // The adviser contact comes from the app-config window of type "winType7". If that
                // window is absent, the dialog shows an empty id.
                AppConfig.DataBean.AllWindowData adviserWindow = AppConfigUtils.getAllWindowByType("winType7");
                String bkWeiXinInfo = adviserWindow == null ? "" : adviserWindow.getWinWeixin();
                ShowFlowDialogUtils.showCommonDialog(this, "预约课程",
                        SpannableUtil.changeTextColor(Color.parseColor("#ffff33"),
                                "咨询课程顾问老师\n了解最佳学习计划", "最佳学习计划"),
                        GlideHelper.concat("备考顾问微信号：", bkWeiXinInfo),
                        "1.打开微信选择“+”菜单中“添加好友”\n2.粘贴微信号即可搜索并添加顾问",
                        R.drawable.intro_0325, bkWeiXinInfo);
                break;
        }
    }

    @Override
    public void showError(String errorMsg) {
        showToast(errorMsg);
        // The toast shows the raw message, which can be null for some failures. The helper is then
        // told the page request failed.
        loadMoreHelper.onRequestFaild();
    }

    @Override
    public PublicClassesPresenter createPresenter() {
        return new PublicClassesPresenter(this);
    }

    @Override
    public void showCourseList(CourseListData data) {
        // A response without data or list is dropped without telling loadMoreHelper, so the helper
        // gets neither a completion nor a failure for it.
        if (data.getData() == null || data.getData().getList() == null) return;
        List list = data.getData().getList();
        // The helper receives the page size and two actions to choose from: the first replaces the
        // adapter's whole list with this page, and the second appends this page to the rows
        // already shown.
        loadMoreHelper.onRequestComplete(list.size(),
                () -> {
                    adapter.setNewData(data.getData().getList());
                    return null;
                },
                () -> {
                    adapter.addData(list);
                    return null;
                });
    }
}
