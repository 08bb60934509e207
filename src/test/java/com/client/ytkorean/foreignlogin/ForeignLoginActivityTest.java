/*
 * Robolectric tests of the phone, SMS-code, area and social login flows against a server whose
 * base URL comes from the velridex.server system property. Helpers read that server's admin paths
 * to learn the last SMS code sent to a number and the last WeChat code received. Another helper
 * builds a WeChat SDK response message to drive WXEntryActivity. Several tests reset
 * BaseApplication.token first so they start logged out, and asynchronous results are awaited with
 * AppTestRunner.waitFor.
 */
package com.client.ytkorean.foreignlogin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.client.ytkorean.foreignlogin.ui.foreign.ForeignLoginActivity;
import com.client.ytkorean.foreignlogin.ui.foreign.InputCodeActivity;
import com.client.ytkorean.foreignlogin.ui.foreign.InputPhoneFragment;
import com.client.ytkorean.foreignlogin.ui.foreign.TypeLoginFragment;
import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.module.netbody.GetVerifyCodeBody;
import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.velridex.client.AppTestRunner;
import com.velridex.client.ui.login.area.AreaActivity;
import com.velridex.client.ui.login.onekey.OneLoginActivity;
import com.velridex.client.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ForeignLoginActivityTest {
    /**
     * Every request uses this one number, so codes are told apart by area alone.
     */
    static final String PHONE = "13800000000";

    @Test
    public void theOneKeyFallbackOpensTheLoginScreenWhichMovesToThePhonePage() {
        OneLoginActivity oneLogin = Robolectric.buildActivity(OneLoginActivity.class).setup().get();
        // Runs queued main-thread work so that the one-key screen's fallback launch is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The login screen is built from the intent the one-key screen started, as it would be in
        // the app.
        ForeignLoginActivity login = Robolectric.buildActivity(ForeignLoginActivity.class, shadowOf(oneLogin).getNextStartedActivity()).setup().get();
        // Page 0 is the login-type page and page 1 is the phone page.
        assertEquals(0, login.mViewPager.getCurrentItem());
        ((TypeLoginFragment) login.fragments.get(0)).mPhoneType.performClick();
        assertEquals(1, login.mViewPager.getCurrentItem());
    }

    @Test
    public void anEmptyNumberIsRefusedAndAValidOneOpensTheCodePage() throws InterruptedException {
        ForeignLoginActivity login = Robolectric.buildActivity(ForeignLoginActivity.class).setup().get();
        InputPhoneFragment phonePage = (InputPhoneFragment) login.fragments.get(1);
        phonePage.mGetCode.performClick();
        // An empty field is refused locally with a toast, and no activity is started.
        assertEquals("请先输入手机号码", ShadowToast.getTextOfLatestToast());

        phonePage.mPhone.setText(PHONE);
        phonePage.mGetCode.performClick();
        // The code page opens only after the asynchronous request answers, hence the wait.
        AppTestRunner.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent codePage = shadowOf(login).getNextStartedActivity();
        assertEquals(InputCodeActivity.class.getName(), codePage.getComponent().getClassName());
        assertEquals(PHONE, codePage.getStringExtra("phone"));
        // With no area picked, the request goes out with area 86.
        assertEquals(86, codePage.getIntExtra("area", 0));
    }

    @Test
    public void theCodeLogsInAgainstTheServerStoresTheTokenAndClosesTheLogin() throws Exception {
        BaseApplication.token = "";
        ForeignLoginActivity login = Robolectric.buildActivity(ForeignLoginActivity.class).setup().get();
        InputCodeActivity codePage = codePage("86");
        // The code page shows the area and number separated by three spaces.
        assertEquals("+86   " + PHONE, codePage.mPhone.getText().toString());

        // Typing the code alone triggers the login, with no button press. The test then waits for
        // the page to finish.
        codePage.mCode.setText(sms("86"));
        AppTestRunner.waitFor(codePage::isFinishing);
        assertEquals("token-demo-user", BaseApplication.token);
        // The token must be both in memory and persisted in shared preferences.
        assertEquals("token-demo-user", SharedPreferenceUtil.get(codePage, "token", ""));
        assertTrue(login.isFinishing());
    }

    @Test
    public void aWrongCodeOrACodeSentToAnotherNumberDoesNotLogIn() throws Exception {
        BaseApplication.token = "";
        InputCodeActivity codePage = codePage("86");
        // Picks a six-digit code that is sure to differ from the one sent.
        codePage.mCode.setText(sms("86").equals("000000") ? "111111" : "000000");
        AppTestRunner.waitFor(() -> !codePage.loadingDialog.isShowing());
        assertFalse(codePage.isFinishing());

        // the same number under another area code is another number
        codePage("81");
        // The code sent under area 81 is typed into the page opened for area 86, so the server
        // must reject it.
        codePage.mCode.setText(sms("81"));
        AppTestRunner.waitFor(() -> !codePage.loadingDialog.isShowing());
        assertFalse(codePage.isFinishing());
        // Neither attempt may leave the app logged in.
        assertFalse(BaseApplication.isLogin());
    }

    @Test
    public void whenTheUserDetailIsRefusedAfterTheCodeTheLoadingGoes() throws Exception {
        BaseApplication.token = "";
        // Cancels the demo account on the server directly, so the user-detail call after the code
        // login is refused.
        HttpURLConnection cancel = (HttpURLConnection) new URL(System.getProperty("velridex.server") + "api/user/cancelAccount").openConnection();
        cancel.setRequestProperty("token", "token-demo-user"); // the account is gone, the number still logs in
        cancel.getInputStream().close();
        InputCodeActivity codePage = codePage("86");
        codePage.mCode.setText(sms("86"));
        // The token is still set by the code login. The loading dialog must close even though the
        // detail call failed.
        AppTestRunner.waitFor(() -> "token-demo-user".equals(BaseApplication.token));
        AppTestRunner.waitFor(() -> !codePage.loadingDialog.isShowing());
    }

    @Test
    public void theAreaPickedOnTheAreaScreenGoesWithTheRequestAndTheServerRefusesABlankNumber() throws InterruptedException {
        ForeignLoginActivity login = Robolectric.buildActivity(ForeignLoginActivity.class).setup().get();
        InputPhoneFragment phonePage = (InputPhoneFragment) login.fragments.get(1);
        // A number of blanks only; the test name and the awaited toast expect the server to refuse
        // its format.
        phonePage.mPhone.setText("   ");
        phonePage.mGetCode.performClick();
        AppTestRunner.waitFor(() -> "手机号码格式不正确".equals(ShadowToast.getTextOfLatestToast()));

        phonePage.llAreaNum.performClick();
        // The area screen is started through the application, so its intent is read from the
        // application's shadow.
        Intent areaScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AreaActivity areas = Robolectric.buildActivity(AreaActivity.class, areaScreen).setup().get();
        assertEquals("中国大陆 +86", areas.lvArea.getAdapter().getItem(0));
        // Item 4 of the area list is the +81 entry, as the next assertion shows.
        areas.lvArea.performItemClick(null, 4, 4);
        assertTrue(areas.isFinishing());
        assertEquals("+81", phonePage.numArea.getText().toString());
        phonePage.mPhone.setText(PHONE);
        phonePage.mGetCode.performClick();
        AppTestRunner.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(81, shadowOf(login).getNextStartedActivity().getIntExtra("area", 0));
        // The server recorded a code for the number under area 81.
        assertNotNull(sms("81"));
    }

    @Test
    public void weChatsAnswerMakesTheLoginScreenSendItsCodeAndADenialSaysSo() throws InterruptedException {
        ForeignLoginActivity login = Robolectric.buildActivity(ForeignLoginActivity.class).setup().get();
        // WXEntryActivity is finishing right after it handles the answer.
        assertTrue(answerFromWeChat(BaseResp.ErrCode.ERR_OK, "wx-code-1").isFinishing());
        // Waits until the login screen has sent the WeChat code to the server.
        AppTestRunner.waitFor(() -> "wx-code-1".equals(admin("admin/weChatCode")));
        AppTestRunner.waitFor(() -> !login.loadingDialog.isShowing());

        answerFromWeChat(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        // ERR_AUTH_DENIED is -4, which the toast appends to its text.
        assertEquals("WeChat login failed-4", ShadowToast.getTextOfLatestToast());
    }

    /** The answer WeChat gives the app: the SDK's message to <package>.wxapi.WXEntryActivity. */
    private static WXEntryActivity answerFromWeChat(int errCode, String code) {
        // Serializes a SendAuth response and sends it through the SDK's message channel. The
        // channel starts the app's WXEntryActivity with it.
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.errCode = errCode;
        answer.code = code;
        Bundle bundle = new Bundle();
        answer.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // The intent the SDK started is read from the application's shadow and used to build the
        // activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void withoutWeChatAndPlayServicesTheSocialLoginsSaySo() throws InterruptedException {
        ForeignLoginActivity login = Robolectric.buildActivity(ForeignLoginActivity.class).setup().get();
        // Without Play Services, Google sign-in is reported by toast as SERVICE_INVALID.
        AppTestRunner.waitFor(() -> "Google sign-in is unavailable (SERVICE_INVALID)".equals(ShadowToast.getTextOfLatestToast()));
        TypeLoginFragment typePage = (TypeLoginFragment) login.fragments.get(0);
        // With WeChat absent, only the Google entry remains in the login-type list.
        assertEquals(1, typePage.adapter.getData().size());
        assertEquals("Continue with Google", typePage.adapter.getItem(0).getContent());

        InputPhoneFragment phonePage = (InputPhoneFragment) login.fragments.get(1);
        // The WeChat button is hidden, yet a programmatic click still answers with an install
        // prompt.
        assertEquals(View.GONE, phonePage.mWeChat.getVisibility());
        phonePage.mWeChat.performClick();
        assertEquals("Install WeChat first", ShadowToast.getTextOfLatestToast());

        phonePage.mGoogle.performClick();
        // The Google button still starts Play Services' sign-in hub activity.
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** The code page as the phone page opens it, after the server sent a code to the number. */
    private static InputCodeActivity codePage(String area) throws InterruptedException {
        // Builds the same intent the phone page would send, then requests a code from the server
        // directly through the presenter.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputCodeActivity.class)
                .putExtra("phone", PHONE).putExtra("area", Integer.parseInt(area));
        InputCodeActivity page = Robolectric.buildActivity(InputCodeActivity.class, intent).setup().get();
        page.presenter.requestVerifyCode(new GetVerifyCodeBody(PHONE, area));
        // Returns only once the server holds a code for this number and area.
        AppTestRunner.waitFor(() -> sms(area) != null);
        return page;
    }

    /** The last code the server sent to the number (its SMS inbox), or null. */
    private static String sms(String area) {
        return admin("admin/sms?area=" + area + "&phone=" + PHONE);
    }

    /** What the server's admin path shows, or null. */
    private static String admin(String path) {
        try (InputStream in = new URL(System.getProperty("velridex.server") + path).openStream()) {
            // The admin response wraps its value in a data field. A missing field and a JSON null
            // both give null.
            var data = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("data");
            return data == null || data.isJsonNull() ? null : data.getAsString();
        } catch (Exception e) {
            // Any network or parse failure fails the calling test.
            throw new IllegalStateException(e);
        }
    }
}
