/*
 * Shows the user's works in a paged list with pull-to-refresh, and lets the user open one, share
 * it, download it with a watermark, or delete it. The paging fields page and noMoreData are shared
 * by the refresh handler, the scroll listener and showRecords. Download runs as a chain: share
 * popup callback, storage permission check, DownloadUtil into the save path, then an FFmpeg
 * watermark pass into a second file, which is then registered with the media store. Item clicks
 * set selectedRecord and selectedPosition, which the later download and delete steps read.
 */
package com.velridex.client.ui.my.userrecord;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.constants.Constants;
import com.client.ytkorean.library_base.module.BaseData;
import com.client.ytkorean.library_base.net.DownloadListener;
import com.client.ytkorean.library_base.utils.DownloadUtil;
import com.client.ytkorean.library_base.utils.FileUtils;
import com.client.ytkorean.library_base.utils.LogUtil;
import com.client.ytkorean.library_base.utils.PermissionHelper;
import com.client.ytkorean.library_base.widgets.DownloadProgressDialog;
import com.dreamliner.rvhelper.interfaces.ItemClickListener;
import com.velridex.client.R;
import com.velridex.client.event.DelRecordEvent;
import com.velridex.client.event.DubWorkListDataEvent;
import com.velridex.client.net.HttpUrl;
import com.velridex.client.module.user.UserRecordBean;
import com.velridex.client.ui.dub.dubfailarmywork.DubFailarmyWorkListActivity;
import com.velridex.client.utils.FFmpegCommands;
import com.velridex.client.utils.ShowPopWinowUtil;
import com.velridex.client.utils.ToastUtil;
import com.velridex.client.widgets.LoadMoreRecyclerOnScrollListener;
import com.velridex.client.widgets.MyCustomHeader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.LogMessageBuilder;

