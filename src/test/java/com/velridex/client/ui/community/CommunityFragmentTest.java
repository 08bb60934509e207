/*
 * Checks what the community tab lists after a post is made, whether by the publish screen, by a
 * posted upload event, or by a direct call to the tab's presenter. Each test has one host activity
 * carrying the tab. post() waits until the adapter holds exactly one item, then lays out the list
 * so that item's row can be inspected.
 */
package com.velridex.client.ui.community;

import android.content.Intent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.velridex.client.AppTestRunner;
import com.velridex.client.R;
import com.velridex.client.event.UploadVideoEvent;
import com.velridex.client.module.community.VideoBean;
import com.velridex.client.ui.community.activity.CommunityDynamicPublishActivity;
import com.velridex.client.ui.community.fragment.CommunityFragment;
import com.velridex.client.ui.social.SocialPicDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class CommunityFragmentTest {
    /**
     * One controller per test instance; open() sets it up and close() destroys it.
     */
    private final ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);

    /** The tab, shown (so it loads the list). */
    private CommunityFragment open() {
        CommunityFragment tab = new CommunityFragment();
        host.setup().get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    @After
    public void close() {
        host.destroy();
    }

    /** Waits for the only post and lays the list out: its row. */
    private static View post(CommunityFragment tab) throws InterruptedException {
        AppTestRunner.waitFor(() -> tab.adapter.getItemCount() == 1);
        // Measuring and laying out by hand creates the rows; otherwise getChildAt(0) would have no
        // child.
        tab.rvCommunity.measure(0, 0);
        tab.rvCommunity.layout(0, 0, 1000, 1000);
        return tab.rvCommunity.getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void publishedTextPostShowsInTheTab() throws Exception {
        CommunityFragment tab = open();
        tab.getView().findViewById(R.id.tv_community_publish).performClick();
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        CommunityDynamicPublishActivity publish = Robolectric.buildActivity(CommunityDynamicPublishActivity.class, intent).setup().get();
        publish.et.setText("今天学完了あ行");
        // The tab stays attached while the publish runs, so it can pick up the new post.
        publish.bt_publish.performClick();
        View row = post(tab);
        assertEquals("今天学完了あ行", text(row, R.id.tv_content));
        assertEquals(View.GONE, row.findViewById(R.id.tv_topic).getVisibility());
        assertEquals(0, ((GridLayout) row.findViewById(R.id.gl_images)).getChildCount());
    }

    @Test
    public void videoHandedOverIsUploadedAndShows() throws Exception {
        CommunityFragment tab = open();
        byte[] clip = {0, 1, (byte) 0xE3, (byte) 0xFF, '\r', '\n', 7};
        File file = File.createTempFile("clip", ".mp4");
        Files.write(file.toPath(), clip);
        VideoBean video = new VideoBean();
        video.setUrl(file.getPath());
        // refused: the server's message is shown and nothing is listed
        EventBus.getDefault().post(new UploadVideoEvent(file.getPath(), "配音作品", 99, 0, video));
        AppTestRunner.waitFor(() -> "no topic 99".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, tab.adapter.getItemCount());

        // A second upload with topic 2 and flag 1 succeeds; its row shows the topic title between
        // hashes and one grid cell for the video.
        EventBus.getDefault().post(new UploadVideoEvent(file.getPath(), "配音作品", 2, 1, video));
        View row = post(tab);
        assertEquals("配音作品", text(row, R.id.tv_content));
        assertEquals("#每日一句#", text(row, R.id.tv_topic));
        assertEquals(1, ((GridLayout) row.findViewById(R.id.gl_images)).getChildCount());
        // The listed post's first image URL is opened and read back, so the clip's bytes must
        // reach the server unchanged.
        try (InputStream in = new URL(tab.adapter.getItem(0).images.get(0)).openStream()) {
            assertArrayEquals(clip, in.readAllBytes());
        }
    }

    @Test
    public void imageTapOpensThePagerAtThatImage() throws Exception {
        CommunityFragment tab = open();
        File a = File.createTempFile("pic", ".jpg"), b = File.createTempFile("pic", ".jpg");
        // The presenter is called directly, with two empty temporary files and no topic (-1),
        // skipping the publish screen.
        tab.presenter.publishDynamic("两张图", -1, 0, List.of(a, b));
        ((GridLayout) post(tab).findViewById(R.id.gl_images)).getChildAt(1).performClick();
        Intent pager = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(SocialPicDetailActivity.class.getName(), pager.getComponent().getClassName());
        // The pager opens at index 1, the tapped image, and receives the post's image URLs in
        // order as PhotoInfo paths.
        assertEquals(1, pager.getIntExtra("index", -1));
        List<PhotoInfo> photos = (List<PhotoInfo>) pager.getSerializableExtra("photo_list");
        assertEquals(tab.adapter.getItem(0).images, List.of(photos.get(0).getPhotoPath(), photos.get(1).getPhotoPath()));
    }
}
