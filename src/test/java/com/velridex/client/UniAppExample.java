/*
 * Runs the uni-app build's Application and plug-ins in one JUnit test and prints each result
 * through say. It first records the privacy consent, then puts a player on a PageActivity, clicks
 * the player's overlay buttons and switches to fullscreen. It then calls the plug-in functions:
 * Umeng start, device ids, a waveform from a generated WAV, a file pick, number checks, the
 * recorder and picture in picture. Results come through callbacks, so the printed order follows
 * when each callback fires. UniAppTest reuses the static helpers showVideo, idle, overlayOf,
 * videoOf, pickFile and wav.
 */
package com.velridex.client;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.audiowaveform.OaidCallback;
import com.example.audiowaveform.OaidHelper;
import com.velridex.client.base.AppContext;
import com.velridex.client.utils.CustomButtonContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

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

import static org.robolectric.Shadows.shadowOf;

/**
 * The uni-app version run the way its host would: the uni-app runtime (its stand-in in stubs/io/dcloud) starts the
 * version's Application AppContext, shows a page with a <video> player view, and the page's script calls the
 * native plug-ins' exported functions. Prints what each step gives.
 * Not part of the normal test run (excluded in the pom); run it with:  mvn -q test -Dtest=UniAppExample
 */
@RunWith(AppTestRunner.class)
@Config(application = AppContext.class)
public class UniAppExample {

    /** The runtime's page: it holds the page's views and hands activity results on to the plug-ins. */
    public static class PageActivity extends Activity {
        /**
         * Forwards every activity result to UTSAndroid.dispatchActivityResult. A plug-in that
         * started an activity for result, such as the file picker, learns the answer only through
         * this.
         */
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            UTSAndroid.dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Printed before the consent so the output shows the state both before and after it.
        say("Application " + app.getClass().getSimpleName() + " started; privacy agreed: " + SDK.isAgreePrivacy(app));
        PrivacyManager.getInstance().setAgreePrivacy(app, true);
        say("The user agrees in the runtime's privacy dialog: " + SDK.isAgreePrivacy(app));

        Activity page = Robolectric.buildActivity(PageActivity.class).setup().get();
        VideoPlayerView player = showVideo(page, "https://video.example/lesson.m3u8?courseType=1&ytwatermark=Velridex");
        // Advances the looper clock by three seconds so that delayed tasks run; the overlay is
        // looked up only after this.
        idle(3);
        CustomButtonContainer overlay = overlayOf(player);
        say("Overlay on the player: " + (overlay != null) + ", views: " + overlay.getChildCount());
        VideoView video = videoOf(player);
        // Gives the shadow video a 600,000 ms (10 min) duration, so seeks have a range to move in.
        shadowOf(video).setDuration(600_000);
        // Child 1 is the forward button; from position 0 one click prints 15000.
        overlay.getChildAt(1).performClick();
        say("Forward 15 s: position " + video.getCurrentPosition() + " ms");
        // Child 2 is the speed button; its text changes with each click.
        TextView speed = (TextView) overlay.getChildAt(2);
        speed.performClick();
        say("Speed button: " + speed.getText());
        ((IjkPlayerView) player.getChildAt(0)).setFullscreen(true);
        idle(1);
        // The speed button's right margin is read after the fullscreen switch has had a second of
        // looper time.
        say("Fullscreen: speed button right margin " + ((FrameLayout.LayoutParams) speed.getLayoutParams()).rightMargin + " px");

        uts.sdk.modules.ytUmeng.IndexKt.initUMSdkByJs();
        say("initUMSdkByJs: Umeng started " + com.umeng.commonsdk.UMConfigure.getInitStatus()
                + " (no app key here), IMEI collection " + com.umeng.commonsdk.UMConfigure.shouldCollectImei());
        say("getUTDIDByJs: " + uts.sdk.modules.ytUmeng.IndexKt.getUTDIDByJs());
        new OaidHelper(app).getDeviceIds(new OaidCallback() {
            @Override
            public void onResult(String oaid, boolean isSupported, boolean isLimited, String error) {
                say("OaidHelper.getDeviceIds: oaid " + oaid + ", supported " + isSupported + ", error " + error);
            }
        });
        // Writes 4096 samples at each of three levels: 12,288 samples, or 24,576 bytes of data.
        File wav = wav(new File(app.getCacheDir(), "voice.wav"), 4096, (short) 0, (short) 8000, (short) 32000);
        // The second argument sets how many values the waveform holds; UniAppTest asks for 4 and
        // gets 4.
        IndexKt.generateWaveformByJs(new GenerateWaveformOptionsJSONObject(wav.getPath(), 6,
                data -> say("generateWaveformByJs: " + data), null));
        // pickFile makes the picker resolvable, runs the request and answers it with a content URI
        // holding these bytes.
        pickFile(page, () -> IndexKt.chooseFileByJs(new ChooseFileOptionsJSONObject(UTSKt.utsArrayOf(".pdf"), 7,
                result -> say("chooseFileByJs: " + result.getTempFilePath() + ", " + result.getSize() + " bytes"),
                error -> say("chooseFileByJs failed: " + error))), "homework".getBytes());
        say("isNumberByJs(\"12.5\"): " + IndexKt.isNumberByJs("12.5") + ", isNumericByJs(\"-3\"): " + IndexKt.isNumericByJs("-3"));

