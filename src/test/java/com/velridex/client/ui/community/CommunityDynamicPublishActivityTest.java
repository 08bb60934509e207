/*
 * Exercises the post-publishing screen end to end under Robolectric. open() reaches the screen as
 * a user does: it taps the community tab's publish entry inside a bare FragmentActivity host and
 * builds the screen from the intent that tap started. The test registers itself on the default
 * EventBus and keeps the last publish-success and upload-video events, which is how results that
 * leave the screen are seen. Each host is kept so teardown can destroy it.
 */
package com.velridex.client.ui.community;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.widget.TextView;

import com.velridex.client.AppTestRunner;
import com.velridex.client.event.PushDynamicsSuccessEvent;
import com.velridex.client.event.UploadVideoEvent;
import com.velridex.client.module.community.CommunityBean;
import com.velridex.client.ui.community.activity.CommunityDynamicPublishActivity;
import com.velridex.client.ui.community.activity.TopicSearchListActivity;
import com.velridex.client.ui.community.fragment.CommunityFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import androidx.fragment.app.FragmentActivity;
import cn.finalteam.galleryfinal.PhotoPickActivity;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class CommunityDynamicPublishActivityTest {
    private CommunityBean published;
    private UploadVideoEvent upload;
    /**
     * Every host open() created; a test may open the screen more than once, for example to reopen
     * a saved draft.
     */
    private final List<ActivityController<FragmentActivity>> hosts = new ArrayList<>();

    @Subscribe
    public void onPublished(PushDynamicsSuccessEvent event) {
        // Tests poll this field with waitFor, because publishing completes asynchronously.
        published = event.bean;
    }

    @Subscribe
    public void onUpload(UploadVideoEvent event) {
        // Lets the video test see which file and text the screen passed on.
        upload = event;
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        // Unregistering balances listen(); otherwise the default bus would keep this instance
        // subscribed into later tests.
        EventBus.getDefault().unregister(this);
        hosts.forEach(ActivityController::destroy);
    }

    /** Opens the publish screen from the community tab's publish entry. */
    private CommunityDynamicPublishActivity open() {
        hosts.add(Robolectric.buildActivity(FragmentActivity.class).setup());
        FragmentActivity host = hosts.get(hosts.size() - 1).get();
        // commitNow attaches the tab at once, so its publish view exists for the click below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CommunityFragment()).commitNow();
        host.findViewById(com.velridex.client.R.id.tv_community_publish).performClick();
        // The tab starts the screen through its host, so the intent is taken from the host's
        // shadow, carrying whatever extras the tab added.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(CommunityDynamicPublishActivity.class, intent).setup().get();
    }

    private static void click(android.view.View view) {
        view.performClick();
        // Idling the main looper runs what the click posted, such as dialogs, toasts and posted
        // handlers, before the test checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void postWithTextAndImageReachesTheServer() throws Exception {
        CommunityDynamicPublishActivity activity = open();
        activity.et.setText("今天学完了あ行");
        // the add cell asks for the source; 相册 opens the picker
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The list is measured and laid out by hand so that its first child, the add cell, exists
        // to be clicked.
        activity.rv_pic.measure(0, 0);
        activity.rv_pic.layout(0, 0, 1000, 300);
        click(activity.rv_pic.getChildAt(0));
        android.view.ViewGroup sheet = (android.view.ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(android.R.id.content);
        click(((android.view.ViewGroup) sheet.getChildAt(0)).getChildAt(1));
        assertEquals(PhotoPickActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // what the picker hands back
        File file = File.createTempFile("pick", ".png");
        // A real 40x30 PNG is written so the screen receives an actual image file.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        PhotoInfo photo = new PhotoInfo();
        photo.setPhotoPath(file.getPath());
        photo.setMineType("image/png");
        // The picker's result is delivered by calling the screen's success callback directly with
        // one PhotoInfo.
        activity.mOnHanlderResultCallback.onHanlderSuccess(1, List.of(photo));
        assertEquals(1, activity.imagePickerAdapter.getImages().size());

        click(activity.bt_publish);
        AppTestRunner.waitFor(() -> published != null);
        assertEquals("今天学完了あ行", published.data.content);
        assertEquals(1, published.data.images.size());
        // -1 is sent when no topic was picked; this test never touches the topic button.
        assertEquals(-1, published.data.topicId);
        assertTrue(activity.isFinishing());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyPostIsRefusedAndLeavesNoLoadingDialog() {
        CommunityDynamicPublishActivity activity = open();
        click(activity.bt_publish);
        assertEquals("请输入内容或添加图片", ShadowToast.getTextOfLatestToast());
        // The refusal leaves no loading dialog showing and keeps the screen open for more editing.
        assertFalse(activity.loadingDialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void topicPickedOnTheSearchScreenAndTheFlagArePublished() throws Exception {
        CommunityDynamicPublishActivity activity = open();
        click(activity.findViewById(com.velridex.client.R.id.bt_add_topic));
        Intent search = shadowOf(activity).getNextStartedActivity();
        TopicSearchListActivity topics = Robolectric.buildActivity(TopicSearchListActivity.class, search).setup().get();
        // The search screen loads its topics asynchronously; five are expected before one is
        // picked.
        AppTestRunner.waitFor(() -> topics.adapter.getItemCount() == 5);
        // Position 3 is the fourth entry; the publish below expects topic id 4 and its title on
        // the publish screen.
        topics.onItemClick(null, 3);
        assertTrue(topics.isFinishing());
        assertEquals("备考N5", ((TextView) activity.findViewById(com.velridex.client.R.id.tv_topic)).getText().toString());

        // One click on bt_qw is what makes isQW 1 in the published post.
        click(activity.findViewById(com.velridex.client.R.id.bt_qw));
        activity.et.setText("求N5模拟题");
        click(activity.bt_publish);
        AppTestRunner.waitFor(() -> published != null);
        assertEquals(4, published.data.topicId);
        assertEquals(1, published.data.isQW);
        assertTrue(published.data.images.isEmpty());
    }

    @Test
    public void draftIsKeptOnLeavingAndRestoredOnce() {
        CommunityDynamicPublishActivity activity = open();
        activity.et.setText("草稿");
        click(activity.findViewById(com.velridex.client.R.id.bt_qw));
        activity.onBackPressed();
        // Leaving with input asks whether to keep a draft; the positive button saves it and
        // finishes.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());

        CommunityDynamicPublishActivity again = open();
        assertEquals("草稿", again.et.getText().toString());
        assertEquals(1, again.qwFlag);
        // restored once: leaving without saving and opening again starts empty
        again.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(again.isFinishing());
        assertEquals("", open().et.getText().toString());
    }

    @Test
    public void videoIsCompressedBeforeItIsHandedOverForUpload() throws Exception {
        File clip = File.createTempFile("clip", ".mp4");
        Files.write(clip.toPath(), new byte[4096]);
        // The 4096 zero bytes are no real video, so shadow metadata supplies the size and the
        // 15000 ms duration the screen reads back.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "15000");
        CommunityDynamicPublishActivity activity = open();
        activity.et.setText("配音作品");
        PhotoInfo video = new PhotoInfo();
        video.setPhotoPath(clip.getPath());
        video.setMineType("video/mp4");
        activity.mOnHanlderResultCallback.onHanlderSuccess(1, List.of(video));
        assertEquals(android.view.View.VISIBLE, activity.rlVideo.getVisibility());
        assertEquals(15000, activity.videoBean.getDuration());

        // refused while compressing, then handed over with the compressed file
        click(activity.bt_publish);
        assertEquals("视频正在处理中，请稍后再发布", ShadowToast.getTextOfLatestToast());
        // Once compressing clears, videoOutputPath names the file that the second publish hands
        // over.
        AppTestRunner.waitFor(() -> !activity.compressing);
        assertEquals(4096, new File(activity.videoOutputPath).length());
        click(activity.bt_publish);
        // The screen only hands the video over through UploadVideoEvent and finishes; the
        // community tab, still alive in the host, performs the upload.
        assertEquals(activity.videoOutputPath, upload.videoBean.getUrl());
        assertEquals("配音作品", upload.content);
        assertTrue(activity.isFinishing());
        // the community tab uploads it
        AppTestRunner.waitFor(() -> published != null);
        assertEquals("配音作品", published.data.content);
    }

    /** A 1280x720 clip of 15 s picked from the gallery. */
    private static void pickVideo(CommunityDynamicPublishActivity activity) throws Exception {
        File clip = File.createTempFile("clip", ".mp4");
        Files.write(clip.toPath(), new byte[4096]);
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        PhotoInfo video = new PhotoInfo();
        video.setPhotoPath(clip.getPath());
        video.setMineType("video/mp4");
        activity.mOnHanlderResultCallback.onHanlderSuccess(1, List.of(video));
    }

    private static void saveDraftAndLeave(CommunityDynamicPublishActivity activity) {
        activity.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void draftSavedWhileTheVideoIsCompressingIsCompressedOnReopen() throws Exception {
        // Tasks sent to the paused AsyncTask executor are collected here, not run.
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add); // the compression does not finish before leaving
        CommunityDynamicPublishActivity activity = open();
        pickVideo(activity);
        saveDraftAndLeave(activity);

        CommunityDynamicPublishActivity again = open();
        // The reopened screen finds the draft's video without a compressed file and starts
        // compressing it again.
        assertTrue(again.compressing);
        // Running every held task, from both screens, then idling lets the background work and its
        // main-thread result both complete.
        held.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(again.videoOutputPath, again.videoBean.getUrl());
        assertEquals(4096, new File(again.videoOutputPath).length());
    }

    @Test
    public void deletedVideoIsNotRestoredFromTheDraft() throws Exception {
        // Compression tasks are discarded, so nothing from compressing the video can run.
        ShadowPausedAsyncTask.overrideExecutor(command -> { });
        CommunityDynamicPublishActivity activity = open();
        pickVideo(activity);
        // mDel removes the picked video before the draft is saved.
        click(activity.mDel);
        activity.et.setText("只留文字");
        saveDraftAndLeave(activity);

        CommunityDynamicPublishActivity again = open();
        assertEquals("只留文字", again.et.getText().toString());
        assertNull(again.videoBean);
        assertEquals(android.view.View.GONE, again.rlVideo.getVisibility());
    }
}
