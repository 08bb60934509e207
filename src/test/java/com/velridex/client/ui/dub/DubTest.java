/*
 * Robolectric tests for the dub tab and the screens it opens. The fragment is hosted in a bare
 * AppCompatActivity, builds its tabs and pager pages from data that arrives asynchronously, and
 * routes the wish-pool click according to BaseApplication.token. The wish-pool tests submit the
 * form and check either the success layout or the refusal toast. One test checks that a sticky
 * event picks where the user-works list starts, and another that the contact button copies the id
 * held in the saved app config. The static token is shared by all tests, so the first test
 * restores it to "" when it finishes.
 */
package com.velridex.client.ui.dub;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.utils.AppConfigUtils;
import com.velridex.client.AppTestRunner;
import com.velridex.client.R;
import com.velridex.client.event.DubWorkListDataEvent;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;
import com.velridex.client.ui.dub.dubfailarmywork.DubFailarmyWorkListActivity;
import com.velridex.client.ui.dub.dubwishpool.DubWishPoolActivity;
import com.velridex.client.ui.init.InitService;
import com.velridex.client.ui.login.onekey.OneLoginActivity;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;

import java.time.Duration;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class DubTest {

    @Test
    public void dubTypesShowAsTabsAndTheWishPoolAsksForLogin() throws InterruptedException {
        // commitNow attaches the fragment synchronously, so its views and fields exist before the
        // next lines touch them.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DubFragment fragment = new DubFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // No header animation: Robolectric's clock stands still while the looper idles.
        fragment.mPtrClassicFrameLayout.setDurationToCloseHeader(0);
        fragment.mPtrClassicFrameLayout.setDurationToClose(0);
        // Idling for 200 ms runs the refresh the fragment starts on the paused main looper. The
        // tabs are still filled asynchronously, so waitFor keeps polling until all three tab views
        // are present.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        AppTestRunner.waitFor(() -> fragment.ll_tab_container.getChildCount() == 3);
        assertEquals("爱上配音", ((TextView) fragment.ll_tab_container.getChildAt(0).findViewById(R.id.tv_type_name)).getText().toString());
        assertEquals("边看边学", ((TextView) fragment.ll_tab_container.getChildAt(2).findViewById(R.id.tv_type_name)).getText().toString());
        // The adapter count matches the tab count, so each tab has its own page; clicking the tab
        // at index 2 must move the pager to item 2.
        assertEquals(3, fragment.mViewPager.getAdapter().getCount());
        fragment.ll_tab_container.getChildAt(2).performClick();
        assertEquals(2, fragment.mViewPager.getCurrentItem());

        // The token is empty here, so the click leads to login. getNextStartedActivity removes
        // that intent from the queue, which means the next assertion sees only the second start.
        fragment.tvWishPool.performClick();
        assertEquals(OneLoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Any non-empty token is enough for this branch, so "t" is used.
        BaseApplication.token = "t";
        fragment.tvWishPool.performClick();
        assertEquals(DubWishPoolActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // The token is reset so that later tests start logged out.
        BaseApplication.token = "";
    }

    /**
     * Types the three fields and taps submit without waiting. Each caller then either polls for
     * the server reply or idles the looper for the local check.
     */
    private static DubWishPoolActivity fill(String name, String role, String scene) {
        DubWishPoolActivity activity = Robolectric.buildActivity(DubWishPoolActivity.class).setup().get();
        activity.etName.setText(name);
        activity.etRole.setText(role);
        activity.etScene.setText(scene);
        activity.tvGoWish.performClick();
        return activity;
    }

    @Test
    public void wishReachesTheServer() throws InterruptedException {
        DubWishPoolActivity activity = fill("千与千寻", "白龙", "告别");
        // The success layout appears only after the server answers, so the test polls for it
        // before checking the title and the hidden edit layout.
        AppTestRunner.waitFor(() -> activity.layoutCommitSucc.getVisibility() == View.VISIBLE);
        assertEquals("许愿成功！", activity.tvTitle.getText().toString());
        assertEquals(View.GONE, activity.layoutEdit.getVisibility());
    }

    @Test
    public void blankFieldIsRefusedWithItsMessage() {
        // A role made only of spaces is refused just like an empty one. The toast names the field,
        // and the form stays visible.
        DubWishPoolActivity activity = fill("千与千寻", "  ", "告别");
        // The toast is posted to the main looper, so the looper must be idled before the toast can
        // be read.
        ShadowLooper.idleMainLooper();
        assertEquals("请输入作品角色名", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.layoutEdit.getVisibility());
    }

    @Test
    public void userWorksStartAtTheChosenOne() throws InterruptedException {
        // The sticky post comes before the activity is built, so the activity receives it when it
        // registers during setup. With 102 as the chosen id, the 25 loaded items start at 102 and
        // end at 101.
        EventBus.getDefault().postSticky(new DubWorkListDataEvent(102, 0, true));
        DubFailarmyWorkListActivity activity = Robolectric.buildActivity(DubFailarmyWorkListActivity.class).setup().get();
        AppTestRunner.waitFor(() -> activity.adapter.getData().size() == 25);
        assertEquals(102, activity.adapter.getData().get(0).getId());
        assertEquals(101, activity.adapter.getData().get(24).getId());
    }

    @Test
    public void theWishPoolContactCopiesTheServedWeChatId() {
        // The config is fetched blocking and saved before the activity is built, because the
        // activity reads it while it is created.
        AppConfigUtils.saveAppConfig(ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(InitService.class).getAppConfig().blockingFirst());
        DubWishPoolActivity activity = Robolectric.buildActivity(DubWishPoolActivity.class).setup().get();
        assertEquals("添加配音助教，说出你想配的作品", activity.tvWxNum.getText().toString());
        activity.ivCopyWx.performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes clicks again once the looper has run
        // The clipboard must hold the id from the served config, not the label text that was
        // checked above.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("velridex_dub", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