public class UserRecordActivity extends BaseActivity<UserRecordPresenter> implements UserRecordConstract.View, ItemClickListener {
    @BindView(R.id.iv_left)
    public ImageView ivLeft;
    @BindView(R.id.tv_headback)
    public TextView tvHeadback;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_right)
    public ImageView ivRight;
    @BindView(R.id.head_all)
    public LinearLayout headAll;
    @BindView(R.id.rv_record)
    public RecyclerView rvRecord;
    @BindView(R.id.ptrframe)
    public PtrClassicFrameLayout ptrframe;
    @BindView(R.id.iv_empty)
    public ImageView ivEmpty;
    public UserRecordAdapter adapter;
    /**
     * Next page number to request, 1-based; refresh resets it to 1 and showRecords increments it
     * after each non-empty page.
     */
    public int page = 1;
    /**
     * Set once a page comes back empty, which stops scroll loading; cleared again by a refresh.
     */
    public boolean noMoreData = false;
    /**
     * -1 means no row; only a share-button click sets it, and onDeleteSuccess removes the row at
     * this index.
     */
    public int selectedPosition = -1;
    /**
     * Set on any item click; downloadVideo builds its file names and download URL from this
     * record.
     */
    public UserRecordBean.DataBean selectedRecord;
    /**
     * Replaced by a new dialog on each downloadVideo call; the FFmpeg callbacks in
     * addWatermarkAndSave use this field, so that method expects downloadVideo to have created it.
     */
    public DownloadProgressDialog progressDialog;//显示合成进度

    @Override
    public int getLayoutId() {
        return R.layout.activity_userrecord;
    }

    @Override
    public void initData() {

    }

    @Override
    public void showErrorMessage(String errorMessage) {
        showToast(errorMessage);
    }

    @Override
    public void initView() {
        tvTitle.setText("我的作品");
        // Orientation 1 is vertical, not reversed.
        rvRecord.setLayoutManager(new LinearLayoutManager(this, 1, false));
        adapter = new UserRecordAdapter(this);
        rvRecord.setAdapter(adapter);
        rvRecord.addOnScrollListener(new LoadMoreRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Each scroll load asks for 20 items of the current page; once an empty page has
                // been seen, no further requests are made until a refresh.
                if (!noMoreData) {
                    presenter.loadRecords(20, page);
                }
            }
        });
        ptrframe.setResistance(1.7f);
        ptrframe.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrframe.disableWhenHorizontalMove(true);
        MyCustomHeader header = new MyCustomHeader(this);
        ptrframe.setHeaderView(header);
        ptrframe.addPtrUIHandler(header);
        ptrframe.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the list is scrolled to its top, so pulling down
                // mid-list just scrolls the list.
                return !PtrDefaultHandler.canChildScrollUp(rvRecord);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh restarts at page 1, so showRecords replaces the list instead of
                // appending, and paging on scroll starts again.
                page = 1;
                noMoreData = false;
                presenter.loadRecords(20, page);
            }
        });
        ptrframe.setLastUpdateTimeRelateObject(this);
        ptrframe.setDurationToClose(200);
        ptrframe.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh starts when the user releases after pulling past
        // 1.2 times the header height, not while still pulling.
        ptrframe.setPullToRefresh(false);
        ptrframe.setKeepHeaderWhenRefresh(true);
        // 刚进入页面的时候自动刷新
        ptrframe.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrframe.autoRefresh();
            }
        }, 100);
    }

    //添加水印
    public final void addWatermarkAndSave(final String inputVideoPath, final String outVideoPath) {

        // The logo is copied into the save path only the first time; later calls reuse the file
        // already written.
        String markImagePath = Constants.getSavePath() + "img_logo_shuiyin.png";
        // Removes any output left by an earlier run so FFmpeg writes a fresh file.
        FileUtils.deleteFile(outVideoPath);
        if (!LogMessageBuilder.fileExists(markImagePath)) {
            // Opened only when the logo is written; InputStreamToByte closes it.
            InputStream inputStream = UserRecordActivity.class.getResourceAsStream("/assets/picture/logo_shuiyin.png");
            try {
                FileUtils.writetoSDCard(FileUtils.InputStreamToByte(inputStream), markImagePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The command reads the downloaded video and the logo image, and writes the watermarked
        // video to outVideoPath.
        final String[] commands = FFmpegCommands.addWaterMark(inputVideoPath, markImagePath, outVideoPath);
        try {
            RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(new RxFFmpegSubscriber() {
                @Override
                public void onFinish() {
                    progressDialog.dismiss();
                    ToastUtil.showToastShort(getContext(), getString(R.string.download_success_tip));
                    // The raw download is deleted, so only the watermarked copy stays in the save
                    // path.
                    FileUtils.deleteFile(inputVideoPath);
                    // 最后通知图库更新
                    FileUtils.insertVideoToMediaStore(getContext(), outVideoPath);
                    getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(LogMessageBuilder.create("file://").append(outVideoPath).toString())));
                }

                @Override
                public void onProgress(int progress, long progressTime) {
                    // Progress updates are dropped once the dialog is no longer showing, for
                    // example after the user cancels it.
                    if (progressDialog.isShowing()) {
                        progressDialog.setTipText(getString(R.string.compose_ing_tip));
                        progressDialog.setProgress(progress);
                    }
                }

                @Override
                public void onCancel() {
                    progressDialog.dismiss();
                }

                @Override
                public void onError(String message) {
                    progressDialog.dismiss();
                    showToast(message);
                    // Also ends any running refresh indicator.
                    hideLoading();
                    LogUtil.d("extractVideo", "onFailure:" + message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除我的作品
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delMyRecord(DelRecordEvent event) {
        // Only sends the delete request; the list row is removed later in onDeleteSuccess.
        presenter.deleteRecord(event.getId());
    }

    @Override
    public void onDeleteSuccess(BaseData data) {
        // Removes the row only if a share click set the index and it is still in range; for
        // example, index 3 with 3 items is skipped, because the size must be above 3.
        if (selectedPosition != -1 && adapter.getData().size() > selectedPosition) {
            adapter.remove(selectedPosition);
        }
    }

    @Override
    public UserRecordPresenter createPresenter() {
        return new UserRecordPresenter(this);
    }

    @Override
    public void showRecords(UserRecordBean bean) {
        // Ends the refresh indicator whatever the result.
        ptrframe.refreshComplete();
        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
            // Page 1 replaces the list and hides the empty image, and later pages are appended to
            // it.
            if (page == 1) {
                ivEmpty.setVisibility(View.GONE);
                adapter.setNewData(bean.getData());
            } else {
                adapter.addData(bean.getData());
            }
            // The page advances only after a non-empty result; a refresh loads page 1 and sets
            // page to 2, so the next scroll asks for page 2.
            page++;
        } else {
            // An empty first page shows the empty image; an empty page at any position marks the
            // end of the data.
            if (page == 1) {
                ivEmpty.setVisibility(View.VISIBLE);
            }
            noMoreData = true;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The record is read before the clicked view is checked, so a click on any part of the
        // item replaces selectedRecord.
        selectedRecord = adapter.getData().get(position);
        if (null == selectedRecord) return;
        switch (view.getId()) {
            case R.id.srl_my_user_work:
                //跳转到作品详情
                EventBus.getDefault().postSticky(new DubWorkListDataEvent(selectedRecord.getId(), 0, true));
                openActivity(DubFailarmyWorkListActivity.class);
                break;
            case R.id.iv_share:
                // Only this branch records the position that onDeleteSuccess later removes.
                selectedPosition = position;
                // The share link is the base URL plus the record id, and choosing download in the
                // popup starts the permission-then-download chain.
                ShowPopWinowUtil.showShareLinkAndMore(this, HttpUrl.BaseURL.baseUrl + "appPage/share/shareWorks.html?wid=" + selectedRecord.getId(), selectedRecord.getTitle(), Constants.User.nickName + "分享了一个超棒的配音作品，距离声优的境界就差你一个鼓励了，康康？", selectedRecord.getId(), selectedRecord.getUserVideoUrl(), new ShowPopWinowUtil.onDownloadMyVideoListener() {
                    @Override
                    public void onDownloadMyVideoClick(String id, int pos) {
                        startDownload(UserRecordActivity.this);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Static pass-through that runs the permission check on the given activity.
     */
    public static void startDownload(UserRecordActivity mActivity) {
        mActivity.requestStoragePermission();
    }

    /**
     * 检查存储权限
     */
    public final void requestStoragePermission() {
        // downloadVideo runs only once both storage permissions are granted; otherwise a toast
        // says the feature cannot work without them.
        PermissionHelper.runOnPermissionGranted(this, this::downloadVideo, () -> showToast("内存卡存储权限被拒绝，该功能无法正常使用"), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public final void downloadVideo() {
        // Both paths come from the record id; for id 42 they are the save path plus video_42.mp4
        // and video_42_mark.mp4.
        final String videoPath = Constants.getSavePath() + "video_" + selectedRecord.getId() + ".mp4";
        final String videoMarkPath = Constants.getSavePath() + "video_" + selectedRecord.getId() + "_mark.mp4";
        // Deletes any earlier raw download before writing the new one.
        FileUtils.deleteFile(videoPath);
        progressDialog = new DownloadProgressDialog(UserRecordActivity.this);
        progressDialog.show();
        progressDialog.setTipText(getString(R.string.download_ing_tip));

        // Back can cancel the dialog, but a touch outside it cannot.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);

        DownloadUtil.download(selectedRecord.getUserVideoUrl(), videoPath, new DownloadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int progress) {
                // Dialog updates are posted through a view so they run on the main thread.
                tvTitle.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog.isShowing()) {
                            progressDialog.setProgress(progress);
                        }
                    }
                });
            }

            @Override
            public void onFinish(String filePath) {
                tvTitle.post(new Runnable() {
                    @Override
                    public void run() {
                        // Watermarking starts only after the download finishes, reads videoPath
                        // rather than the callback's filePath, and keeps the same dialog open.
                        processVideo(UserRecordActivity.this, videoPath, videoMarkPath);
                    }
                });
            }

            @Override
            public void onFail(String errorInfo) {
                tvTitle.post(new Runnable() {
                    @Override
                    public void run() {
                        showToast(errorInfo);
                        progressDialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void onLoadError(String errorMessage) {
        // page and noMoreData are left unchanged, so the next scroll or refresh asks for the same
        // page again.
        ptrframe.refreshComplete();
        showToast(errorMessage);
    }

    @Override
    public void hideLoading() {
        ptrframe.refreshComplete();
    }

    @OnClick({R.id.tv_headback})
    public void onViewClicked() {
        finish();
    }

    /**
     * 添加水印
     */
    public static void processVideo(UserRecordActivity mActivity, String videoPath, String videoMarkPath) {
        mActivity.addWatermarkAndSave(videoPath, videoMarkPath);
    }

}
