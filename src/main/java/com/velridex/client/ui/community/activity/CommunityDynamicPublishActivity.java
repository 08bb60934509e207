/*
 * Lets the user write a community post made of text plus either up to nine images or one video,
 * then sends it off for publishing. Media picked through the GalleryFinal callback, the system
 * video chooser or the preview screen lands in the shared imageItems and selectedPhotos lists,
 * which feed the grid adapter. A video instead fills videoBean and starts a background compression
 * task that writes to videoOutputPath. On publish, a text-only post goes straight to the
 * presenter, a video post is posted as an UploadVideoEvent and the screen closes, and image posts
 * are compressed one at a time into compressedFiles before the presenter call. Leaving with
 * content can save everything as a JSON draft in preferences, which initView restores once and
 * then clears.
 */
package com.velridex.client.ui.community.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.constants.Constants;
import com.client.ytkorean.library_base.utils.DataPreferences;
import com.client.ytkorean.library_base.utils.DensityUtil;
import com.client.ytkorean.library_base.utils.FileUtils;
import com.client.ytkorean.library_base.utils.ImagePickerUtils;
import com.client.ytkorean.library_base.utils.LogUtil;
import com.client.ytkorean.library_base.utils.PermissionHelper;
import com.client.ytkorean.library_base.widgets.selectDiglog.SelectDialog;
import com.google.gson.Gson;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.umeng.analytics.MobclickAgent;
import com.vincent.videocompressor.VideoCompress;
import com.velridex.client.R;
import com.velridex.client.event.PushDynamicsSuccessEvent;
import com.velridex.client.event.SelectTopicEvent;
import com.velridex.client.event.UploadVideoEvent;
import com.velridex.client.module.community.CommunityBean;
import com.velridex.client.module.community.CommunityTopicBean;
import com.velridex.client.module.community.DynamicPublishBean;
import com.velridex.client.module.community.VideoBean;
import com.velridex.client.ui.community.adapter.ImagePickerAdapter;
import com.velridex.client.ui.community.contract.CommunityDynamicPublishContract;
import com.velridex.client.ui.community.presenter.CommunityDynamicPublishPresenter;
import com.velridex.client.utils.ShowPopWinowUtil;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.limuyang2.shadowlayoutlib.ShadowRelativeLayout;

/**
 * Serves as the presenter's view, the grid adapter's click listener and the body field's text
 * watcher, so all three kinds of callback arrive on this one instance.
 */