        YTRecorderManagerImpl recorder = new YTRecorderManagerImpl();
        recorder.onStart(started -> say("Recorder started"));
        recorder.onStop(stopped -> say("Recorder stopped: " + stopped.tempFilePath));
        // Starting and then stopping fires both callbacks; the stop callback carries the
        // recording's temporary file path.
        recorder.start(null);
        recorder.stop();
        YTTRTCPIPManagerImpl pip = new YTTRTCPIPManagerImpl();
        pip.onChange(change -> say("Picture in picture active: " + change.isActive));
        // Starting picture in picture fires onChange with isActive true.
        pip.startPictureInPicture(new YTPIPManagerStartPictureInPictureOptions());
    }

    /** A <video> on the page, put in as the runtime does: its player view in the page's content. */
    public static VideoPlayerView showVideo(Activity page, String url) {
        // Adds the player to the activity's content frame, full width and 600 px high.
        VideoPlayerView player = new VideoPlayerView(page, url);
        ((ViewGroup) page.findViewById(android.R.id.content)).addView(player, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 600));
        return player;
    }

    public static void idle(int seconds) {
        // idleFor moves the looper's clock forward and runs every task that falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Returns the single CustomButtonContainer among the player's direct children, or null if
     * there is none. A second one throws, which is how tests catch the overlay being added twice.
     */
    public static CustomButtonContainer overlayOf(ViewGroup player) {
        CustomButtonContainer found = null;
        for (int i = 0; i < player.getChildCount(); i++) {
            View child = player.getChildAt(i);
            if (child instanceof CustomButtonContainer) {
                if (found != null) throw new AssertionError("two overlays");
                found = (CustomButtonContainer) child;
            }
        }
        return found;
    }

    public static VideoView videoOf(VideoPlayerView player) {
        // Expects child 0 of the player to be a ViewGroup whose own child 0 is the VideoView; any
        // other layout throws ClassCastException.
        return (VideoView) ((ViewGroup) player.getChildAt(0)).getChildAt(0);
    }

    /** The device's file picker: the script asks for a file, and the user picks one with these bytes. */
    public static void pickFile(Activity page, Runnable ask, byte[] content) {
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "com.android.documentsui";
        picker.activityInfo.name = "com.android.documentsui.picker.PickActivity";
        // Registers an activity for ACTION_CHOOSER, so a lookup for the chooser intent the plug-in
        // builds finds something to start.
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), picker);
        ask.run();
        // Takes the intent the plug-in started for result. This also removes it from the shadow's
        // queue, so later calls see the next one.
        Intent asked = shadowOf(page).getNextStartedActivityForResult().intent;
        Uri uri = Uri.parse("content://com.android.providers.downloads.documents/document/12");
        // Opening this URI through the content resolver then yields exactly the given bytes.
        shadowOf(page.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(content));
        // Delivers RESULT_OK with the URI as data, which reaches PageActivity.onActivityResult and
        // from there the plug-in.
        shadowOf(page).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** A 16-bit mono PCM WAV at 8 kHz: count samples of each level in turn. */
    public static File wav(File file, int count, short... levels) throws IOException {
        // Two bytes per 16-bit sample. For example, count 4096 with 3 levels gives 4096 × 3 × 2 =
        // 24,576.
        int bytes = count * levels.length * 2;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            // DataOutputStream writes big-endian, while WAV header fields are little-endian, so
            // every number below is byte-reversed first.
            out.writeBytes("RIFF");
            // The RIFF size counts everything after its own 8 bytes: "WAVE" (4), the fmt chunk (8
            // + 16) and the data header (8) make 36, plus the data.
            out.writeInt(Integer.reverseBytes(36 + bytes));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            // Format 1 is uncompressed PCM, followed by a channel count of 1.
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(8000));
            // Byte rate = 8000 samples/s × 1 channel × 2 bytes = 16,000, and block align = 1 × 2 =
            // 2 bytes.
            out.writeInt(Integer.reverseBytes(16000));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(bytes));
            for (short level : levels) {
                // Alternating the sign gives a square wave of amplitude level, and a level of 0
                // gives silence. Negating −32768 and casting back to short yields −32768 again.
                for (int i = 0; i < count; i++) out.writeShort(Short.reverseBytes(i % 2 == 0 ? level : (short) -level));
            }
        }
        return file;
    }

    /**
     * Returns Unit.INSTANCE so it fits the Kotlin function types that plug-in callbacks take.
     */
    private static Unit say(String line) {
        System.out.println(line);
        return Unit.INSTANCE;
    }
}
