/*
 * Tests the my tab hosted in a bare FragmentActivity. Signed in, it loads the user detail and an
 * unread count of 4. Its entries open the works, settings and message screens, and the settings
 * intent carries the user as the userData extra; opening the messages clears the count. Detaching
 * and reattaching reloads the view, and removing the tab nulls the presenter's disposables. Signed
 * out, an entry opens one-key login. open() adds the fragment synchronously, and next() returns
 * the class name of the next started activity.
 */
package com.velridex.client.ui.my;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.module.UserDetailBean;
import com.velridex.client.AppTestRunner;
import com.velridex.client.R;
import com.velridex.client.ui.login.onekey.OneLoginActivity;
import com.velridex.client.ui.my.usermessage.UserMessageListActivity;
import com.velridex.client.ui.my.userrecord.UserRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class MyFragmentTest {

    private MyFragment open(FragmentActivity host) {
        MyFragment tab = new MyFragment();
        // commitNow makes the fragment's view exist before open returns, so tests can query it at
        // once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    private String next(FragmentActivity host) {
        // With no started activity the intent is null and this throws, which fails the test.
        Intent next = shadowOf(host).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void signedInTheTabShowsTheUserAndItsEntriesOpenWorksMessagesAndSettings() throws InterruptedException {
        BaseApplication.token = "token-demo-user";
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyFragment tab = open(host);
        // The detail and the unread count arrive asynchronously, so the test waits for both before
        // comparing the name and the count.
        AppTestRunner.waitFor(() -> tab.userDetail != null && tab.tvMessageCount.getVisibility() == View.VISIBLE);
        assertEquals(tab.userDetail.getData().getNickName(), tab.tvName.getText().toString());
        assertEquals("4", tab.tvMessageCount.getText().toString());

        tab.getView().findViewById(R.id.tv_my_works).performClick();
        assertEquals(UserRecordActivity.class.getName(), next(host));
        tab.getView().findViewById(R.id.tv_my_setting).performClick();
        Intent settings = shadowOf(host).getNextStartedActivity();
        assertEquals(SysSettingActivity.class.getName(), settings.getComponent().getClassName());
        // Matching uids show that the loaded user was passed to settings as a serializable extra.
        assertEquals(tab.userDetail.getData().getUid(), ((UserDetailBean) settings.getSerializableExtra("userData")).getData().getUid());
        tab.getView().findViewById(R.id.ll_my_message).performClick();
        Intent messages = shadowOf(host).getNextStartedActivity();
        assertEquals(UserMessageListActivity.class.getName(), messages.getComponent().getClassName());

        // reading the messages clears the tab's unread count
        Robolectric.buildActivity(UserMessageListActivity.class, messages).setup();
        // The tab stays attached while the message list is open, and the test waits for its badge
        // to go GONE.
        AppTestRunner.waitFor(() -> tab.tvMessageCount.getVisibility() == View.GONE);
    }

    @Test
    public void aViewMadeAgainLoadsAgainAndRemovingTheTabEndsItsRequests() throws InterruptedException {
        BaseApplication.token = "token-demo-user";
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyFragment tab = open(host);
        AppTestRunner.waitFor(() -> tab.userDetail != null);
        // Detaching and attaching destroys and rebuilds the view while the fragment lives on, and
        // the rebuilt name field must show the loaded nickname again.
        host.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        AppTestRunner.waitFor(() -> tab.userDetail.getData().getNickName().equals(tab.tvName.getText().toString()));

        MyPresenter presenter = tab.presenter;
        // The presenter holds its subscriptions while the tab is added; removing the tab disposes
        // them and sets the field to null.
        assertNotNull(presenter.disposables);
        host.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        assertNull(presenter.disposables);
    }

    @Test
    public void signedOutAnEntryOpensTheLogin() {
        BaseApplication.token = "";
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyFragment tab = open(host);
        tab.getView().findViewById(R.id.tv_my_works).performClick();
        assertEquals(OneLoginActivity.class.getName(), next(host));
    }
}