public class CommunityDynamicPublishActivity extends BaseActivity<CommunityDynamicPublishPresenter> implements
        CommunityDynamicPublishContract.View, ImagePickerAdapter.OnRecyclerViewItemClickListener,
        TextWatcher {
    @BindView(R.id.bt_publish)
    public TextView bt_publish;
    @BindView(R.id.tv_tx_count)
    public TextView tv_tx_count;
    @BindView(R.id.iv_qw_check)
    public ImageView iv_qw_check;
    @BindView(R.id.tv_topic)
    public TextView tv_topic;
    @BindView(R.id.et)
    public EditText et;
    @BindView(R.id.rv_pic)
    public RecyclerView rv_pic;

    //视频相关
    @BindView(R.id.rlVideo)
    public ShadowRelativeLayout rlVideo;
    @BindView(R.id.mPlayer)
    public VideoView mPlayer;
    @BindView(R.id.mStart)
    public ImageView mStart;
    @BindView(R.id.mProgress)
    public ProgressBar mProgress;
    @BindView(R.id.mDel)
    public ImageView mDel;


    /**
     * The gallery callback appends to this list without clearing it, so successive picks add up,
     * and imageItems is rebuilt from it each time.
     */
    public List<PhotoInfo> selectedPhotos = new ArrayList<>();//已经选择的图片和视频的路径
    /**
     * Filled in the same order as imageItems by compressImages, and cleared before each image
     * publish so earlier attempts are not sent again.
     */
    public List<File> compressedFiles = new ArrayList<>();//保存压缩过后的图片文件
    public int qwFlag;//是否青委
    /**
     * Index into imageItems that moves forward after each image is handled; once it equals the
     * list size, every image is done and the post is submitted.
     */
    public int currentIndex;//记录当前正在压缩的图片下标
    /**
     * Backs the picture grid; a single entry whose mimeType contains "video" marks the post as a
     * video post in onViewClicked.
     */
    public List<ImageItem> imageItems = new ArrayList<>();//选择的所有图片和视频的地址
    /**
     * Set from the preview or picker result extras and also reset when a video is chosen;
     * onActivityResult copies it into imageItems.
     */
    public ArrayList<ImageItem> selectedItems = null;//返回上一级传过来的所有图片和视频的地址
    public ImagePickerAdapter imagePickerAdapter;//图片选择适配器
    /**
     * openGallery asks for this value minus the current count, so with 3 images already chosen the
     * picker allows 6 more.
     */
    public int maxImageCount = 9;//单次最多只可选择9张图片

    //视频压缩文件保存路径
    public String videoOutputPath;
    //视频实体类
    public VideoBean videoBean;
    //视频压缩任务
    public VideoCompress.VideoCompressTask compressTask;
    //是否正在压缩
    public boolean compressing;

    //当前选择的话题
    public CommunityTopicBean topic;

    /**
     * Built in confirmExit and stored as JSON through Gson in DataPreferences, or parsed back from
     * there in initView.
     */
    public DynamicPublishBean publishDraft;

    /**
     * 启动动态发布页
     */
    public static void launchActivity(Activity activity, CommunityTopicBean topic) {
        // The analytics event fires before the context check, so it is recorded even when the
        // screen is not opened.
        if (topic != null)
            MobclickAgent.onEvent(BaseApplication.getContext(), "Topic_contribution", "话题id：" + topic.getId());
        if (!BaseApplication.isContextValid(activity)) {
            return;
        }
        Intent intent = new Intent(activity, CommunityDynamicPublishActivity.class);
        intent.putExtra("topic", topic);
        activity.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SelectTopic(SelectTopicEvent event) {
        // The topic is replaced even when the event carries null or a blank name, but in that case
        // the label keeps its old text.
        topic = event.getTopic();
        if (topic != null && !TextUtils.isEmpty(topic.getName())) {
            tv_topic.setText(topic.getName());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_dynamic_publish;
    }

    @Override
    public void readTopicFromIntent() {
        // Runs first in initView, so a topic saved in a draft later replaces the one passed in the
        // intent.
        Intent intent = getIntent();
        if (intent.hasExtra("topic")) {
            topic = (CommunityTopicBean) getIntent().getSerializableExtra("topic");
        }
    }

    @Override
    public void initView() {
        // The intent topic is read before the draft is restored, so the draft's topic wins; the
        // label is set only once both have run.
        readTopicFromIntent();
        et.addTextChangedListener(this);
        // The picked media is shown in a four-column grid.
        rv_pic.setLayoutManager(new GridLayoutManager(getContext(), 4));
        imagePickerAdapter = new ImagePickerAdapter(CommunityDynamicPublishActivity.this, imageItems, maxImageCount);
        imagePickerAdapter.setOnItemClickListener(CommunityDynamicPublishActivity.this);
        rv_pic.setAdapter(imagePickerAdapter);

        // When playback reaches the end, the start button comes back so the video can be played
        // again through the mStart click.
        mPlayer.setOnCompletionListener(mp -> mStart.setVisibility(View.VISIBLE));

        // The counter begins at 0 of 2000 and is refreshed on every change in onTextChanged.
        tv_tx_count.setText(getString(R.string.community_publish_tx_count, 0, 2000));

        // The stored draft is cleared further down whether or not parsing gave a value, so a draft
        // is restored at most once.
        if(!TextUtils.isEmpty(DataPreferences.getInstance().getDynamicPublishDrafts())){
            Gson gson=new Gson();
            publishDraft=gson.fromJson(DataPreferences.getInstance().getDynamicPublishDrafts(),DynamicPublishBean.class);
            if(publishDraft!=null){
                if(!TextUtils.isEmpty(publishDraft.getContent())){
                    et.setText(publishDraft.getContent());
                    et.setSelection(et.getText().length());
                }
                // The draft lists are appended to the lists that are still empty at this point, so
                // imageItems and selectedPhotos stay in step.
                if(publishDraft.getiData()!=null && publishDraft.getiData().size()>0){
                    imageItems.addAll(publishDraft.getiData());
                }
                if(publishDraft.getmData()!=null && publishDraft.getmData().size()>0){
                    selectedPhotos.addAll(publishDraft.getmData());
                }
                // A draft video whose compression finished points at the saved output file and is
                // shown ready to publish. One saved while compressing, or after a failed
                // compression, still points at the original video, which is compressed again.
                if(publishDraft.getVideoBean()!=null){
                    videoBean=publishDraft.getVideoBean();
                    videoOutputPath=publishDraft.getOutPutFile();

                    // showVideoPreview plays from whatever url the draft holds, which is either
                    // the original clip or the finished compressed file.
                    showVideoPreview();
                    if (!TextUtils.equals(videoBean.getUrl(), videoOutputPath)) {
                        compressVideo(videoBean.getUrl(), videoOutputPath);
                    } else {
                        // This branch rebuilds the state that the compression onSuccess callback
                        // would have left: progress hidden, delete shown, publish enabled.
                        mProgress.setVisibility(View.GONE);
                        mDel.setVisibility(View.VISIBLE);
                        bt_publish.setEnabled(true);
                        //播放
                        if (mPlayer != null) {
                            mPlayer.start();
                        }

                        videoBean.setUrl(videoOutputPath);
                        compressing = false;
                    }
                }else{
                    // With no draft video, the grid is shown with the restored images instead of
                    // the player.
                    rv_pic.setVisibility(View.VISIBLE);
                    rlVideo.setVisibility(View.GONE);
                    imagePickerAdapter.setImages(imageItems);
                }
                // The draft's topic and qwFlag replace the current values even when the draft
                // stored null for the topic.
                topic=publishDraft.getTopic();
                qwFlag=publishDraft.getIsQW();
            }
            DataPreferences.getInstance().setDynamicPublishDrafts("");
        }

        if (topic != null && !TextUtils.isEmpty(topic.getName())) {
            tv_topic.setText(topic.getName());
        }

        // Brings the icon in line with qwFlag, which the draft may just have set.
        updateQwCheckIcon();
    }

    @Override
    public void initData() {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checked on every keystroke so that clearing all text disables publishing only when no
        // image or video is left either.
        refreshPublishButton();

        // The count is the length of the whole text, not of this change; typing into "abc" shows 4
        // of 2000.
        tv_tx_count.setText(getString(R.string.community_publish_tx_count, s.toString().length(), 2000));
    }

    /**
     * 提交动态成功
     */
    @Override
    public void onPublishSuccess(CommunityBean mReplyListBean) {
        // The loading dialog is hidden and the screen closed before the success event is posted,
        // so listeners get the new post afterwards.
        showToast(getString(R.string.community_publish_toast_5));
        hideLoading();
        finish();
        EventBus.getDefault().post(new PushDynamicsSuccessEvent(mReplyListBean));
    }


    /**
     * 提交动态失败
     */
    @Override
    public void onPublishError(String msg) {
        // The button was disabled in submitDynamic, so it is turned back on here to let the user
        // try again.
        showToast(msg);
        hideLoading();

        bt_publish.setEnabled(true);
    }

    @Override
    public void onItemClick(View view, int position) {
        // A position of -1 opens the camera, album or video choice; any other position opens the
        // preview screen at that item.
        if (position == -1) {
            // Storage and camera permissions are all requested before the choice dialog appears;
            // if any is refused, only a toast is shown.
            PermissionHelper.runOnPermissionGranted(this, () -> {
                List<String> data = new ArrayList<>();
                data.add("拍照");
                data.add("相册");
                data.add("视频");
                Dialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle,
                        (dialog1, position1) -> {
                            switch (position1) {
                                // openAlbum opens the camera through GalleryFinal.openCamera,
                                // matching the first entry in the dialog.
                                case 0: // 直接调起相机
                                    openAlbum();
                                    break;
                                case 1: // 显示相册 本次允许选择的数量
                                    openGallery();
                                    break;
                                case 2: // 选择视频
                                    openVideoPicker();
                                    break;
                                default:
                                    break;
                            }
                        }, data);
                // The permission result can come back after the screen has begun closing, so the
                // dialog is shown only while it is not finishing.
                if (!isFinishing()) {
                    dialog.show();
                }
            }, () -> {
                showToast("请给予对应权限");
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA);
        } else {
            // The whole current list goes to the preview screen; its result comes back to
            // onActivityResult with request 101 and result 1005.
            Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
            intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) imagePickerAdapter.getImages());
            intentPreview.putExtra("selected_image_position", position);
            intentPreview.putExtra("extra_from_items", true);
            startActivityForResult(intentPreview, 101);
        }
    }

    /**
     * Receives results from both the camera and the multi-select gallery; imageItems is cleared
     * first and then rebuilt from the accumulated selectedPhotos.
     */
    public GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            imageItems.clear();
            selectedPhotos.addAll(resultList);
            // Only the first result's mime type decides between a video and images; if it contains
            // "video", only that first entry is used.
            if (resultList != null && resultList.size() > 0 && !TextUtils.isEmpty(resultList.get(0).getMineType()) && resultList.get(0).getMineType().contains("video")) {
                ImageItem item = new ImageItem();
                item.mimeType = resultList.get(0).getMineType();
                item.height = resultList.get(0).getHeight();
                item.width = resultList.get(0).getWidth();
                item.path = resultList.get(0).getPhotoPath();
                imageItems.add(item);

                //视频，直接压缩
                String inputFile = resultList.get(0).getPhotoPath();
                // Width, height, duration and size are read from the file before the preview,
                // because showVideoPreview sizes the player from them.
                videoBean = extractVideoBean(inputFile);
                //显示视频预览
                showVideoPreview();
                //获取输出路径
                videoOutputPath = Constants.getVideoCachePath() + (System.currentTimeMillis()) + ".mp4";
                //启动视频压缩
                compressVideo(inputFile, videoOutputPath);
            } else {
                // imageItems was cleared above, so whenever the result is non-empty the sizes
                // differ and the grid is rebuilt; for example, 2 earlier photos plus 3 new ones
                // give 5 items.
                if (resultList != null && resultList.size() > 0) {
                    if (!(selectedPhotos.size() == imageItems.size())) {
                        bt_publish.setEnabled(true);
                        for (int i = 0; i < selectedPhotos.size(); i++) {
                            ImageItem item = new ImageItem();
                            item.mimeType = selectedPhotos.get(i).getMineType();
                            item.height = selectedPhotos.get(i).getHeight();
                            item.width = selectedPhotos.get(i).getWidth();
                            item.path = selectedPhotos.get(i).getPhotoPath();
                            imageItems.add(item);
                        }
                    }
                }
                //显示图片选择预览
                showImageGrid();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // The library's error message is added to the end of the localized failure text.
            showToast(getString(R.string.community_publish_toast_4) + errorMsg);
        }
    };


    /**
     * 显示视频图片
     */
    public final void showVideoPreview() {
        // Needs videoBean to be set first; every caller here sets it just before.
        mPlayer.setVideoPath(videoBean.getUrl());
        //显示视频
        rv_pic.setVisibility(View.GONE);
        rlVideo.setVisibility(View.VISIBLE);
        // A landscape video fills the screen width at 190dp high; a portrait or square one gets a
        // 190dp square box.
        if (videoBean.getWidth() > videoBean.getHeight()) {
            ViewGroup.LayoutParams params = mPlayer.getLayoutParams();
            params.width = DensityUtil.getScreenWidth(getContext());
            params.height = DensityUtil.dip2px(getContext(), 190.0f);
            mPlayer.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = mPlayer.getLayoutParams();
            params.width = DensityUtil.dip2px(getContext(), 190.0f);
            params.height = DensityUtil.dip2px(getContext(), 190.0f);
            mPlayer.setLayoutParams(params);
        }
    }

    /**
     * 显示图片选择列表
     */
    public final void showImageGrid() {
        rv_pic.setVisibility(View.VISIBLE);
        rlVideo.setVisibility(View.GONE);
        imagePickerAdapter.setImages(imageItems);
    }

    /**
     * 根据视频地址读取宽高、时长和文件大小
     */
    public final VideoBean extractVideoBean(String inputVideoPath) {
        //实体
        VideoBean videoBean = new VideoBean();
        // The url starts as the input path; compression success later points it at the compressed
        // output.
        videoBean.setUrl(inputVideoPath);

        String width = "";
        String height = "";
        long duration = 0;

        // setDataSource reads the file's metadata at once, so extraction below does not need
        // playback.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(inputVideoPath);

        //视频宽度：METADATA_KEY_VIDEO_WIDTH
        width = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        //视频高度：METADATA_KEY_VIDEO_HEIGHT
        height = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        //播放时长：METADATA_KEY_DURATION
        String durationStr = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

        // A missing duration leaves 0, which always passes the 20-minute check in
        // onActivityResult.
        if (!TextUtils.isEmpty(durationStr)) {
            duration = Long.valueOf(durationStr);
        }

        LogUtil.d(TAG, "width:" + width);
        LogUtil.d(TAG, "height:" + height);
        LogUtil.d(TAG, "duration:" + duration);

        //视频信息旋转角度
        String rotationStr = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        // Only a rotation of "90" or "270" swaps the two values, so a 1920x1080 clip tagged 90 is
        // stored as 1080x1920. Any other value, null included, keeps the stored order.
        String rotation = "90";
        if (rotation.equals(rotationStr) || "270".equals(rotationStr)) {
            String v = height;
            height = width;
            width = v;
        }

        videoBean.setWidth(width);
        videoBean.setHeight(height);
        videoBean.setDuration(duration);
        try {
            // release() is wrapped because newer platform versions declare that it throws
            // IOException.
            media.release();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // If the size cannot be read or formatted, the exception is only printed and the file
            // size stays unset.
            videoBean.setFileSize(FileUtils.FormetFileSize(FileUtils.getFileSizes(new File(inputVideoPath))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoBean;
    }

    @OnClick({R.id.tv_cancel, R.id.bt_qw, R.id.bt_add_topic, R.id.bt_publish, R.id.mStart, R.id.mDel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                confirmExit();
                break;
            case R.id.bt_qw:
                // Toggles qwFlag between 0 and 1; any other value also becomes 1.
                if (qwFlag == 1) {
                    qwFlag = 0;
                } else {
                    qwFlag = 1;
                }
                updateQwCheckIcon();
                break;
            case R.id.bt_add_topic:
                TopicSearchListActivity.launch(getContext(), true);
                break;
            case R.id.bt_publish:
                // The loading dialog cannot be cancelled, so each early return below hides it
                // explicitly.
                showLoading();
                loadingDialog.setCancelable(false);
                // A video passes this check through its single imageItems entry even when the text
                // is empty.
                if ((imageItems != null && imageItems.size() > 0) || !"".equals(et.getText().toString())) {
                    // The button is disabled before the compression check, so after that early
                    // return only a successful video compression turns it back on.
                    bt_publish.setEnabled(false);

                    if (compressing) {
                        showToast(getString(R.string.community_publish_toast_2));
                        hideLoading();
                        return;
                    }

                    if (imageItems.size() == 0) {
                        // With no media, compressedFiles is not touched in this branch, so the
                        // presenter receives whatever it holds.
                        submitDynamic();
                    } else if (imageItems.size() == 1 && imageItems.get(0).mimeType.contains("video")) {
                        // The upload is handed to an event subscriber together with the text, the
                        // topic id (-1 when none), qwFlag and videoBean, and this screen closes
                        // straight away.
                        EventBus.getDefault().post(new UploadVideoEvent(imageItems.get(0).path, et.getText().toString(), topic != null ? topic.getId() : -1, qwFlag, videoBean));
                        hideLoading();
                        finish();
                    } else {
                        // Clearing the list and index restarts the image chain from the first
                        // item, dropping anything left from a failed attempt.
                        compressedFiles.clear();
                        currentIndex = 0;
                        compressImages();
                    }
                } else {
                    showToast(getString(R.string.community_publish_toast_1));
                    hideLoading();
                }
                break;
            case R.id.mStart:
                mPlayer.start();
                mStart.setVisibility(View.GONE);
                break;
            case R.id.mDel:
                //取消当前压缩任务
                if (compressTask != null && compressTask.getStatus() == AsyncTask.Status.RUNNING) {
                    // A compression that has not started yet or has already finished is left as it
                    // is; only a running task is cancelled.
                    compressTask.cancel(true);
                }
                compressing = false;
                // The deleted video is not kept for the draft either.
                videoBean = null;

                //关闭播放层
                rlVideo.setVisibility(View.GONE);
                // Playback is stopped as well as hidden so the video does not keep playing behind
                // the grid.
                mPlayer.stopPlayback();
                //隐藏播放按钮
                mStart.setVisibility(View.GONE);
                //隐藏删除按钮
                mDel.setVisibility(View.GONE);
                //显示图片预览
                rv_pic.setVisibility(View.VISIBLE);
                //清空图片视频选择
                imageItems.clear();
                // Both lists are cleared together so a later gallery pick does not rebuild the
                // deleted entries from selectedPhotos.
                selectedPhotos.clear();
                imagePickerAdapter.setImages(imageItems);
                break;
            default:
                break;
        }
    }

    @Override
    public void confirmExit() {
        // The prompt appears only when there is media or text; otherwise the screen simply closes.
        if (imageItems.size() > 0 || !TextUtils.isEmpty(et.getText().toString())) {
            ShowPopWinowUtil.showAlrtPopup(getContext(),et, "",
                    getString(R.string.community_publish_dialog_tip),
                    getString(R.string.community_publish_dialog_bt_1),
                    getString(R.string.community_publish_dialog_bt_2), new ShowPopWinowUtil.OnDialogButtonClickListener() {
                        @Override
                        public void onCancelButtonClick() {
                            finish();
                        }

                        @Override
                        public void onCommitButtonClick() {
                            // The draft takes the current lists, text, videoBean, output path,
                            // qwFlag and topic; initView uses the output path to tell whether the
                            // video still needs compressing.
                            publishDraft=new DynamicPublishBean();
                            publishDraft.setiData(imageItems);
                            publishDraft.setmData(selectedPhotos);
                            publishDraft.setContent(et.getText().toString());
                            publishDraft.setVideoBean(videoBean);
                            publishDraft.setOutPutFile(videoOutputPath);
                            publishDraft.setIsQW(qwFlag);
                            publishDraft.setTopic(topic);
                            Gson gson = new Gson();
                            DataPreferences.getInstance().setDynamicPublishDrafts(gson.toJson(publishDraft));
                            finish();
                        }
                    });

        } else {
            finish();
        }
    }

    /**
     * 更新青委图标
     */
    public final void updateQwCheckIcon() {
        // A qwFlag of 1 shows the checked icon; any other value shows the unchecked one.
        if (qwFlag == 1) {
            iv_qw_check.setImageResource(R.drawable.ht_qd);
        } else {
            iv_qw_check.setImageResource(R.drawable.ht_gx);
        }
    }

    /**
     * 压缩图片
     *
     */
    public final void compressImages() {
        // Each image calls this again on completion, so the chain ends here; with 3 images, the
        // third success makes the index 3 and submits the post.
        if (currentIndex == imageItems.size()) {
            //全部压缩完毕
            submitDynamic();
        } else {
            try {
                //判定文件后缀
                if (!TextUtils.isEmpty(imageItems.get(currentIndex).path) && (imageItems.get(currentIndex).path.endsWith(".gif") || imageItems.get(currentIndex).path.endsWith(".GIF"))) {
                    //直接构建文件，加入到压缩文件列表中
                    compressedFiles.add(new File(imageItems.get(currentIndex).path));
                    currentIndex++;
                    compressImages();
                } else {
                    //处理其他图片压缩
                    long length = FileUtils.getFileSizes(new File(imageItems.get(currentIndex).path));
                    Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                    options.isKeepSampling = true;
                    // Larger files get lower quality: under 1 MiB keeps 100, under 2 MiB uses 60,
                    // and anything bigger uses 35, so a 1.5 MiB photo is saved at 60.
                    if (length < 1048576L) {
                        options.quality = 100;
                    } else if (length < 2097152L) {
                        options.quality = 60;
                    } else {
                        options.quality = 35;
                    }
                    LogUtil.d(TAG, "quality:" + options.quality);
                    List<File> fData = new ArrayList<>();
                    fData.add(new File(imageItems.get(currentIndex).path));
                    // Each image is sent as a batch of one, so the callback can move the index
                    // forward by exactly one.
                    Tiny.getInstance().source(fData.toArray(new File[0])).batchAsFile()
                            .withOptions(options)
                            .batchCompress(new FileBatchCallback() {
                                @Override
                                public void callback(boolean isSuccess, String[] outfile) {

                                    // Output files are added before the index moves forward, which
                                    // keeps compressedFiles in the same order as imageItems.
                                    if (isSuccess) {
                                        for (String path : outfile) {
                                            String name = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
                                            compressedFiles.add(new File(path));
                                        }
                                        LogUtil.d(TAG, "fData:" + compressedFiles.size());
                                        //对下一个文件进行压缩
                                        currentIndex++;
                                        compressImages();
                                    } else {
                                        // A failed image stops the chain; refreshPublishButton
                                        // then turns the button back on, since there is still
                                        // media to publish.
                                        showToast(getString(R.string.community_publish_toast_3));
                                        hideLoading();
                                        refreshPublishButton();
                                    }
                                }
                            });
                }
            } catch (Exception e) {
                // Any exception while reading or starting compression ends the chain the same way
                // as a failed callback.
                e.printStackTrace();
                showToast(getString(R.string.community_publish_toast_3));
                hideLoading();
                refreshPublishButton();
            }

        }
    }


    /**
     * 提交动态
     */
    public final void submitDynamic() {
        // If the presenter is absent, nothing is sent and the button keeps its state; a missing
        // topic is sent as -1.
        if (presenter != null) {
            bt_publish.setEnabled(false);
            presenter.publishDynamic(et.getText().toString(), topic != null ? topic.getId() : -1, qwFlag, compressedFiles);
        }
    }

    /**
     * 刷新发布按钮状态
     */
    public final void refreshPublishButton() {
        // Publishing is allowed when the video player is showing, the grid has any item, or the
        // text is non-empty.
        if (rlVideo.getVisibility() == View.VISIBLE
                || (imagePickerAdapter.getImages() != null && imagePickerAdapter.getImages().size() > 0)
                || (et.getText().toString().length() > 0)) {
            bt_publish.setEnabled(true);
        } else {
            bt_publish.setEnabled(false);
        }
    }

    /**
     * 打开相册
     */
    public final void openAlbum() {
        //打开相册
        GalleryFinal.init(new ImagePickerUtils().initImagePicker2(getContext()));
        // Opens the camera with request code 2; the photo comes back through
        // mOnHanlderResultCallback.
        GalleryFinal.openCamera(2, mOnHanlderResultCallback);
    }

    /**
     * 打开多选图片，本次允许选择的数量为剩余数量
     */
    public final void openGallery() {
        GalleryFinal.init(new ImagePickerUtils().initImagePicker2(getContext()));
        // Only the number of slots left can be picked; the extra true argument is passed only when
        // some images are already chosen.
        if (imageItems.size() > 0) {
            GalleryFinal.openGalleryMuti(1, maxImageCount - imageItems.size(), mOnHanlderResultCallback, true);
        } else {
            GalleryFinal.openGalleryMuti(1, maxImageCount - imageItems.size(), mOnHanlderResultCallback);
        }
    }

    /**
     * 打开视频选择器
     */
    public final void openVideoPicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Request 121 marks the video chooser result in onActivityResult.
        startActivityForResult(Intent.createChooser(intent, null), 121);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are split by result code: RESULT_OK with 121 is the chosen video, 1 with 100 is
        // a picker result, and 1005 with 101 comes from the preview screen.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && requestCode == 121) {
                try {
                    Uri uri = data.getData();
                    // The content uri is turned into a file path; a path that is empty or missing
                    // on disk is ignored without any message.
                    String path = FileUtils.getRealPathFromUri(BaseApplication.getContext(), uri);
                    if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                        videoBean = extractVideoBean(path);
                        // 1,200,000 ms is 20 minutes, so a 25-minute clip (1,500,000 ms) is turned
                        // down.
                        if (videoBean.getDuration() > 1200000) {
                            showToast("不能选择超过20分钟的视频，请重新选择");
                            return;
                        }
                        // 100 * 1024 * 1024 is 104,857,600 bytes; a file of exactly that size is
                        // already refused.
                        if (FileUtils.getFileSizes(new File(path))>= 100*1024*1024L){
                            showToast("抱歉，仅支持100M以内的视频上传～");
                            return;
                        }
                        bt_publish.setEnabled(true);
                        //视频，直接压缩
                        //清除已选中内容
                        imageItems.clear();
                        selectedPhotos.clear();
                        //重置返回的图片列表
                        if (selectedItems == null) {
                            selectedItems = new ArrayList<>();
                        } else {
                            selectedItems.clear();
                        }
                        ImageItem item = new ImageItem();
                        item.path = path;
                        // The plain "video" mime type is what publishing checks for to send the
                        // clip as an upload event.
                        item.mimeType = "video";
                        imageItems.add(item);
                        //显示视频预览
                        showVideoPreview();
                        //获取输出路径
                        videoOutputPath = Constants.getVideoCachePath() + (System.currentTimeMillis()) + ".mp4";
                        //启动视频压缩
                        compressVideo(path, videoOutputPath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (resultCode == 1) {
            if (data != null && requestCode == 100) {
                // The returned items replace the grid completely, and a matching PhotoInfo is
                // built for each so selectedPhotos stays in step.
                selectedItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (selectedItems != null) {
                    bt_publish.setEnabled(true);
                    //选中的图片
                    imageItems.clear();
                    selectedPhotos.clear();
                    for (int i = 0; i < selectedItems.size(); i++) {
                        PhotoInfo photo = new PhotoInfo();
                        photo.setHeight(selectedItems.get(i).height);
                        photo.setPhotoPath(selectedItems.get(i).path);
                        photo.setWidth(selectedItems.get(i).width);
                        selectedPhotos.add(photo);
                    }
                    imageItems.addAll(selectedItems);
                    imagePickerAdapter.setImages(imageItems);
                }
            }
        } else if (resultCode == 1005) {
            //查看图片界面
            if (data != null && requestCode == 101) {
                selectedItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                // If every image was removed in preview and there is no text, publishing is
                // disabled.
                if (selectedItems == null || (selectedItems != null && selectedItems.size() == 0)) {
                    if (et.getText().toString().length() == 0) {
                        bt_publish.setEnabled(false);
                    }
                }
                // Lists are rebuilt the same way as the picker branch, so deletions made in
                // preview are carried into both lists.
                if (selectedItems != null) {
                    imageItems.clear();
                    selectedPhotos.clear();
                    for (int i = 0; i < selectedItems.size(); i++) {
                        PhotoInfo photo = new PhotoInfo();
                        photo.setHeight(selectedItems.get(i).height);
                        photo.setPhotoPath(selectedItems.get(i).path);
                        photo.setWidth(selectedItems.get(i).width);
                        selectedPhotos.add(photo);
                    }
                    imageItems.addAll(selectedItems);
                    imagePickerAdapter.setImages(imageItems);
                }
            }
        }

    }


    /**
     * 压缩视频
     */
    public final void compressVideo(String inputVideoPath, String videoOutputPath) {
        // The listener changes views and the compressing flag, which onViewClicked reads to block
        // publishing until compression ends.
        VideoCompress.CompressListener listener = new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                mProgress.setVisibility(View.VISIBLE);
                mDel.setVisibility(View.VISIBLE);
                // compressing becomes true only when the task starts, not when compressVideo is
                // called.
                compressing = true;
            }

            @Override
            public void onProgress(float percent) {
                Log.i(TAG, "onProgress: " + percent);
            }

            @Override
            public void onSuccess() {
                mProgress.setVisibility(View.GONE);
                mDel.setVisibility(View.VISIBLE);
                bt_publish.setEnabled(true);

                //播放
                if (mPlayer != null) {
                    mPlayer.start();
                }

                // Sets the url from the field rather than the parameter; every caller here passes
                // the field, so the two hold the same path.
                videoBean.setUrl(CommunityDynamicPublishActivity.this.videoOutputPath);
                compressing = false;
            }

            @Override
            public void onFail() {
                // The partly written output is deleted; videoBean keeps the input url, so a saved
                // draft compresses again from the original.
                compressing = false;
                FileUtils.deleteFile(videoOutputPath);
                mProgress.setVisibility(View.GONE);
            }
        };
        VideoCompress.VideoCompressTask task = new VideoCompress.VideoCompressTask(listener, 3);
        task.execute(inputVideoPath, videoOutputPath);

        // The task is kept so the delete button and onDestroy can cancel it while it runs.
        compressTask = task;
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            GSYVideoManager.releaseAllVideos();
        }

        // Only a running compression is cancelled, so no background work continues after the
        // screen is gone.
        if (compressTask != null && compressTask.getStatus() == AsyncTask.Status.RUNNING) {
            compressTask.cancel(true);
        }

        if (et != null) {
            // The watcher is removed because the activity registered itself on the field in
            // initView.
            et.removeTextChangedListener(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPlayer != null) {
            // Shared player playback is paused whenever the screen is no longer visible.
            GSYVideoManager.onPause();
        }
    }

    @Override
    public CommunityDynamicPublishPresenter createPresenter() {
        // The presenter is given this view, and submitDynamic calls it to send the post.
        return new CommunityDynamicPublishPresenter(this);
    }

    /**
     * 过滤器
     */
    public class NameLengthFilter implements InputFilter {
        /**
         * A character matching regex counts as 2 toward this limit, so with maxLength 10, five
         * matching characters fill it.
         */
        public int maxLength;//最大允许输入的长度，匹配字符算2个
        /**
         * Must be set before filtering, because Pattern.compile throws NullPointerException on
         * null.
         */
        public String regex;

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // 输入框中已有内容的长度，匹配字符算2
            int dcount = dest.toString().length() + countMatches(dest.toString());
            // 本次输入内容的长度，匹配字符算2
            int ycount = source.toString().length() + countMatches(source.toString());
            // For example, with maxLength 10, existing text "abcd" (4) and four typed characters
            // that each match the regex (8), the total is 12, so only 6 units remain and three of
            // them are kept.
            if (dcount + ycount > maxLength) {
                int remaining = maxLength - dcount;
                String okMsg = "";
                int dindex = 0;//用来记录已经被过滤的总长度

                // A matching character is kept only when at least 2 units are left; with 1 left it
                // is dropped, remaining becomes -1 and the loop ends.
                while (remaining > 0) {
                    char temp = source.charAt(dindex);
                    String tempStr = "" + temp;
                    if (Pattern.matches(regex, tempStr)) {
                        if (remaining >= 2) {
                            okMsg += temp;
                        }
                        remaining -= 2;
                    } else {
                        okMsg += temp;
                        --remaining;
                    }
                    dindex++;
                }
                // Returning the trimmed string makes the field insert only that part; returning
                // source accepts the whole input.
                return okMsg;
            } else {
                return source;
            }
        }

        /**
         * Each match adds groupCount() + 1, so a pattern with no capture groups adds exactly 1 per
         * match.
         */
        public final int countMatches(String input) {
            // 获取正则表达式的匹配对象
            Matcher m = Pattern.compile(regex).matcher(input);
            int count = 0;// 记录匹配数目
            while (m.find()) {
                // 获取分组中的组数
                int groups = m.groupCount();
                for (int i = 0; i <= groups; i++) {
                    count++;
                }
            }
            return count;
        }
    }

}
