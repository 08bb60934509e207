/*
 * Plays a learning scene page by page. Scene data arrives through a sticky EventBus event, and for
 * each page startScene lays out images, starts audio, shows dialogue boxes and applies screen
 * effects through SceneLearingActionHelper. A type-2 dialogue box with a hint stops the page on
 * that box until the user taps next or finishes a recording; either action shows the pending box
 * again. A finished recording triggers an upload-token request from the presenter, and
 * uploadRecord then sends the file through Qiniu and stores its URL on the page it was recorded
 * on. Moving past the last page makes the presenter fetch section-finish info, which
 * showSectionFinish shows as a blurred dialog with restart, next-section and back actions.
 * setupLayout inflates a fresh scene layout, rebinds the views and resets the flow flags, so it
 * runs before each full restart.
 */
package com.velridex.client.ui.scene.detail;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.client.ytkorean.library_base.constants.Constants;
import com.client.ytkorean.library_base.utils.DensityUtil;
import com.client.ytkorean.library_base.utils.GsonUtil;
import com.client.ytkorean.library_base.utils.LogUtil;
import com.client.ytkorean.library_base.utils.MD5Util;
import com.client.ytkorean.library_base.utils.PermissionHelper;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.umeng.analytics.MobclickAgent;
import com.velridex.client.R;
import com.velridex.client.base.activity.BaseAudioActivity;
import com.velridex.client.event.NextSceneEvent;
import com.velridex.client.event.SceneActionEvent;
import com.velridex.client.event.SceneInfosEvent;
import com.velridex.client.manager.ActivityStack;
import com.velridex.client.manager.ImageLoader;
import com.velridex.client.manager.SceneLearingActionHelper;
import com.velridex.client.module.dub.TokenResultBean;
import com.velridex.client.module.scene.SceneActionInfoBean;
import com.velridex.client.module.scene.SceneSaveAudioBean;
import com.velridex.client.module.scene.SceneSectionFinishInfo;
import com.velridex.client.ui.web.WebViewActivity;
import com.velridex.client.utils.MyRecordUtil;
import com.velridex.client.utils.RecordFileUtils;
import com.velridex.client.utils.SceneMediaManager;
import com.velridex.client.utils.ShowDialogUtils;
import com.velridex.client.widgets.AlphaBlurView;
import com.velridex.client.widgets.BlurDialog;
import com.velridex.client.widgets.PrinterTextView;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 沉浸式学习场景
 */
