/*
 * Checks the sex-choice screen. With a token, tapping the girl option sets sex 2 both in the
 * cached user and on the server, and then closes the page. With an empty token the request is
 * refused: a toast gives the reason, the page stays open and its loading dialog is no longer
 * showing.
 */
package com.velridex.client.ui.login;

import android.os.Looper;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.constants.Constants;
import com.client.ytkorean.library_base.module.UserDetailBean;
import com.velridex.client.AppTestRunner;
import com.velridex.client.R;
import com.velridex.client.ui.login.sexchoose.SexChooseActivity;
import com.velridex.client.ui.my.MeApiFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class SexChooseActivityTest {

    @Test
    public void choosingASexUpdatesTheUserOnTheServer() throws InterruptedException {
        BaseApplication.token = "token-demo-user";
        SexChooseActivity activity = Robolectric.buildActivity(SexChooseActivity.class).setup().get();
        activity.findViewById(R.id.ll_girl).performClick();
        AppTestRunner.waitFor(activity::isFinishing);
        assertEquals(2, Constants.User.sex);

        AtomicReference<UserDetailBean> detail = new AtomicReference<>();
        // The value is read right after subscribing, so this relies on the service call delivering
        // its result synchronously.
        MeApiFactory.service().getUserDetail().subscribe(detail::set);
        assertEquals(2, detail.get().getData().getSex());
    }

    @Test
    public void aRefusedChoiceKeepsThePageAndSaysWhy() throws InterruptedException {
        BaseApplication.token = "";
        SexChooseActivity activity = Robolectric.buildActivity(SexChooseActivity.class).setup().get();
        activity.findViewById(R.id.ll_boy).performClick();
        // Waits for the first toast, then idles the looper so any other work the failure posted,
        // such as closing the dialog, has run before the checks.
        AppTestRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(!activity.loadingDialog.isShowing());
    }
}
