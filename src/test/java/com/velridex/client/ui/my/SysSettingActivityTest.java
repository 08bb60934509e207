/*
 * Covers the system settings screen against the app's server API. It checks the user shown from
 * the userData extra, logout and account cancellation clearing the login, the cache size and its
 * clearing, and the privacy and share entries. It also checks sex, avatar and name changes saved
 * on the server, and update checks that either install the APK or fail to save it. The static
 * helpers are shared with UserInfoActivityTest: signedIn() signs in and builds the intent, while
 * click(), confirm() and choose() tap a view, the latest dialog's positive button or a list row,
 * each idling the main looper afterward.
 */
package com.velridex.client.ui.my;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.constants.Constants;
import com.client.ytkorean.library_base.event.EditUserIconEvent;
import com.client.ytkorean.library_base.module.UserDetailBean;
import com.client.ytkorean.library_base.utils.AppUtils;
import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.client.ytkorean.library_base.utils.UserInfoUtils;
import com.velridex.client.AppTestRunner;
import com.velridex.client.R;
import com.velridex.client.ui.init.InitActivityTest;
import com.velridex.client.ui.my.userinfo.UserInfoActivity;
import com.velridex.client.ui.my.username.EditNameActivity;
import com.velridex.client.ui.web.WebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class SysSettingActivityTest {

    /**
     * Signs the user of the server's data in as the app does, and gives the settings' intent
     * (extra "userData") for the screen class.
     */
    static Intent signedIn(Class<?> screen) {
        Application app = RuntimeEnvironment.getApplication();
        // The token goes both into the static field and into preferences, so code reading either
        // one sees the user signed in.
        BaseApplication.token = "token-demo-user";
        SharedPreferenceUtil.put(app, "token", BaseApplication.token);
        // Blocking on the server's user detail makes the saved user info and the extra match what
        // the server holds.
        UserDetailBean user = MeApiFactory.service().getUserDetail().blockingFirst();
        UserInfoUtils.saveUserInfos(app, user.getData(), user.getData().getNickName(), user.getData().getIcon(), user.getData().getUid(), user.getData().getSex());
        return new Intent(app, screen).putExtra("userData", user);
    }

    static SysSettingActivity open() {
        return Robolectric.buildActivity(SysSettingActivity.class, signedIn(SysSettingActivity.class)).setup().get();
    }

    /**
     * A tap, and what it posts on the main looper (ButterKnife's click debounce, the dialogs).
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog dialog() {
        // Only the most recent dialog is used, so confirm and choose act on whatever dialog the
        // last click opened.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void confirm() {
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static void choose(int item) {
        // Taps the row at the given position, passing the position as the id too, then idles so
        // the dialog's handler runs.
        dialog().getListView().performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheUserAndLogoutClearsTheLogin() {
        SysSettingActivity settings = open();
        assertEquals("小羊驼", settings.username.getText().toString());
        assertEquals("男生", settings.tvSex.getText().toString());
        // The expected version label ends with a trailing space.
        assertEquals("v5.0.4 ", settings.versonCode.getText().toString());

        // The exit button opens a confirm dialog; confirming clears the token in memory and
        // preferences and the cached nickname, then finishes the screen.
        click(settings.userExit);
        confirm();
        assertFalse(BaseApplication.isLogin());
        assertEquals("", SharedPreferenceUtil.get(settings, "token", "?"));
        assertEquals("", Constants.User.nickName);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void clearingTheCacheEmptiesItAndTheLinksOpenTheirPages() throws Exception {
        SysSettingActivity settings = open();
        // Writes 2048 bytes into the cache dir; calling onResume recomputes the size, which is
        // shown as 2.00KB.
        new FileOutputStream(new File(settings.getCacheDir(), "page.tmp")).write(new byte[2048]);
        settings.onResume();
        assertEquals("2.00KB", settings.cacheSize.getText().toString());
        click(settings.userClean);
        confirm();
        // Clearing finishes asynchronously, so the test polls until the label reads 0B.
        AppTestRunner.waitFor(() -> "0B".equals(settings.cacheSize.getText().toString()));

        click(settings.userPrivacy);
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(com.velridex.client.common.Constants.privacyPolicyUrl, page.getStringExtra("webUrl"));
        click(settings.rlRecommedToFriend);
        // The recommend-to-friend entry shows a dialog instead of starting a screen.
        assertTrue(dialog().isShowing());
    }

    @Test
    public void theSexDialogChangesTheSexOnTheServer() throws InterruptedException {
        SysSettingActivity settings = open();
        click(settings.editUserSex);
        // Row 1 of the sex dialog is the choice stored on the server as 2.
        choose(1);
        AppTestRunner.waitFor(() -> "女生".equals(settings.tvSex.getText().toString()));
        assertEquals(2, MeApiFactory.service().getUserDetail().blockingFirst().getData().getSex());
    }

    @Test
    public void aPickedPictureBecomesTheAvatarOnTheServer() throws Exception {
        SysSettingActivity settings = open();
        File picture = File.createTempFile("avatar", ".png");
        // The picked picture arrives as an EditUserIconEvent carrying its path; the test waits
        // until the cached icon ends with the file name, then expects the server to hold the same
        // icon.
        EventBus.getDefault().post(new EditUserIconEvent(picture.getPath()));
        AppTestRunner.waitFor(() -> Constants.User.icon.endsWith(picture.getName()));
        assertEquals(Constants.User.icon, MeApiFactory.service().getUserDetail().blockingFirst().getData().getIcon());
    }

    @Test
    public void aNewNameIsSavedAndShownBackInTheSettings() throws InterruptedException {
        SysSettingActivity settings = open();
        click(settings.editUserName);
        Intent next = shadowOf(settings).getNextStartedActivity();
        EditNameActivity edit = Robolectric.buildActivity(EditNameActivity.class, next).setup().get();
        assertEquals("小羊驼", edit.etName.getText().toString());

        // A blank name is refused and the editor stays open; a real name is saved on the server
        // and the editor finishes.
        edit.etName.setText("  ");
        click(edit.findViewById(R.id.tv_save));
        assertFalse(edit.isFinishing());
        edit.etName.setText("羊驼君");
        click(edit.findViewById(R.id.tv_save));
        AppTestRunner.waitFor(edit::isFinishing);
        assertEquals("羊驼君", MeApiFactory.service().getUserDetail().blockingFirst().getData().getNickName());
        // Calling onResume directly refreshes the shown name from the saved user info.
        settings.onResume();
        assertEquals("羊驼君", settings.username.getText().toString());
    }

    @Test
    public void aForcedUpdateCannotBeDismissedAndInstallsTheDownloadedApk() throws Exception {
        // Prepares a 5.1.0 release through InitActivityTest.release, so the update check shows a
        // popup whose cancel button is hidden.
        InitActivityTest.release("5.1.0", "5.1.0");
        SysSettingActivity settings = open();
        click(settings.rlVersion);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        AppTestRunner.waitFor(() -> app.getLatestPopupWindow() != null);
        PopupWindow popup = app.getLatestPopupWindow();
        assertEquals(View.GONE, popup.getContentView().findViewById(R.id.tv_update_cancel).getVisibility());

        click(popup.getContentView().findViewById(R.id.tv_update_confirm));
        // Once downloaded, the install is started as an activity with the APK MIME type.
        AppTestRunner.waitFor(() -> app.peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", app.getNextStartedActivity().getType());
    }

    @Test
    public void withoutTheUserExtraTheSexStillChanges() throws InterruptedException {
        Intent intent = signedIn(SysSettingActivity.class);
        // Dropping the extra shows that the sex change works without the user passed in.
        intent.removeExtra("userData");
        SysSettingActivity settings = Robolectric.buildActivity(SysSettingActivity.class, intent).setup().get();
        click(settings.editUserSex);
        choose(1);
        AppTestRunner.waitFor(() -> "女生".equals(settings.tvSex.getText().toString()));
    }

    /** Both settings screens: an update that cannot be saved closes the wait and says so. */
    @Test
    public void anUpdateThatCannotBeSavedEndsTheWaitWithAMessage() throws Exception {
        InitActivityTest.release("5.1.0", "5.1.0");
        // A directory at the APK's path makes saving the download fail.
        File blocked = new File(AppUtils.getApkDir(), "ytjapaneseClient.apk");
        blocked.delete();
        // mkdirs must succeed, or the failing case would not be set up.
        assertTrue(blocked.mkdirs());
        try {
            SysSettingActivity settings = open();
            download(settings.rlVersion, settings.loadingDialog);
            UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, signedIn(UserInfoActivity.class)).setup().get();
            download(info.rlVersion, info.loadingDialog);
        } finally {
            // Removes the directory even when an assertion fails, so later tests can download.
            blocked.delete();
        }
    }

    private static void download(View version, Dialog waiting) throws InterruptedException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The popup from before the click is kept, so the wait ends only on a new popup and not on
        // the first screen's popup.
        PopupWindow earlier = app.getLatestPopupWindow();
        click(version);
        AppTestRunner.waitFor(() -> app.getLatestPopupWindow() != earlier);
        click(app.getLatestPopupWindow().getContentView().findViewById(R.id.tv_update_confirm));
        // The failed save closes the loading dialog and shows the download-failed toast.
        AppTestRunner.waitFor(() -> !waiting.isShowing());
        assertEquals("下载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountCancellationEndsTheLoginOnTheServer() throws InterruptedException {
        SysSettingActivity settings = open();
        click(settings.tvLoginOut);
        confirm();
        AppTestRunner.waitFor(settings::isFinishing);
        assertFalse(BaseApplication.isLogin());
        // Asking for the user again with the old token returns code 1011.
        BaseApplication.token = "token-demo-user";
        assertEquals(1011, MeApiFactory.service().getUserDetail().blockingFirst().getCode());
    }
}
