/*
 * Checks that UserInfoActivity, built with SysSettingActivityTest's signed-in intent, shows the
 * user's name and its title. Choosing row 1 in its sex dialog must show the new sex label and
 * store sex 2 on the server, using the same click and choose helpers as the settings tests.
 */
package com.velridex.client.ui.my;

import android.content.Intent;

import com.velridex.client.AppTestRunner;
import com.velridex.client.ui.my.userinfo.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
@RunWith(AppTestRunner.class)
public class UserInfoActivityTest {

    @Test
    public void theOtherVersionOfTheSettingsShowsTheUserAndChangesTheSex() throws InterruptedException {
        Intent intent = SysSettingActivityTest.signedIn(UserInfoActivity.class);
        UserInfoActivity settings = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        assertEquals("小羊驼", settings.username.getText().toString());
        assertEquals("设置中心", settings.tvTitle.getText().toString());

        SysSettingActivityTest.click(settings.editUserSex);
        SysSettingActivityTest.choose(1);
        AppTestRunner.waitFor(() -> "女生".equals(settings.tvSex.getText().toString()));
        assertEquals(2, MeApiFactory.service().getUserDetail().blockingFirst().getData().getSex());
    }
}
