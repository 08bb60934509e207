/*
 * Tests the uni-app build's player overlay, privacy blockers and plug-ins under AppContext, one
 * fresh Application per test. JUnit makes a new instance per test, so each test gets its own
 * PageActivity and its own heard list from the field initialisers. Callbacks go through hear,
 * which records each value as a string, so assertions can check both the order and the text of
 * what the plug-ins reported. @Before clears the injector's static flag so the injector can run
 * again for this test.
 */
package com.velridex.client;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.umeng.commonsdk.UMConfigure;
import com.velridex.client.base.AppContext;
import com.velridex.client.privacy.MacAccessBlocker;
import com.velridex.client.privacy.SerialAccessBlocker;
import com.velridex.client.utils.CustomButtonContainer;
import com.velridex.client.utils.VideoPlayerButtonInjector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.dcloud.common.ui.PrivacyManager;
import io.dcloud.feature.internal.sdk.SDK;
import io.dcloud.media.video.ijkplayer.VideoPlayerView;
import io.dcloud.media.video.ijkplayer.media.IjkPlayerView;
import io.dcloud.uts.UTSAndroid;
import io.dcloud.uts.UTSKt;
import kotlin.Unit;
import uts.sdk.modules.ytRecorder.YTRecorderManagerImpl;
import uts.sdk.modules.ytTrtcPipManager.YTPIPManagerStartPictureInPictureOptions;
import uts.sdk.modules.ytTrtcPipManager.YTTRTCPIPManagerImpl;
import uts.sdk.modules.ytUtils.ChooseFileOptionsJSONObject;
import uts.sdk.modules.ytUtils.GenerateWaveformOptionsJSONObject;
import uts.sdk.modules.ytUtils.IndexKt;

