/*
 * Follows a learner through a scene section, opened as the app does it: pickSection on the song
 * list, then SceneDownloadActivity, which starts the detail SceneLearningActivity. openScene and
 * next build on SongTest's helpers and let delayed main-thread work run for a simulated second
 * after each step. The tests cover pages, speed and background music, the finish dialog's move to
 * section 12, recording upload on the right page, and top margins after setupLayout.
 */
package com.velridex.client.ui.scene;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.constants.Constants;
import com.client.ytkorean.library_base.utils.DensityUtil;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.velridex.client.AppTestRunner;
import com.velridex.client.R;
import com.velridex.client.db.AppDatabase;
import com.velridex.client.db.bean.SceneStudyRecord;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;
import com.velridex.client.ui.scene.detail.SceneDownloadActivity;
import com.velridex.client.ui.scene.detail.SceneLearningActivity;
import com.velridex.client.ui.scene.detail.SceneService;
import com.velridex.client.ui.song.SingSongActivity;
import com.velridex.client.utils.SceneMediaManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import io.reactivex.schedulers.Schedulers;

import static com.velridex.client.ui.song.SongTest.openSongList;
import static com.velridex.client.ui.song.SongTest.pickSection;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class SceneLearningTest {

    @Before
    public void allowSoundAndRecording() {
        // Runs before each test. The fixed media info lets every player prepare at once, and
        // RECORD_AUDIO lets the record button start the recorder.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /** Opens a section from the song list: the download screen, then the scene player on its first page. */
    static SceneLearningActivity openScene(SingSongActivity songs) throws InterruptedException {
        // Adapter position 1 is the first song, since the song list has one header row at position
        // 0. Section button 0 is its first section.
        Intent download = pickSection(songs.rv_song, 1, 0);
        SceneDownloadActivity downloading = Robolectric.buildActivity(SceneDownloadActivity.class, download).setup().get();
        // The lambda cannot assign a local, hence the one-slot array. The || stops asking once the
        // intent is caught, because getNextStartedActivity consumes what it returns.
        Intent[] player = new Intent[1];
        AppTestRunner.waitFor(() -> player[0] != null || (player[0] = shadowOf(downloading).getNextStartedActivity()) != null);
        SceneLearningActivity scene = Robolectric.buildActivity(SceneLearningActivity.class, player[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return scene;
    }

    static void next(SceneLearningActivity scene, int buttonId) {
        // Zeroed before every click so that taps made in quick succession still change the page.
        scene.lastSwitchTime = 0;
        scene.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void sectionPlaysItsPagesAndFinishedAsksForTheNextSection() throws InterruptedException {
        SingSongActivity songs = openSongList();
        SceneLearningActivity scene = openScene(songs);
        assertEquals(11, scene.workId);
        assertEquals("进店", scene.tvChapterTitle.getText().toString());
        assertEquals(View.VISIBLE, scene.flDialogNpc.getChildAt(0).getVisibility());
        assertTrue(SceneMediaManager.getInstance().getBGMstaus());
        // The Room query is run on the io scheduler and waited for. It must find a study record
        // for work 11 under the current token.
        SceneStudyRecord record = AppDatabase.getInstance(scene).sceneStudyRecordDao()
                .findByWorkIdAndUserToken(11, BaseApplication.token).subscribeOn(Schedulers.io()).blockingGet();
        assertEquals(11, record.sectionId);

        // speed 1.0 -> 1.2 -> 1.5 -> 0.8 -> 1.0; the background music pauses and plays again
        for (float speed : new float[]{1.2f, 1.5f, 0.8f, 1.0f}) {
            scene.tvSpeed.performClick();
            // Each tap sets the shared preference value to the next speed in the cycle. A delta of
            // 0 works because the stored value is the same float literal.
            assertEquals(speed, Constants.SP.playSpeed, 0);
        }
        scene.ivBgm.performClick();
        assertFalse(SceneMediaManager.getInstance().getBGMstaus());
        scene.ivBgm.performClick();
        assertTrue(SceneMediaManager.getInstance().getBGMstaus());

        // page 2 holds the learner's line behind its hint until the next tap
        next(scene, R.id.iv_chapter_continue);
        // On page index 1 the hint is shown. The first iv_next reveals the learner's line, and the
        // second moves to the next chapter.
        assertTrue(scene.hintShowing);
        assertEquals("请给我一杯咖啡。", scene.tvHint.getText().toString());
        next(scene, R.id.iv_next);
        assertEquals(View.VISIBLE, scene.flDialogZhujue.getChildAt(0).getVisibility());
        next(scene, R.id.iv_next);
        assertEquals("结账", scene.tvChapterTitle.getText().toString());
        next(scene, R.id.iv_section_over);
        // The finish dialog is shown asynchronously, so the test waits for it.
        AppTestRunner.waitFor(() -> scene.sectionFinishDialog != null && scene.sectionFinishDialog.isShowing());

        scene.sectionFinishDialog.findViewById(R.id.tv_next_section).performClick();
        assertTrue(scene.isFinishing());
        // The scene finishes at once. After the 500 ms delay, covered here by 600 ms, the next
        // section is started from the song list rather than the scene, so the intent is read from
        // songs. workId 12 follows section 11, and -1 would mean no extra.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent nextSection = shadowOf(songs).getNextStartedActivity();
        assertEquals(SceneDownloadActivity.class.getName(), nextSection.getComponent().getClassName());
        assertEquals(12, nextSection.getLongExtra("workId", -1));
    }

    @Test
    public void recordingIsUploadedAndKeptOnItsPage() throws Exception {
        SceneLearningActivity scene = openScene(openSongList());
        next(scene, R.id.iv_chapter_continue);
        scene.findViewById(R.id.iv_record).performClick();
        assertTrue(scene.recording);
        // the recorder writes nothing under Robolectric: put some sound in its file
        Files.write(new File(scene.getCacheDir(), "scene/record_user_temp.aac").toPath(), new byte[]{1, 2, 3});
        scene.findViewById(R.id.iv_record).performClick();
        // The upload is done once page index 1, the one recorded on, holds an audio URL.
        AppTestRunner.waitFor(() -> scene.sceneData.getDialoguePages().get(1).getAudioUrl() != null);
        assertEquals(View.VISIBLE, scene.flDialogZhujue.getChildAt(0).getVisibility());

        // the server keeps it: the section's script now carries the recording on that page
        String saved = scene.sceneData.getDialoguePages().get(1).getAudioUrl();
        // Fetches section 11 again until the server's script carries the same URL on that page.
        AppTestRunner.waitFor(() -> saved.equals(ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(SceneService.class)
                .getSceneAction(11).subscribeOn(Schedulers.io()).blockingFirst().getData().getDialoguePages().get(1).getAudioUrl()));
    }

    @Test
    public void topButtonsClearTheStatusBarAlsoAfterARebuild() throws InterruptedException {
        SceneLearningActivity scene = openScene(openSongList());
        // 16 dp plus the status bar height. Both the back button and the speed button must keep
        // this margin after setupLayout runs again.
        int top = DensityUtil.dip2px(scene, 16) + StatusBarUtil.getStatusBarHeight(scene);
        assertEquals(top, ((ViewGroup.MarginLayoutParams) scene.ivBack.getLayoutParams()).topMargin);
        scene.setupLayout(); // as the finish dialog's reopen does
        assertEquals(top, ((ViewGroup.MarginLayoutParams) scene.tvSpeed.getLayoutParams()).topMargin);
    }

    @Test
    public void recordingStaysWithItsPageWhenTheLearnerMovesOn() throws Exception {
        SceneLearningActivity scene = openScene(openSongList());
        next(scene, R.id.iv_chapter_continue);
        scene.findViewById(R.id.iv_record).performClick();
        File sound = new File(scene.getCacheDir(), "scene/record_user_temp.aac");
        Files.write(sound.toPath(), new byte[]{4, 5, 6});
        // The expected URL is the media host followed by md5FileName of the recorded file's path.
        // This URL must be stored on the page recorded on.
        String url = "http://res.media.example/" + scene.md5FileName(sound.getPath());
        scene.findViewById(R.id.iv_record).performClick();
        next(scene, R.id.iv_next); // before the upload is done
        AppTestRunner.waitFor(() -> url.equals(scene.sceneData.getDialoguePages().get(1).getAudioUrl()));
        // Moving on before the upload finishes must not move the result: page index 1 gets the URL
        // and page index 2 stays without one.
        assertNull(scene.sceneData.getDialoguePages().get(2).getAudioUrl());
    }
}
