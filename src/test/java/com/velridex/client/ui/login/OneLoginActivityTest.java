package com.velridex.client.ui.login;

import android.content.Intent;
import android.os.Looper;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.constants.Constants;
import com.client.ytkorean.library_base.module.login.LoginData;
import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.velridex.client.AppTestRunner;
import com.velridex.client.R;
import com.velridex.client.ui.login.onekey.OneLoginActivity;
import com.velridex.client.ui.my.SysSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class OneLoginActivityTest {

    @Test
    public void withoutACarrierTokenItFallsBackToTheLoginScreen() {
        BaseApplication.token = "";
        SysSettingActivity settings = Robolectric.buildActivity(SysSettingActivity.class).setup().get();
        settings.findViewById(R.id.user_exit).performClick();
        Intent oneLogin = shadowOf(settings).getNextStartedActivity();
        assertEquals(OneLoginActivity.class.getName(), oneLogin.getComponent().getClassName());

        ActivityController<OneLoginActivity> controller = Robolectric.buildActivity(OneLoginActivity.class, oneLogin).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("com.client.ytkorean.foreignlogin.ui.foreign.ForeignLoginActivity", login.getComponent().getClassName());
        assertFalse(controller.get().isFinishing());
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aLoginTokenLoadsTheUserAndEndsThePage() throws InterruptedException {
        OneLoginActivity page = Robolectric.buildActivity(OneLoginActivity.class).setup().get();
        LoginData login = new LoginData();
        login.data = new LoginData.DataBean();
        login.data.token = "token-demo-user";
        page.onLoginSuccess(login);
        AppTestRunner.waitFor(page::isFinishing);
        assertEquals("token-demo-user", SharedPreferenceUtil.get(page, "token", ""));
        assertEquals("小羊驼", Constants.User.nickName);
    }

    @Test
    public void theServerRefusesAnUncheckedCarrierToken() throws InterruptedException {
        OneLoginActivity page = Robolectric.buildActivity(OneLoginActivity.class).setup().get();
        page.presenter.loginWithOneKey("carrier-token", "process", "auth");
        AppTestRunner.waitFor(page::isFinishing);
        assertEquals("一键登录暂不可用，请使用其他方式登录", ShadowToast.getTextOfLatestToast());
        assertFalse(BaseApplication.isLogin());
    }
}