import static com.velridex.client.UniAppExample.idle;
import static com.velridex.client.UniAppExample.overlayOf;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The uni-app version under its own Application, with the runtime's part done as in UniAppExample. */
@RunWith(AppTestRunner.class)
@Config(application = AppContext.class)
public class UniAppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity page = Robolectric.buildActivity(UniAppExample.PageActivity.class).setup().get();
    private final List<String> heard = new ArrayList<>();

    /** The injector starts once per process; each test here starts a new AppContext in the same JVM. */
    @Before
    public void injectorStartsWithThisApplication() throws Exception {
        // isInjected is static, so the field is set on a null target, and setAccessible is needed
        // because the field is not public.
        Field started = VideoPlayerButtonInjector.class.getDeclaredField("isInjected");
        started.setAccessible(true);
        started.set(null, false);
    }

    private VideoPlayerView showVideo() {
        VideoPlayerView player = UniAppExample.showVideo(page, "https://video.example/lesson.m3u8?courseType=2");
        // Three seconds of looper time let the overlay be added before the test looks for it.
        idle(3);
        return player;
    }

    private Unit hear(Object what) {
        // String.valueOf turns null into "null" and a Boolean into "true" or "false", which is
        // what the list comparisons expect.
        heard.add(String.valueOf(what));
        return Unit.INSTANCE;
    }

    @Test
    public void appContextStartsTheRuntimeAndTheInjectorAddsOneOverlay() {
        assertSame(app, UTSAndroid.getAppContext());
        assertSame(page, UTSAndroid.getUniActivity());
        VideoPlayerView player = showVideo();
        CustomButtonContainer overlay = overlayOf(player);
        assertNotNull(overlay);
        // Two more seconds must not add a second overlay: overlayOf would throw, and the same
        // instance must still be the one found.
        idle(2);
        assertSame(overlay, overlayOf(player));
        assertEquals(View.VISIBLE, overlay.getChildAt(0).getVisibility());
    }

    @Test
    public void forwardAndBack15SecondsMoveThePlayerWithinTheVideo() {
        VideoPlayerView player = showVideo();
        VideoView video = UniAppExample.videoOf(player);
        shadowOf(video).setDuration(600_000);
        CustomButtonContainer overlay = overlayOf(player);
        // From 0 with a 600,000 ms duration, one forward click gives 15,000.
        overlay.getChildAt(1).performClick();
        assertEquals(15_000, video.getCurrentPosition());
        overlay.getChildAt(0).performClick();
        // Back twice from 15,000: the first click gives 0, and the second stays at 0 instead of
        // going negative.
        overlay.getChildAt(0).performClick();
        assertEquals(0, video.getCurrentPosition());
        video.seekTo(590_000);
        // 590,000 + 15,000 would be 605,000, which is clamped to the 600,000 duration.
        overlay.getChildAt(1).performClick();
        assertEquals(600_000, video.getCurrentPosition());
    }

    @Test
    public void speedButtonCyclesThroughTheRates() {
        TextView speed = (TextView) overlayOf(showVideo()).getChildAt(2);
        // Starting from 1.0, six clicks step through five other rates and land on 1.0 again.
        for (String rate : new String[] {"1.3", "1.5", "2.0", "0.5", "0.8", "1.0"}) {
            speed.performClick();
            // The text is a fixed prefix, then the rate, then "x".
            assertEquals("\u500d\u901f:" + rate + "x", speed.getText().toString());
        }
    }

    @Test
    public void aClosedPageNoLongerHasItsPlayerWatched() {
        ActivityController<UniAppExample.PageActivity> closing = Robolectric.buildActivity(UniAppExample.PageActivity.class).setup();
        VideoPlayerView player = UniAppExample.showVideo(closing.get(), "https://video.example/lesson.m3u8?courseType=2");
        idle(3);
        TextView speed = (TextView) overlayOf(player).getChildAt(2);
        // Destroying the page before the fullscreen switch; afterwards the speed button keeps a
        // right margin of 50 px.
        closing.destroy();
        ((IjkPlayerView) player.getChildAt(0)).setFullscreen(true);
        idle(1);
        assertEquals(50, ((FrameLayout.LayoutParams) speed.getLayoutParams()).rightMargin);
    }

    @Test
    public void aSubclassedPlayerStillGetsTheButtons() {
        // An anonymous subclass of IjkPlayerView must still get all 4 overlay children.
        CustomButtonContainer overlay = new CustomButtonContainer(page, new IjkPlayerView(page, "https://video.example/a.m3u8") {}, false, null);
        assertEquals(4, overlay.getChildCount());
    }

    @Test
    public void leavingPictureInPictureLaysTheContentOutAboveTheNavigationBarAgain() {
        CustomButtonContainer overlay = overlayOf(showVideo());
        overlay.onPictureInPictureModeChanged(true);
        overlay.onPictureInPictureModeChanged(false);
        // Masking isolates the hide-navigation layout flag, which must be cleared after leaving
        // picture in picture.
        assertEquals(0, page.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    @Test
    public void macAndSerialReadsAreBlockedAsTheBlockersSay() throws Exception {
        Method mac = WifiInfo.class.getMethod("getMacAddress");
        // A getMacAddress call is blocked and answered with a fixed address string.
        assertTrue(MacAccessBlocker.shouldBlock(mac, null));
        assertEquals("02:00:00:00:00:00", MacAccessBlocker.blockedReflection(mac, "test"));
        Method hardware = NetworkInterface.class.getMethod("getHardwareAddress");
        assertTrue(MacAccessBlocker.shouldBlock(hardware, new Object[0]));
        // A blocked getHardwareAddress yields null rather than an address.
        assertNull(MacAccessBlocker.blockedReflection(hardware, "test"));
        assertTrue(SerialAccessBlocker.shouldBlockMethod(Build.class.getMethod("getSerial"), null));
        assertTrue(SerialAccessBlocker.shouldBlockField(Build.class.getField("SERIAL")));
        assertEquals("unknown", SerialAccessBlocker.blockedSystem("test", "android/os/Build#SERIAL"));
        // getCurrentPosition must pass both blockers, which shows they do not block every method.
        Method position = VideoView.class.getMethod("getCurrentPosition");
        assertFalse(MacAccessBlocker.shouldBlock(position, new Object[0]));
        assertFalse(SerialAccessBlocker.shouldBlockMethod(position, new Object[0]));
    }

    @Test
    public void aPickedFileIsSavedInTheHomeworkFolderAndACancelFails() throws Exception {
        // Null file types; the 7 becomes the last folder of the save path.
        ChooseFileOptionsJSONObject options = new ChooseFileOptionsJSONObject(null, 7,
                result -> hear(result.getTempFilePath()), this::hear);
        UniAppExample.pickFile(page, () -> IndexKt.chooseFileByJs(options), "homework".getBytes());
        File saved = new File(heard.get(0));
        File folder = new File(app.getExternalFilesDir(null), app.getPackageName() + "/homework/7");
        // The returned path's folder is compared with the canonical form of the expected folder,
        // so relative parts or links in the files directory do not break the comparison.
        assertEquals(folder.getCanonicalFile(), saved.getParentFile());
        assertArrayEquals("homework".getBytes(), Files.readAllBytes(saved.toPath()));

        IndexKt.chooseFileByJs(options);
        // A cancel delivers RESULT_CANCELED with no data, and the error callback receives a fixed
        // message.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("\u7528\u6237\u53d6\u6d88\u9009\u62e9", heard.get(1));
    }

    @Test
    public void aPickerForPdfAndDocOffersTheTypesOfBoth() {
        ChooseFileOptionsJSONObject options = new ChooseFileOptionsJSONObject(UTSKt.utsArrayOf(".pdf", ".doc"), 7, this::hear, this::hear);
        UniAppExample.pickFile(page, () -> IndexKt.chooseFileByJs(options), "homework".getBytes());
        // pickFile already consumed the first started intent, so the next one read is from this
        // second call.
        IndexKt.chooseFileByJs(options);
        // The chooser wraps the actual picker intent in EXTRA_INTENT, and that inner intent
        // carries the MIME types.
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        // ".pdf" gives one MIME type and ".doc" gives two, the older Word format and the newer
        // one.
        assertArrayEquals(new String[] {"application/pdf", "application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document"}, picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
    }

    @Test
    public void waveformOfASmallWavAndOfAFileThatIsNoAudio() throws Exception {
        // 8192 silent samples followed by 8192 at 16384. Four values split this into two silent
        // quarters and two at 16384 / 32768 = 0.5.
        File wav = UniAppExample.wav(new File(app.getCacheDir(), "a.wav"), 8192, (short) 0, (short) 16384);
        IndexKt.generateWaveformByJs(new GenerateWaveformOptionsJSONObject(wav.getPath(), 4, this::hear, this::hear));
        File text = new File(app.getCacheDir(), "a.txt");
        Files.write(text.toPath(), "no sound".getBytes());
        // A file without a WAV header gives an empty array rather than an error.
        IndexKt.generateWaveformByJs(new GenerateWaveformOptionsJSONObject(text.getPath(), 4, this::hear, this::hear));
        assertEquals(List.of("[0,0,0.5,0.5]", "[]"), heard);
    }

    @Test
    public void theWaveformOfAnEmptyWavIsAnEmptyArray() throws Exception {
        // Zero samples: a header with a data size of 0, whose waveform is an empty array.
        File wav = UniAppExample.wav(new File(app.getCacheDir(), "empty.wav"), 0, (short) 0);
        IndexKt.generateWaveformByJs(new GenerateWaveformOptionsJSONObject(wav.getPath(), 4, this::hear, this::hear));
        assertEquals(List.of("[]"), heard);
    }

    @Test
    public void umengStartsWithDeviceIdsOffOnceTheUserAgrees() {
        // The Application starts without privacy consent; the test records it before starting
        // Umeng.
        assertFalse(SDK.isAgreePrivacy(app));
        PrivacyManager.getInstance().setAgreePrivacy(app, true);
        assertTrue(SDK.isAgreePrivacy(app));
        uts.sdk.modules.ytUmeng.IndexKt.initUMSdkByJs();
        // Every device-id collection switch must be off after the start.
        assertFalse(UMConfigure.shouldCollectImei() || UMConfigure.shouldCollectImsi() || UMConfigure.shouldCollectIccid()
                || UMConfigure.shouldCollectWifiMac() || UMConfigure.shouldCollectApl());
        // Umeng is still not initialised after this call.
        assertFalse(UMConfigure.getInitStatus());
    }

    @Test
    public void pictureInPictureReportsActiveOnStartAndInactiveOnStop() {
        YTTRTCPIPManagerImpl pip = new YTTRTCPIPManagerImpl();
        pip.onChange(change -> hear(change.isActive));
        pip.startPictureInPicture(new YTPIPManagerStartPictureInPictureOptions());
        pip.stopPictureInPicture();
        // Start reports true and stop reports false, in that order.
        assertEquals(List.of("true", "false"), heard);
    }

    @Test
    public void recorderStartsAndStopsWithItsCallbacks() {
        YTRecorderManagerImpl recorder = new YTRecorderManagerImpl();
        recorder.onStart(started -> hear("start"));
        recorder.onStop(stopped -> hear(stopped.tempFilePath));
        recorder.onError(error -> hear(error.errMsg));
        recorder.start(null);
        recorder.stop();
        // The second stop comes after recording has ended, so it must reach the error callback.
        recorder.stop();
        assertEquals("start", heard.get(0));
        // The recording is written directly into the cache directory, with an .m4a suffix.
        assertEquals(app.getCacheDir(), new File(heard.get(1)).getParentFile());
        assertTrue(heard.get(1).endsWith(".m4a"));
        assertEquals("stop:fail not recording", heard.get(2));
    }
}
