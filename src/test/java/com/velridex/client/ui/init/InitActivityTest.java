/*
 * Robolectric tests cover InitActivity's launch paths: the first-launch consent dialog and its two
 * links, storing consent and going on to SplashActivity, the direct route to MainActivity for a
 * later launch, forced and optional update prompts, and a deep link's dub id. clearUser resets
 * static user and config fields before each test, because several waits poll those fields for the
 * values a load sets. Each test picks the path by setting SharedPreferenceUtil flags such as
 * "AGREE_PRIVACY" and "SPLASH_VERSION" before launching. It then waits for the activity to finish
 * or advances the main looper past the 3-second fallback. release posts a version record to the
 * server's admin endpoint so the update check finds it.
 */
package com.velridex.client.ui.init;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.constants.Constants;
import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.velridex.client.AppTestRunner;
import com.velridex.client.R;
import com.velridex.client.ui.main.MainActivity;
import com.velridex.client.ui.splash.SplashActivity;
import com.velridex.client.ui.web.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class InitActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Waits below look for uid, onlineStatus and winWeixin to change, so each test must start from
     * these empty values.
     */
    @Before
    public void clearUser() {
        BaseApplication.token = "";
        Constants.User.uid = "";
        Constants.User.onlineStatus = null;
        Constants.AppConfig.winWeixin = "";
    }

    /**
     * setup runs create, start and resume, so whatever the activity starts on launch has already
     * begun when this returns.
     */
    private InitActivity launch(Intent intent) {
        return Robolectric.buildActivity(InitActivity.class, intent).setup().get();
    }

    private InitActivity launchAgreed() {
        // Consent is stored with putNotClear before launch, so the dialog is skipped.
        SharedPreferenceUtil.putNotClear(app, "AGREE_PRIVACY", true);
        return launch(new Intent(app, InitActivity.class));
    }

    /** Publishes a release on the server stand-in, as its admin would. */
    public static void release(String version, String minVersion) throws Exception {
        // The JSON carries the version, the minimum version, and a description under the key
        // "decription" exactly as spelled.
        String json = "{\"appVersion\":\"" + version + "\",\"minVersion\":\"" + minVersion + "\",\"decription\":\"新版本\"}";
        Request request = new Request.Builder().url(System.getProperty("velridex.server") + "admin/appVersion")
                .post(RequestBody.create(MediaType.get("application/json"), json)).build();
        // try-with-resources closes the response; the assertion stops the test at once if the
        // publish fails.
        try (Response ignored = new OkHttpClient().newCall(request).execute()) {
            assertTrue(ignored.isSuccessful());
        }
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // The click may post work, which the idle runs before the caller checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstLaunchAsksForConsentAndItsLinksOpenThePages() throws Exception {
        // Without stored consent the launch shows the dialog with two clickable spans, the privacy
        // policy first and the user agreement second.
        InitActivity activity = launch(new Intent(app, InitActivity.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView text = dialog.findViewById(R.id.tv_provacy);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        links[0].onClick(text);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(com.velridex.client.common.Constants.privacyPolicyUrl, page.getStringExtra("webUrl"));

        // offline: the agreement from the app's assets
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // With no active network set just above, the agreement link opens the local asset URL
        // instead.
        links[1].onClick(text);
        page = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.velridex.client.common.Constants.userAgreementLocalUrl, page.getStringExtra("webUrl"));
        assertTrue(page.getStringExtra("webTitle").endsWith("用户协议"));
        // Stripping the asset prefix opens the same file through AssetManager to check it holds
        // the agreement text.
        try (InputStream asset = app.getAssets().open(page.getStringExtra("webUrl").replace("file:///android_asset/", ""))) {
            assertTrue(new String(asset.readAllBytes(), StandardCharsets.UTF_8).contains("用户服务协议"));
        }

        // Cancel finishes the activity and leaves consent false.
        click(dialog.getWindow().getDecorView(), R.id.tv_cancel);
        assertTrue(activity.isFinishing());
        assertFalse((boolean) SharedPreferenceUtil.getNotClear(app, "AGREE_PRIVACY", false));
    }

    @Test
    public void agreeStoresConsentLoadsAndOpensTheSplashOnce() throws Exception {
        InitActivity activity = launch(new Intent(app, InitActivity.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Agree closes the dialog and stores consent, after which the load finishes the activity
        // and starts the splash screen.
        click(dialog.getWindow().getDecorView(), R.id.tv_agree);
        assertFalse(dialog.isShowing());
        assertTrue((boolean) SharedPreferenceUtil.getNotClear(app, "AGREE_PRIVACY", false));

        AppTestRunner.waitFor(activity::isFinishing);
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The user status and the config field are filled by the load.
        AppTestRunner.waitFor(() -> Constants.User.onlineStatus != null && "velridex_helper".equals(Constants.AppConfig.winWeixin));
        // the 3-second fallback finds the screen gone and opens nothing more
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // A null here shows the fallback started nothing after the splash.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The splash is built from the started intent. Its enter button opens MainActivity and
        // stores SPLASH_VERSION as 1, the value later tests preset to skip it.
        SplashActivity welcome = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        click(welcome.getWindow().getDecorView(), R.id.tv_enter);
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, SharedPreferenceUtil.get(app, "SPLASH_VERSION", 0));
    }

    @Test
    public void laterLaunchSkipsTheDialogAndLoadsTheSignedInUser() throws Exception {
        // With the splash marked seen and a token set, the launch loads the user (uid 10001) and
        // goes straight to MainActivity.
        SharedPreferenceUtil.put(app, "SPLASH_VERSION", 1);
        BaseApplication.token = "token-demo-user";
        InitActivity activity = launchAgreed();
        assertNull(ShadowDialog.getLatestDialog());

        AppTestRunner.waitFor(() -> "10001".equals(Constants.User.uid));
        AppTestRunner.waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forcedUpdateBlocksTheWayOnAndDownloadsTheApk() throws Exception {
        // The minimum version equals the release, so the prompt hides its cancel button. Even past
        // the 3-second fallback nothing starts and the activity stays open.
        release("5.1.0", "5.1.0");
        // The storage permission is granted so that confirming goes on to download.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        InitActivity activity = launchAgreed();
        AppTestRunner.waitFor(() -> activity.updatePopup != null);
        View popup = activity.updatePopup.getContentView();
        assertEquals(View.GONE, popup.findViewById(R.id.tv_update_cancel).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // Confirm ends in an install intent with the APK MIME type and a file ending in
        // ytjapaneseClient.apk, and tvSb becomes visible.
        click(popup, R.id.tv_update_confirm);
        AppTestRunner.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("ytjapaneseClient.apk"));
        assertEquals(View.VISIBLE, activity.tvSb.getVisibility());
    }

    @Test
    public void optionalUpdateCanBeSkipped() throws Exception {
        // A minimum below the release makes the prompt skippable. Cancel goes on to MainActivity
        // and stores UPDATE_REMIND_NUM as 1.
        release("5.0.5", "5.0.0");
        SharedPreferenceUtil.put(app, "SPLASH_VERSION", 1);
        InitActivity activity = launchAgreed();
        AppTestRunner.waitFor(() -> activity.updatePopup != null);
        View popup = activity.updatePopup.getContentView();
        click(popup, R.id.tv_update_cancel);
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1L, SharedPreferenceUtil.get(app, "UPDATE_REMIND_NUM", 0L));

        // the same day it is not offered again: the 3-second fallback moves on
        BaseApplication.hasNewVersion = true;
        // hasNewVersion is set true just before this launch, and the test waits until the activity
        // clears it. No popup is then created, and the fallback finishes the activity after 3
        // seconds.
        InitActivity again = launchAgreed();
        AppTestRunner.waitFor(() -> !BaseApplication.hasNewVersion);
        assertNull(again.updatePopup);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(again.isFinishing());
    }

    @Test
    public void deepLinkCarriesTheDubIdToTheMainScreen() throws Exception {
        SharedPreferenceUtil.put(app, "SPLASH_VERSION", 1);
        SharedPreferenceUtil.putNotClear(app, "AGREE_PRIVACY", true);
        // A view intent whose dubid is numeric passes it to MainActivity as the int extra dubId.
        InitActivity activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/dub?dubid=7")));
        AppTestRunner.waitFor(activity::isFinishing);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(7, main.getIntExtra("dubId", -1));

        // A non-numeric dubid still leads on, but without a dubId extra.
        InitActivity odd = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/dub?dubid=abc")));
        AppTestRunner.waitFor(odd::isFinishing);
        assertFalse(shadowOf(odd).getNextStartedActivity().hasExtra("dubId"));
    }
}