public class SceneLearningActivity extends BaseAudioActivity<SceneLearningPresenter>
        implements SceneLearningContract.View, View.OnClickListener {

    @Nullable
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @Nullable
    @BindView(R.id.tv_choose)
    public TextView tvChoose;
    @Nullable
    @BindView(R.id.iv_bgm)
    public ImageView ivBgm;
    /**
     * Holds one AlphaBlurView per image file id. showImage finds children by that id and inserts
     * new ones at an index taken from the image's block level.
     */
    @Nullable
    @BindView(R.id.rl_bg_img)
    public FrameLayout flContainer;   //背景图片容器
    @Nullable
    @BindView(R.id.ll_dialog_container)
    public LinearLayout llDialogContainer;//对话框容器
    /**
     * Box type 1 views are inflated into this frame at index 0, so the newest box sits under the
     * older ones in drawing order.
     */
    @Nullable
    @BindView(R.id.fl_dialog_npc)
    public FrameLayout flDialogNpc;    //NPC对话框
    /**
     * Box type 2 views go here at index 0. Only this type drives the record bar and hint in
     * showDialogBox.
     */
    @Nullable
    @BindView(R.id.fl_dialog_zhujue)
    public FrameLayout flDialogZhujue;    //主角对话框
    @Nullable
    @BindView(R.id.iv_record_play)
    public ImageView ivRecordPlay;
    @Nullable
    @BindView(R.id.iv_record)
    public ImageView ivRecord;
    @Nullable
    @BindView(R.id.ll_record)
    public LinearLayout layoutRecord;
    @BindView(R.id.rl_scene_container)
    public FrameLayout rlContainer;
    /**
     * Shown and hidden only through setHintVisible, which keeps hintShowing in step with it.
     */
    @Nullable
    @BindView(R.id.ll_hint)
    public LinearLayout layoutHint;
    @Nullable
    @BindView(R.id.tv_hint)
    public TextView tvHint;
    @Nullable
    @BindView(R.id.tv_hint_type)
    public TextView tvHintType;
    @Nullable
    @BindView(R.id.rl_user_record)
    public RelativeLayout rlUserRecord;
    @Nullable
    @BindView(R.id.iv_next)
    public ImageView ivNext;
    @Nullable
    @BindView(R.id.iv_chapter_continue)
    public ImageView ivChapterContinue;
    @Nullable
    @BindView(R.id.iv_section_continue)
    public ImageView ivSectionContinue;
    @Nullable
    @BindView(R.id.iv_section_over)
    public ImageView ivSectionOver;
    @Nullable
    @BindView(R.id.tv_chapter_title)
    public TextView tvChapterTitle;
    @Nullable
    @BindView(R.id.tv_section_title)
    public TextView tvSectionTitle;
    @Nullable
    @BindView(R.id.fl_tips_next)
    public FrameLayout flTipsNext;
    @Nullable
    @BindView(R.id.tv_speed)
    public TextView tvSpeed;
    @Nullable
    @BindView(R.id.rl_bg_all)
    public FrameLayout rlBgAll;
    @Nullable
    @BindView(R.id.iv_user_icon)
    public ImageView ivUserIcon;
    /**
     * True while a hint is up and pendingBoxConfig is waiting. A next tap, or stopping a
     * recording, then calls showDialogBox with the pending box instead of advancing the page.
     */
    public boolean hintShowing = false;
    /**
     * True while the bottom record bar is raised. Only type-2 boxes in showDialogBox change it,
     * and setupLayout resets it.
     */
    public boolean recordLayoutShown = false;
    /**
     * Set in startRecord's permission callback and cleared when the recording stops. While true,
     * the advance and playback taps only show a toast.
     */
    public boolean recording = false;
    public RotateAnimation bgmAnimation;
    public String sceneCachePath;
    public long workId;
    public String chapterName;
    public String sourceName;

    /**
     * Time in milliseconds when a page last started. Page starts within 1000 ms of it are dropped.
     * setupLayout resets it to 0, so the first start after a rebuild always passes.
     */
    public long lastSwitchTime = 0;

    /**
     * Null until a SceneActionEvent brings data. While null, the chooser and record playback do
     * nothing, and startScene goes straight to the finish request.
     */
    public SceneActionInfoBean.DataBean sceneData;
    public UploadManager uploadManager;
    /**
     * Target of the record-play button. startScene sets it to the page's audio URL, a first-shown
     * type-2 box sets it to null, and stopping a recording sets it to the local file path.
     */
    public String recordPath;
    /**
     * Captured together with uploadPageIndex when a recording stops, and read by uploadRecord once
     * the token arrives.
     */
    public String uploadPath;
    public int uploadPageIndex;
    /**
     * One of "1.0", "1.2", "1.5" or "0.8", mirroring Constants.SP.playSpeed; the tv_speed button
     * cycles through them.
     */
    public String speedText = "1.0";
    public BlurDialog sectionFinishDialog;
    /**
     * Becomes true on the first SceneActionEvent that has pages; before that, a next tap without a
     * hint does nothing.
     */
    public boolean sceneStarted = false;
    public int currentPageIndex;

    /**
     * The type-2 box that stopped the page's box loop; it is shown again when the hint is
     * released.
     */
    public SceneActionInfoBean.DialoguePages.BoxConfigsBean pendingBoxConfig;

    /**
     * The three extras are read back in initView under the same keys.
     */
    public static void start(Activity activity, long workId, String chapterName, String sourceName) {
        Intent intent = new Intent(activity, SceneLearningActivity.class);
        intent.putExtra("workId", workId);
        intent.putExtra("chapterName", chapterName);
        intent.putExtra(Constants.EXTRA_SOURCE_NAME, sourceName);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scenelearn_container;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        LogUtil.e(TAG, "initView");
        StatusBarUtil.hideBottomUIMenu(this);
        StatusBarUtil.setImmersionMode(getActivity());
        // setupLayout runs first, so the bound views, tvSpeed among them, exist before they are
        // used below.
        setupLayout();

        // The upload host can be set (velridex.upload: host[:port][/path], over http), else Qiniu's own.
        String upHost = System.getProperty("velridex.upload");
        uploadManager = upHost == null ? new UploadManager()
                : new UploadManager(new Configuration.Builder().zone(new FixedZone(new String[]{upHost})).useHttps(false).build());
        Intent intent = getIntent();
        // Missing extras leave workId at -1 and the names null; the cache path is still built from
        // that workId.
        if (intent != null) {
            workId = intent.getLongExtra("workId", -1);
            sceneCachePath = Constants.getSceneCachePath(getActivity(), workId);
            chapterName = intent.getStringExtra("chapterName");
            sourceName = getIntent().getStringExtra(Constants.EXTRA_SOURCE_NAME);
        }

        // Exact float comparison matches the literals the speed button writes. Any other stored
        // value leaves the label at its default "1.0".
        if (Constants.SP.playSpeed == 1.0f) {
            speedText = "1.0";
        } else if (Constants.SP.playSpeed == 1.2f) {
            speedText = "1.2";
        } else if (Constants.SP.playSpeed == 1.5f) {
            speedText = "1.5";
        } else if (Constants.SP.playSpeed == 0.8f) {
            speedText = "0.8";
        }
        if (tvSpeed != null) {
            tvSpeed.setText("x " + speedText);
        }
    }

    @Override
    public void finish() {
        // Asks ActivityStack to close any SceneDownloadActivity together with this one; onDestroy
        // does the same.
        ActivityStack.finishActivity(SceneDownloadActivity.class);
        super.finish();
    }

    public void startRecord() {
        // Runs only once RECORD_AUDIO and WRITE_EXTERNAL_STORAGE are granted; a refusal runs the
        // empty callback and recording stays false. Each recording reuses
        // cache/scene/record_user_temp.aac: an old file is deleted and an empty one created before
        // MyRecordUtil starts writing.
        PermissionHelper.runOnPermissionGranted(this, () -> {
            recording = true;
            //录音时调低背景音量
            SceneMediaManager.getInstance().setBgVolume(0.1f);
            File saveFile = new File(getCacheDir().getPath() + "/scene/");
            if (!saveFile.exists()) saveFile.mkdirs();
            File file = new File(saveFile, "record_user_temp.aac");
            if (RecordFileUtils.isFileExists(file)) {
                file.delete();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            MyRecordUtil.startAACRecord(file.getAbsolutePath(), 0);
            // Analytics event tagged with the chapter name, sent on every recording start.
            MobclickAgent.onEvent(this, "scene_section_record", chapterName);
        }, () -> {
        }, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.fl_tips_next:
            case R.id.iv_section_over:
            case R.id.iv_section_continue:
            case R.id.iv_chapter_continue:
            case R.id.iv_next:
                // The five advance controls share one rule: refuse while recording, release a
                // pending hint box first, and otherwise move to the next page. Moving past the
                // last page makes startScene request the section-finish info.
                if (recording) {
                    showToast("正在录音...");
                    return;
                }
                if (hintShowing) {
                    showDialogBox(pendingBoxConfig);
                } else if (sceneStarted) {
                    // startScene ignores this if the previous page started less than 1000 ms ago,
                    // so a fast double tap advances only one page.
                    startScene(currentPageIndex + 1);
                }
                break;
            case R.id.iv_debug_btn:
            case R.id.tv_choose:
                // The page chooser needs scene data; before it arrives the tap is ignored.
                if (sceneData == null) {
                    return;
                }
                final Dialog dialog = new Dialog(this);
                View contentView = View.inflate(this, R.layout.layout_dub_role_select, null);
                RecyclerView rvRoles = contentView.findViewById(R.id.rv_dub_role_select);
                Button btnCancel = contentView.findViewById(R.id.btn_role_select_cancel);
                btnCancel.setOnClickListener(v -> dialog.dismiss());
                rvRoles.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                if (sceneData.getDialoguePages() != null) {
                    for (int i = 0; i < sceneData.getDialoguePages().size(); i++) {
                        // Marks pages 0, 2, 4, ... as shown. Odd pages keep whatever flag they
                        // already had, and no flag is cleared here.
                        if (i == 0 || i % 2 == 0) { //第一页及偶数页显示
                            sceneData.getDialoguePages().get(i).setShow(true);
                        }
                    }
                }
                BaseQuickAdapter adapter = new SceneDebugAdapter(sceneData.getDialoguePages());
                rvRoles.setAdapter(adapter);
                // Picking a page rebuilds the layout first, which resets lastSwitchTime to 0, so
                // the 1000 ms guard cannot drop the jump. The page then starts in debug mode,
                // which rewrites its beans' action types.
                adapter.setOnItemChildClickListener((adapter1, view1, position) -> {
                    setupLayout();
                    startSceneWithAction(position, true);
                    dialog.dismiss();
                });
                dialog.setContentView(contentView);
                Window dialogWindow = dialog.getWindow();
                // Without a window the dialog is never shown.
                if (dialogWindow == null) {
                    return;
                }
                WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
                layoutParams.gravity = Gravity.BOTTOM;   //底部
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;   //宽度填满
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;   //高度自适应
                dialogWindow.setBackgroundDrawable(null);
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                dialogWindow.setAttributes(layoutParams);
                dialog.show();
                break;
            case R.id.iv_bgm:
                // getBGMstaus decides which way to toggle. Pausing stops the spin and sets the
                // static icon; resuming restarts the rotation that setupLayout built.
                if (SceneMediaManager.getInstance().getBGMstaus()) {
                    ivBgm.clearAnimation();
                    ivBgm.setImageResource(R.drawable.ic_bgm_0325);
                    SceneMediaManager.getInstance().onPause();
                } else {
                    ivBgm.startAnimation(bgmAnimation);
                    SceneMediaManager.getInstance().onResume();
                }
                break;
            case R.id.iv_record:
                // The same button starts and stops recording, and permissions are checked again on
                // each tap.
                PermissionHelper.runOnPermissionGranted(this, () -> {
                    if (recording) {
                        ivRecord.setImageResource(R.drawable.luyin_190916);
                        //恢复背景音量
                        SceneMediaManager.getInstance().setBgVolume(1f);
                        // The path returned by stopRecord, which may be null, becomes the play
                        // target.
                        recordPath = MyRecordUtil.stopRecord();
                        recording = false;
                        // The upload goes with this recording and page, whatever is shown when the
                        // token comes; a failed recording gives no file and nothing to upload.
                        uploadPath = recordPath;
                        uploadPageIndex = currentPageIndex;
                        if (recordPath != null) presenter.getUploadToken();
                        updateRecordPlayButton();
                        //流程控制
                        if (hintShowing) {
                            // Stopping a recording on a hint box releases that box, the same as a
                            // next tap.
                            showDialogBox(pendingBoxConfig);
                        }
                    } else {
                        startRecord();
                        ivRecord.setImageResource(R.drawable.luyin2_190916);
                    }
                }, () -> {
                }, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case R.id.iv_record_play:
                if (recording) {
                    showToast("正在录音...");
                    return;
                }
                // currentPageIndex is only ever set by startScene after its size check, so it
                // indexes an existing page here.
                if (sceneData == null) {
                    return;
                }
                /*
                 * 当前页面音频
                 */
                if (!TextUtils.isEmpty(sceneData.getDialoguePages().get(currentPageIndex).getAudioUrl())) {
                    //设置背景音量
                    SceneMediaManager.getInstance().setBgVolume(0.1f);
                    // The page's saved audio URL takes priority over recordPath. Background volume
                    // drops to 0.1 while either plays, and ivRecordPlay is bound as the animated
                    // view.
                    SceneMediaManager.getInstance().bindAminView(ivRecordPlay, 1);
                    SceneMediaManager.getInstance().play(
                            2, sceneData.getDialoguePages().get(currentPageIndex).getAudioUrl(), false, 1);
                }
                /*
                 * 已录音频
                 */
                else if (!TextUtils.isEmpty(recordPath)) {
                    //设置背景音量
                    SceneMediaManager.getInstance().setBgVolume(0.1f);
                    SceneMediaManager.getInstance().bindAminView(ivRecordPlay, 1);
                    SceneMediaManager.getInstance().play(2, recordPath, false, 1);
                }
                break;
            case R.id.tv_speed:
                int pos;
                // Speed cycles 1.0 → 1.2 → 1.5 → 0.8 → 1.0. For example, label "1.2" gives pos 1,
                // which sets "1.5" and playSpeed 1.5f. An unknown label gives pos -1 and changes
                // nothing, though the label and dialog are still refreshed.
                switch (speedText) {
                    case "1.0":
                        pos = 0;
                        break;
                    case "1.2":
                        pos = 1;
                        break;
                    case "1.5":
                        pos = 2;
                        break;
                    case "0.8":
                        pos = 3;
                        break;
                    default:
                        pos = -1;
                        break;
                }

                switch (pos) {
                    case 0:
                        speedText = "1.2";
                        Constants.SP.playSpeed = 1.2f;
                        break;
                    case 1:
                        speedText = "1.5";
                        Constants.SP.playSpeed = 1.5f;
                        break;
                    case 2:
                        speedText = "0.8";
                        Constants.SP.playSpeed = 0.8f;
                        break;
                    case 3:
                        speedText = "1.0";
                        Constants.SP.playSpeed = 1.0f;
                        break;
                    default:
                }
                tvSpeed.setText("x " + speedText);
                // The new speed is written to Constants.SP.playSpeed before the dialog receives
                // it.
                ShowDialogUtils.showChangeSpeed(getActivity(), speedText, Constants.SP.playSpeed);
                break;
        }
    }

    /**
     * Derives button states from currentPageIndex, recordLayoutShown and hintShowing, and needs
     * sceneData and the bound views. With 5 pages: page 0 shows the chapter continue button and
     * title. Pages 1–3 show section continue unless the record bar is up. Page 4 shows section
     * over only when neither the record bar nor a hint is up, and next shows the end icon unless a
     * hint is pending.
     */
    public final void updateSceneButtons() {
        boolean lastPage = currentPageIndex == sceneData.getDialoguePages().size() - 1;
        //显示章节名片
        ivChapterContinue.setVisibility(currentPageIndex == 0 ? View.VISIBLE : View.GONE);
        tvChapterTitle.setVisibility(currentPageIndex == 0 ? View.VISIBLE : View.GONE);
        //显示场景继续
        ivSectionContinue.setVisibility(!(currentPageIndex == 0 || lastPage || recordLayoutShown) ? View.VISIBLE : View.GONE);
        //显示结束
        ivSectionOver.setVisibility(!lastPage || recordLayoutShown || hintShowing ? View.GONE : View.VISIBLE);
        tvSectionTitle.setVisibility(View.GONE);

        ivNext.setImageResource((lastPage && !hintShowing) ? R.drawable.jieshu2_190917 : R.drawable.next_190916);
    }

    /**
     * A null or empty recordPath hides the play button and resets its icon; any non-empty path,
     * local file or URL, shows it.
     */
    public final void updateRecordPlayButton() {
        if (TextUtils.isEmpty(recordPath)) {
            //无录音数据 则隐藏按钮
            ivRecordPlay.setVisibility(View.GONE);
            ivRecordPlay.setImageResource(R.drawable.rec3_190916);
        } else {
            //有录音数据 则显示按钮
            ivRecordPlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        LogUtil.e(TAG, "onDestroy");
        rlContainer.removeAllViews();
        // Dismisses the finish dialog and releases helper actions and the recorder before the base
        // teardown runs.
        if (sectionFinishDialog != null) sectionFinishDialog.dismiss();
        SceneLearingActionHelper.release(this);
        MyRecordUtil.clearRecord();
        ActivityStack.finishActivity(SceneDownloadActivity.class);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Background music follows the activity lifecycle: it pauses here and resumes in onResume.
        SceneMediaManager.getInstance().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        SceneMediaManager.getInstance().onResume();
    }

    @Override
    public SceneLearningPresenter createPresenter() {
        return new SceneLearningPresenter(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void sceneInfosEvent(SceneInfosEvent event) {
        event.getSceneInfos();
    }

    /**
     * Sticky, so scene data posted before this subscriber is registered is still delivered. Each
     * delivery restarts from page 0. An event without data keeps the previous sceneData and
     * restarts it. Delivered after onCreate (MAIN_ORDERED): the base registers before initView
     * builds the scene layout.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN_ORDERED)
    public void sceneActionEvent(SceneActionEvent event) {
        if (event.getSceneActionInfo() != null) {
            if (event.getSceneActionInfo().getData() != null) {
                //保存当前数据
                sceneData = event.getSceneActionInfo().getData();
            }
        }
        if (sceneData != null && sceneData.getDialoguePages() != null) {
            // The index and sceneStarted are set before startScene, which can still drop this
            // start if a page began less than 1000 ms earlier.
            currentPageIndex = 0;
            sceneStarted = true;
            startScene(currentPageIndex);
        }
    }

    /**
     * Synchronized on the activity. A null sceneData or an index at or past the page count means
     * the section is done: loading is shown and the presenter fetches finish info for workId. A
     * valid index clears running helper actions, stores the switch time, then handles images,
     * audio, boxes and screen effects in that order. Each loop stops at the first bean whose
     * handler returns true.
     */
    public final synchronized void startScene(int pageIndex) {
        if (sceneData != null && pageIndex < sceneData.getDialoguePages().size()) {
            //禁止开始连续
            if (Math.abs(System.currentTimeMillis() - lastSwitchTime) < 1000) {
                return;
            }
            // Clearing happens only after the guard, so a dropped tap leaves the current page's
            // actions running.
            SceneLearingActionHelper.clearActions(this);
            lastSwitchTime = System.currentTimeMillis();
            // The index moves before the null-page check, so a null page leaves it advanced with
            // nothing drawn.
            currentPageIndex = pageIndex;
            SceneActionInfoBean.DialoguePages pages = sceneData.getDialoguePages().get(pageIndex);
            if (pages == null) {
                return;
            }
            Log.i(TAG, "startNextScene: " + GsonUtil.toJson(pages));

            List<SceneActionInfoBean.DialoguePages.ImgConfigsBean> imgConfigs = pages.getImgConfigs();
            //处理图片
            if (imgConfigs != null) {
                for (SceneActionInfoBean.DialoguePages.ImgConfigsBean imgConfigsBean : imgConfigs) {
                    // showImage returns true for a null bean or for a new image without a file,
                    // which skips the page's remaining images.
                    if (showImage(imgConfigsBean)) break;
                }
            }

            List<SceneActionInfoBean.DialoguePages.AudioConfigsBean> audioConfigs = pages.getAudioConfigs();

            //处理音频配置
            if (audioConfigs != null) {
                for (SceneActionInfoBean.DialoguePages.AudioConfigsBean audioConfigsBean : audioConfigs) {
                    // playAudio returns true for a bean without a file, which skips the remaining
                    // audio configs.
                    if (playAudio(audioConfigsBean)) break;
                }
            }

            //处理对话框
            List<SceneActionInfoBean.DialoguePages.BoxConfigsBean> boxConfigs = pages.getBoxConfigs();
            if (boxConfigs != null) {
                for (SceneActionInfoBean.DialoguePages.BoxConfigsBean boxConfigsBean : boxConfigs) {
                    // Returns true for a null bean or a first-shown type-2 box with a hint. The
                    // remaining boxes are skipped, and a later next tap shows only
                    // pendingBoxConfig again.
                    if (showDialogBox(boxConfigsBean)) break;
                }
            }

            List<SceneActionInfoBean.DialoguePages.ShowConfigsBean> showConfigs = pages.getShowConfigs();
//            处理震屏
            if (showConfigs != null) {
                for (SceneActionInfoBean.DialoguePages.ShowConfigsBean showConfigsBean : showConfigs) {
                    // applyShowConfig always returns false, so every screen config of the page is
                    // applied.
                    if (applyShowConfig(showConfigsBean)) break;
                }
            }

            // A stored page audio URL becomes the play target. Otherwise recordPath keeps what the
            // boxes above left, which is null after a type-2 box.
            String recUrl = pages.getAudioUrl();
            if (!TextUtils.isEmpty(recUrl)) {
                //重置录音文件
                recordPath = recUrl;
                //更新录音播放按钮
                updateRecordPlayButton();
            }
            updateSceneButtons();
            tvChapterTitle.setText(pages.getName());
            tvSectionTitle.setText(pages.getName());
        } else {
            showLoading();
            presenter.getSectionFinishInfo(workId);
        }
    }

    /**
     * Same flow as startScene with a debug switch. When isDebug is set, each image of the page
     * gets action type 7, and boxes with action type 1, 2 or 4 get 6, before they are handled. The
     * new types are written into the beans inside sceneData, so later visits to the page reuse
     * them.
     */
    public final synchronized void startSceneWithAction(int pageIndex, boolean isDebug) {
        if (sceneData != null && pageIndex < sceneData.getDialoguePages().size()) {
            //禁止开始连续
            if (Math.abs(System.currentTimeMillis() - lastSwitchTime) < 1000) {
                return;
            }
            SceneLearingActionHelper.clearActions(this);
            lastSwitchTime = System.currentTimeMillis();
            currentPageIndex = pageIndex;
            SceneActionInfoBean.DialoguePages pages = sceneData.getDialoguePages().get(pageIndex);
            if (pages == null) {
                return;
            }
            Log.i(TAG, "startNextScene: " + GsonUtil.toJson(pages));

            List<SceneActionInfoBean.DialoguePages.ImgConfigsBean> imgConfigs = pages.getImgConfigs();
            //处理图片
            if (imgConfigs != null) {
                for (SceneActionInfoBean.DialoguePages.ImgConfigsBean imgConfigsBean : imgConfigs) {
                    if (isDebug) {
                        imgConfigsBean.setActionType(7);
                    }
                    if (showImage(imgConfigsBean)) break;
                }
            }

            List<SceneActionInfoBean.DialoguePages.AudioConfigsBean> audioConfigs = pages.getAudioConfigs();
            //处理音频配置
            if (audioConfigs != null) {
                for (SceneActionInfoBean.DialoguePages.AudioConfigsBean audioConfigsBean : audioConfigs) {
                    if (playAudio(audioConfigsBean)) break;
                }
            }

            //处理对话框
            List<SceneActionInfoBean.DialoguePages.BoxConfigsBean> boxConfigs = pages.getBoxConfigs();
            if (boxConfigs != null) {
                for (SceneActionInfoBean.DialoguePages.BoxConfigsBean boxConfigsBean : boxConfigs) {
                    if (isDebug) {
                        if (boxConfigsBean.getActionType() == 2 || boxConfigsBean.getActionType() == 1 || boxConfigsBean.getActionType() == 4) {
                            boxConfigsBean.setActionType(6);
                        }
                    }
                    if (showDialogBox(boxConfigsBean)) break;
                }
            }

            List<SceneActionInfoBean.DialoguePages.ShowConfigsBean> showConfigs = pages.getShowConfigs();
            //处理震屏 闪屏
            if (showConfigs != null) {
                for (SceneActionInfoBean.DialoguePages.ShowConfigsBean showConfigsBean : showConfigs) {
                    if (applyShowConfig(showConfigsBean)) break;
                }
            }

            String recUrl = pages.getAudioUrl();
            if (!TextUtils.isEmpty(recUrl)) {
                //重置录音文件
                recordPath = recUrl;
                //更新录音播放按钮
                updateRecordPlayButton();
            }
            updateSceneButtons();
            tvChapterTitle.setText(pages.getName());
            tvSectionTitle.setText(pages.getName());
        } else {
            showLoading();
            presenter.getSectionFinishInfo(workId);
        }
    }

    /*
     * 添加背景图片
     * @param bean 配置文件
     */
    public final boolean showImage(SceneActionInfoBean.DialoguePages.ImgConfigsBean bean) {
        // Returning true stops the caller's loop; this happens for a null bean, and for a new
        // image without a file, in which case no view is added.
        if (bean == null) return true;
        final int fileId = bean.getFileId();
        int type = bean.getBlockLevel();
        int level = type;
        if (flContainer != null) {
            // An existing view with this file id is reused and only receives the new action.
            View child = flContainer.findViewById(fileId);
            if (child == null) {
                int imageViewId = bean.getFileId();
                AlphaBlurView alphaBlurView = new AlphaBlurView(this);
                alphaBlurView.setId(imageViewId);
                alphaBlurView.setVisibility(View.GONE);
                alphaBlurView.setTag(level);
                if (bean.getFile() == null) return true;
                alphaBlurView.setImage(resolveFilePath(bean.getFile()), bean.getEffectDegree());
                //层级不超过当前子视图数量
                if (level >= flContainer.getChildCount()) {
                    level = flContainer.getChildCount();
                }
                flContainer.addView(alphaBlurView, level);

                Log.i(TAG, "doCurrentImg: " + alphaBlurView.getId() + "__realBlockLevel:" + level + "__BlockLevel:"
                        + flContainer.getChildCount() + "__realLevel:" + level);
                child = alphaBlurView;
            }
            SceneLearingActionHelper.doImageAction(child, bean.getActionType(), bean.getActionTime(),
                    bean.getActionDelay(), bean.getEffectType(), bean.getEffectTime(),
                    bean.getEffectDelay(), bean.getEffectDegree());
        }
        return false;
    }

    /*
     * 播放音频
     * @param bean 配置文件
     */
    public final boolean playAudio(SceneActionInfoBean.DialoguePages.AudioConfigsBean bean) {
        // A bean without a file ends the page's audio loop.
        if (bean.getFile() == null) return true;
        int id = bean.getFileId();
        SceneActionInfoBean.FileBean fileBean = bean.getFile();
        int actionType = bean.getActionType();
        double volume = 1;
        int scope = 1;
        // Action type 2 is sent with scope 3 and every other type with scope 1. Volume is always
        // 1, and no view is bound.
        if (actionType == 2) {
            scope = 3;
        }
        double delay = bean.getDelay();
        Log.i(TAG, "doCurrentAudio: " + delay);
        SceneLearingActionHelper.playSound(actionType, scope, id, resolveFilePath(fileBean), null, delay, volume);
        return false;
    }

    /*
     * 加载文字动画界面
     * @param bean
     */
    public final boolean showDialogBox(SceneActionInfoBean.DialoguePages.BoxConfigsBean bean) {
        // Returns true for a null bean and for a first-shown type-2 box with a non-zero hint type;
        // that box is kept in pendingBoxConfig. Every other path returns false.
        if (bean == null) return true;
        int id = bean.getId();
        int boxType = bean.getType();
        int hasHint = bean.getHasHint();
        int hintType = bean.getHintType();
        String cn = bean.getMsgChinese();
        String rome = bean.getMsgRome();
        String jp = bean.getMsgJapanese();
        String sayer = bean.getSayerName();
        int actionType = bean.getActionType();
        int showSayer = bean.getIsShowSayer();
        double delay = bean.getDelay();
        double volume = bean.getVolume();
        SceneActionInfoBean.FileBean sayerHead = bean.getSayerImgFile();
        SceneActionInfoBean.FileBean sayContent = bean.getFile();
        boolean alreadyShow = false;
        // Box views are found by config id anywhere under llDialogContainer, and a found view
        // counts as already shown. New views are inflated per box type and start INVISIBLE. A box
        // type other than 1 or 2 gets no view.
        View child = llDialogContainer.findViewById(id);
        if (child != null) {
            alreadyShow = true;
        } else {
            switch (boxType) {
                case 1:
                    child = View.inflate(this, R.layout.item_scene_dialog_npc, null);
                    child.setId(id);
                    flDialogNpc.addView(child, 0);
                    child.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    child = View.inflate(this, R.layout.item_scene_dialog_zhujue, null);
                    child.setId(id);
                    flDialogZhujue.addView(child, 0);
                    child.setVisibility(View.INVISIBLE);
                    break;
            }
        }

        //处理底部录制切换显示
        if (boxType == 2) {
            if (!alreadyShow) {
                if (hasHint == 1 && !recordLayoutShown) {
                    recordLayoutShown = true;
                    layoutRecord.clearAnimation();
                    Animation animation = SceneLearingActionHelper.showAnimation(layoutRecord, 0.3, 0);
                    layoutRecord.startAnimation(animation);
                    ivRecord.setClickable(true);
                    ivRecordPlay.setClickable(true);
                    ivNext.setClickable(true);
                } else if (hasHint != 1 && recordLayoutShown) {
                    recordLayoutShown = false;
                    layoutRecord.clearAnimation();
                    ivRecord.setClickable(false);
                    ivRecordPlay.setClickable(false);
                    ivNext.setClickable(false);
                    Animation animation = SceneLearingActionHelper.hideAnimation(layoutRecord, 0.3, 0);
                    layoutRecord.startAnimation(animation);
                }
                //加载头像
                new ImageLoader(this).loadImage(ivUserIcon, Constants.User.icon, 0, 0);
                //重置录音文件
                recordPath = null;
                //更新录音播放按钮
                updateRecordPlayButton();
                // With a non-zero hint type, the hint appears only if its message is non-empty,
                // but the box is parked as pending in either case and its dialogue waits. Hint
                // types other than 1–3 keep the previous label.
                if (hintType != 0) {
                    String hint = bean.getHintMsg();
                    if (!TextUtils.isEmpty(hint)) {
                        setHintVisible(true);
                        tvHint.setText(hint);
                        switch (bean.getHintType()) {
                            case 1:
                                tvHintType.setText("提示");
                                break;
                            case 2:
                                tvHintType.setText("回答");
                                break;
                            case 3:
                                tvHintType.setText("询问");
                                break;
                            default:
                                break;
                        }
                    }
                    //记录当前待执行对话框
                    pendingBoxConfig = bean;
                    updateSceneButtons();
                    return true;
                } else {
                    setHintVisible(false);
                }
            } else {
                // Second pass, reached from a next tap or a finished recording: the hint is hidden
                // and the buttons refreshed, then the code below plays the box's sound and
                // animation.
                if (hintType != 0) {
                    setHintVisible(false);
                    updateSceneButtons();
                }
            }
        }
        // Only box types 1 and 2 reach the code below with a view.
        if (child == null) return false;

        /*
         * 处理音频
         */
        if (sayContent != null && SceneLearingActionHelper.hasSound(actionType)) {
            // The same sound is started twice, once bound to the video icon and once to the
            // message block, both with action 2 and scope 2.
            SceneLearingActionHelper.playSound(2, 2, sayContent.getId(), resolveFilePath(sayContent), child.findViewById(R.id.iv_video_icon), delay, volume);
            SceneLearingActionHelper.playSound(2, 2, sayContent.getId(), resolveFilePath(sayContent), child.findViewById(R.id.ll_msg), delay, volume);
        }

        /*
         * 处理头像
         */
        if (showSayer == 1 && sayerHead != null) {
            //加载头像
            ImageView ivHead = child.findViewById(R.id.iv_sayer);
            //显示头像
            ivHead.setVisibility(View.VISIBLE);
            // With the sayer image shown, the message's left padding widens to 80 dp; the other
            // branch hides the image and uses 24 dp.
            Glide.with(this)
                    .load(resolveFilePath(sayerHead))
                    .into(ivHead);
            //调整布局
            View llText = child.findViewById(R.id.ll_msg);
            llText.setPadding(DensityUtil.dip2px(this, 80),
                    llText.getPaddingTop(),
                    llText.getPaddingRight(),
                    llText.getPaddingBottom());
        } else {
            ImageView ivHead = child.findViewById(R.id.iv_sayer);
            //隐藏头像
            ivHead.setVisibility(View.GONE);
            View llText = child.findViewById(R.id.ll_msg);
            llText.setPadding(DensityUtil.dip2px(this, 24),
                    llText.getPaddingTop(),
                    llText.getPaddingRight(),
                    llText.getPaddingBottom());
        }
        TextView tvSayer = child.findViewById(R.id.tv_dialog_title);
        //有声图文
        PrinterTextView tvJapanese = child.findViewById(R.id.tv_dialog_jp);
        //无声图文
        TextView tvFake = child.findViewById(R.id.tv_fake);
        TextView tvRome = child.findViewById(R.id.tv_dialog_rome);
        TextView tvChinese = child.findViewById(R.id.tv_dialog_cn);

        tvSayer.setText(sayer);
        // tvFake holds the Japanese text as plain text, while tvJapanese receives it as print text
        // to type out later.
        tvFake.setText(jp);
        tvJapanese.setPrintText(jp);

        tvRome.setText(rome);
        tvChinese.setText(cn);
        //设置动作 延期执行回调
        SceneLearingActionHelper.doDialogAction(actionType, child, 0.5, delay, () -> {
            tvJapanese.startPrint();
        });
        return false;
    }

    /**
     * Always returns false, so no screen config stops the page's loop; each one acts on rlBgAll.
     */
    public final boolean applyShowConfig(SceneActionInfoBean.DialoguePages.ShowConfigsBean bean) {
        int actionType = bean.getActionType();
        double time = bean.getDuration();
        double delay = bean.getDelay();
        SceneLearingActionHelper.doScreenAction(rlBgAll, this, actionType, time, delay);
        return false;
    }

    /*
     * 本地化资源
     */
    public final String resolveFilePath(SceneActionInfoBean.FileBean bean) {
        // Debug scene data always uses the remote URL. Otherwise the cached file wins, then a URL
        // starting with "http", and failing both an empty string that callers pass on as is. The
        // file name is appended to sceneCachePath by plain concatenation, so that path must end
        // with a separator.
        if (sceneData.isDebug()) return bean.getFileUrl();
        String fileName = bean.getFileName();
        File file = new File(sceneCachePath + fileName);
        //文件存在
        if (file.exists()) {
            //路径有效
            return file.getAbsolutePath();
        } else {
            if (bean.getFileUrl() != null && bean.getFileUrl().startsWith("http"))
                return bean.getFileUrl();
            return "";
        }
    }

    /*
     * 显示/隐藏提示
     */
    public final void setHintVisible(boolean visible) {
        // Animates only when the state changes; repeated calls with the same value do nothing,
        // which keeps hintShowing in step with layoutHint.
        if (visible && !hintShowing) {
            hintShowing = true;
            layoutHint.clearAnimation();
            Animation animation = SceneLearingActionHelper.showAnimation(layoutHint, 0.3, 0);
            layoutHint.startAnimation(animation);
        } else if (!visible && hintShowing) {
            hintShowing = false;
            layoutHint.clearAnimation();
            Animation animation = SceneLearingActionHelper.hideAnimation(layoutHint, 0.3, 0);
            layoutHint.startAnimation(animation);
        }
    }

    /*
     * 上传用户录音给后台
     */
    @Override
    public void uploadRecord(TokenResultBean tokenBean) {
        // The object key is the file's MD5 plus ".mp3", so identical recording content always gets
        // the same key.
        String name = uploadPath;
        int pageIndex = uploadPageIndex;
        String token = tokenBean.getData();
        String md5name = md5FileName(name);
        File data = new File(name);
        // The options carry no params, no MIME type and no cancellation, and the progress callback
        // is empty.
        UploadOptions optioin = new UploadOptions(null, null, false, (key, percent) -> {
        }, null);
        uploadManager.put(data, md5name, token, (key, info, res) -> {
            // Loading is hidden for both outcomes.
            hideLoading();
            // Only a successful upload updates the page, the one the recording was made on. The
            // in-memory page URL is set before saving, so the play button and later visits to the
            // page use it.
            if (info.isOK()) {
                if (sceneData != null && presenter != null) {
                    // The saved id comes from the recorded page, not the one now shown, and the
                    // audio URL is a fixed base followed by the MD5 key.
                    int currentPage = sceneData.getDialoguePages().get(pageIndex).getId();
                    String audioUrl = "http://res.media.example/" + md5name;
                    sceneData.getDialoguePages().get(pageIndex).setAudioUrl(audioUrl);
                    presenter.saveAudio(new SceneSaveAudioBean(audioUrl, currentPage));
                }
            } else {
                onRecordUploadError(info.error);
            }
        }, optioin);
    }

    public String md5FileName(String name) {
        // Hashes the file's contents, so the file must still exist when this runs.
        return MD5Util.getFileMD5(new File(name)) + ".mp3";
    }


    /**
     * Discards the previous scene view tree, inflates a new one and rebinds every ButterKnife
     * field to it, so all view references change. Listeners are set by id on the new tree;
     * rl_bg_all also routes into onClick, which has no case for it.
     */
    public final void setupLayout() {
        rlContainer.removeAllViews();
        View itemView = View.inflate(this, R.layout.activity_scenelearn, null);
        rlContainer.addView(itemView);
        ButterKnife.bind(this);
        itemView.findViewById(R.id.iv_back).setOnClickListener(this);
        itemView.findViewById(R.id.tv_speed).setOnClickListener(this);
        itemView.findViewById(R.id.tv_choose).setOnClickListener(this);
        itemView.findViewById(R.id.iv_bgm).setOnClickListener(this);
        itemView.findViewById(R.id.rl_bg_all).setOnClickListener(this);
        itemView.findViewById(R.id.iv_record).setOnClickListener(this);
        itemView.findViewById(R.id.iv_next).setOnClickListener(this);
        itemView.findViewById(R.id.iv_section_continue).setOnClickListener(this);
        itemView.findViewById(R.id.iv_section_over).setOnClickListener(this);
        itemView.findViewById(R.id.iv_chapter_continue).setOnClickListener(this);
        itemView.findViewById(R.id.iv_record_play).setOnClickListener(this);
        itemView.findViewById(R.id.fl_tips_next).setOnClickListener(this);
        itemView.findViewById(R.id.tv_speed).setVisibility(View.VISIBLE);
        itemView.findViewById(R.id.iv_bgm).setVisibility(View.VISIBLE);
        itemView.findViewById(R.id.iv_debug_btn).setOnClickListener(this);
        // The status-bar height is added to the 16 dp top margin so the buttons clear the status
        // bar in immersive mode; set here, as these buttons are in each newly inflated layout.
        int sexHeight = StatusBarUtil.getStatusBarHeight(this);
        if (ivBack != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivBack.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dip2px(getActivity(), 16) + sexHeight;
            ivBack.setLayoutParams(layoutParams);
        }
        if (tvChoose != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvChoose.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dip2px(getActivity(), 16) + sexHeight;
            tvChoose.setLayoutParams(layoutParams);
        }

        if (tvSpeed != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvSpeed.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dip2px(getActivity(), 16) + sexHeight;
            tvSpeed.setLayoutParams(layoutParams);
        }

        if (ivBgm != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivBgm.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dip2px(getActivity(), 16) + sexHeight;
            ivBgm.setLayoutParams(layoutParams);
        }

        // Flow flags are reset, so a restarted scene begins with no hint, no record bar and no
        // recording. Helper actions and the recorder are released. sceneData, currentPageIndex and
        // recordPath are kept.
        recordLayoutShown = false;
        lastSwitchTime = 0;
        hintShowing = false;
        recording = false;
        SceneLearingActionHelper.release(this);
        MyRecordUtil.clearRecord();
        if (ivBgm != null) {
            // The BGM icon turns once every 3000 ms, linearly and without end; the BGM button
            // later clears and restarts this same animation.
            bgmAnimation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            LinearInterpolator lin = new LinearInterpolator();
            bgmAnimation.setInterpolator(lin);
            bgmAnimation.setDuration(3000);//设置动画持续周期
            bgmAnimation.setRepeatCount(-1);//设置重复次数
            bgmAnimation.setFillAfter(true);//动画执行完后是否停留在执行完的状态
            ivBgm.setAnimation(bgmAnimation);

        }
    }

    @Override
    public void onUploadError(String msg) {
        showToast("录音上传失败");
    }

    @Override
    public void onRecordUploadError(String msg) {
        // Receives the Qiniu error text, but the toast shows only a fixed message.
        showToast("录音上传失败");
    }

    @Override
    public void onRequestFail(String msg) {
        // Hides any loading indicator before showing the request's message.
        hideLoading();
        showToast(msg);
    }

    @Override
    public void showSectionFinish(SceneSectionFinishInfo info) {
        hideLoading();
        // If a finish dialog is already showing, it stays and this info is dropped.
        if (sectionFinishDialog == null || !sectionFinishDialog.isShowing()) {
            sectionFinishDialog = new BlurDialog(this);
            View view = View.inflate(this, R.layout.dialog_scene_section_finish, null);
            sectionFinishDialog.setContentView(view);
            sectionFinishDialog.enableBlur(true);
            sectionFinishDialog.show();
            SceneSectionFinishInfo.DataBean data = info.getData();
            new ImageLoader(this).loadImage(view.findViewById(R.id.iv_user_icon), Constants.User.icon,
                    R.drawable.default_headimg, R.drawable.default_headimg);
            List<String> keywords = data.getTags();
            // Only the first three tags are shown; extra tags are ignored, and missing ones leave
            // their slots as the layout defines them.
            for (int i = 0; i < keywords.size(); i++) {
                switch (i) {
                    case 0:
                        ((TextView) view.findViewById(R.id.tv_keyword1)).setText(keywords.get(i));
                        view.findViewById(R.id.fl_keyword1).setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        ((TextView) view.findViewById(R.id.tv_keyword2)).setText(keywords.get(i));
                        view.findViewById(R.id.fl_keyword2).setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        ((TextView) view.findViewById(R.id.tv_keyword3)).setText(keywords.get(i));
                        view.findViewById(R.id.fl_keyword3).setVisibility(View.VISIBLE);
                        break;
                }
            }

            // The ll_wenhua row appears only when both the hint text and the page URL are
            // non-empty.
            if (!TextUtils.isEmpty(data.getSourceJumpHint()) && !TextUtils.isEmpty(data.getSourceJumpH5())) {
                view.findViewById(R.id.ll_wenhua).setVisibility(View.VISIBLE);
                TextView tvWenhua = view.findViewById(R.id.tv_wenhua_jump);
                tvWenhua.setText(data.getSourceJumpHint());
                tvWenhua.setOnClickListener(view1 -> WebViewActivity.start(this, data.getSourceJumpH5(), data.getSourceJumpHint(), true, false, null, null));
            } else {
                view.findViewById(R.id.ll_wenhua).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(chapterName)) {
                ((TextView) view.findViewById(R.id.tv_section_title)).setText(chapterName + " · 完成");
            }
            TextView nextSection = view.findViewById(R.id.tv_next_section);
            nextSection.setText(getString(R.string.scene_next));
            nextSection.setOnClickListener(v -> {
                // Posts NextSceneEvent with workId and sourceName, then closes; finish also closes
                // SceneDownloadActivity.
                EventBus.getDefault().post(new NextSceneEvent(workId, sourceName));
                finish();
            });

            view.findViewById(R.id.tv_reopen).setOnClickListener(view1 -> {
                // Restart rebuilds the layout, which resets the flags and lastSwitchTime, so
                // startScene(0) passes the 1000 ms guard.
                setupLayout();
                startScene(0);
                sectionFinishDialog.dismiss();
            });
            view.findViewById(R.id.tv_back).setOnClickListener(view1 -> {
                finish();
                sectionFinishDialog.dismiss();
            });
        }
    }
}
