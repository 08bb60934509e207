/*
 * Exercises the main screen. Tests cover its five-tab pager and the bottom bar and circle button
 * that switch it, a live-class entry that replaces the course button, a dub id in the launch
 * intent that opens the dub preview, and the double back press to exit. Others cover the
 * fifty-game guide followed by the home ad dialog, and the channel text read from the clipboard at
 * launch. Each test starts signed out, with no online status and the guide flag off, and launches
 * through launch() so the looper is drained. Started intents are read through started(), which
 * skips unrelated starts.
 */
package com.velridex.client.ui.main;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.constants.Constants;
import com.client.ytkorean.library_base.module.OnlineStatusBean;
import com.client.ytkorean.library_base.utils.DataPreferences;
import com.client.ytkorean.library_base.utils.DoubleClickUtils;
import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.velridex.client.AppTestRunner;
import com.velridex.client.R;
import com.velridex.client.module.community.CommunityBean;
import com.velridex.client.ui.community.fragment.CommunityFragment;
import com.velridex.client.ui.dub.dubpreview.DubPreviewActivity;
import com.velridex.client.ui.fiftytones.FiftyTonesFragment;
import com.velridex.client.ui.my.MyFragment;
import com.velridex.client.ui.recommend.RecommendFragment;
import com.velridex.client.ui.web.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class MainActivityTest {
    /**
     * The Robolectric application, used as the context for intents, the clipboard service and
     * preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signedOut() {
        // These statics outlive a single test, so login, online status and the guide flag are
        // reset before each one.
        BaseApplication.token = "";
        Constants.User.onlineStatus = null;
        DataPreferences.getInstance().setOpenGuideFiftyGame(false);
    }

    private MainActivity launch(Intent intent) {
        // setup() runs create, start and resume; idling afterward runs what those callbacks
        // posted, such as the first activity starts.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The started activity of that class (a permission request may have been started too). */
    private static Intent started(MainActivity activity, Class<?> cls) {
        // Drains recorded starts in order, so every intent before the match is consumed as well;
        // finding the same class twice needs two starts.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // Intents without a component, such as implicit ones, are passed over.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) return intent;
        }
        throw new AssertionError(cls.getSimpleName() + " not started");
    }

    private static void click(View root, int id) {
        // Idling after the tap lets listeners that post to the main looper take effect before the
        // caller asserts.
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bottomBarAndCircleSwitchTheFiveTabs() throws Exception {
        MainActivity activity = launch(new Intent(app, MainActivity.class));
        FragmentStatePagerAdapter pager = (FragmentStatePagerAdapter) activity.mViewPager.getAdapter();
        // Pager order is recommend, course, community, fifty tones, my; the course fragment is
        // checked by class name only.
        assertEquals(5, pager.getCount());
        assertTrue(pager.getItem(0) instanceof RecommendFragment);
        assertEquals("com.velridex.client.ui.course.CourseFragment", pager.getItem(1).getClass().getName());
        assertTrue(pager.getItem(2) instanceof CommunityFragment);
        assertTrue(pager.getItem(3) instanceof FiftyTonesFragment);
        assertTrue(pager.getItem(4) instanceof MyFragment);

        // Radio buttons map to pager pages: fifty tones to 3, my to 4.
        click(activity.rg_group, R.id.rb_fifty_tones);
        assertEquals(3, activity.mViewPager.getCurrentItem());
        click(activity.rg_group, R.id.rb_my);
        assertEquals(4, activity.mViewPager.getCurrentItem());

        // The circle button opens page 2 and also marks the dub icon selected and its radio button
        // checked.
        activity.btCircle.performClick();
        assertEquals(2, activity.mViewPager.getCurrentItem());
        assertTrue(activity.ivDub.isSelected());
        assertTrue(activity.rbDub.isChecked());
        // on the community tab again: its list goes back to the top
        CommunityFragment community = (CommunityFragment) pager.getItem(2);
        // A single post gives the list content; laid out 300 by 10 pixels, it is short enough that
        // scrolling by 5 moves the offset to 5.
        CommunityBean.DataBean post = new CommunityBean.DataBean();
        post.content = "第一课";
        post.images = java.util.List.of();
        community.adapter.update(java.util.List.of(post));
        community.rvCommunity.layout(0, 0, 300, 10);
        community.rvCommunity.scrollBy(0, 5);
        assertEquals(5, community.rvCommunity.computeVerticalScrollOffset());
        activity.btCircle.performClick();
        // Measuring and laying out again applies the pending scroll back to the top, so the offset
        // then reads 0.
        community.rvCommunity.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
        community.rvCommunity.layout(0, 0, 300, 10);
        assertEquals(0, community.rvCommunity.computeVerticalScrollOffset());
        assertEquals(2, activity.mViewPager.getCurrentItem());
        click(activity.rg_group, R.id.rb_recommend);
        assertEquals(0, activity.mViewPager.getCurrentItem());
        // Leaving the community page clears the dub icon's selected state.
        assertFalse(activity.ivDub.isSelected());
        // last: the course tab's pull-to-refresh animates on a clock that stands still while the looper idles
        activity.rbCourse.performClick();
        assertEquals(1, activity.mViewPager.getCurrentItem());
    }

    @Test
    public void liveClassTakesTheCourseButtonsPlace() {
        OnlineStatusBean live = new OnlineStatusBean();
        live.data = new OnlineStatusBean.DataBean();
        // With online status 1 set before launch, the online entry shows in place of the course
        // button, and tapping it opens page 1.
        live.data.setOnlineStatus(1);
        Constants.User.onlineStatus = live;
        MainActivity activity = launch(new Intent(app, MainActivity.class));
        assertEquals(View.VISIBLE, activity.onlineLl.getVisibility());
        assertEquals(View.GONE, activity.rbCourse.getVisibility());
        activity.onlineLl.performClick();
        assertEquals(1, activity.mViewPager.getCurrentItem());
    }

    @Test
    public void backTwiceExitsAndADubIdOpensItsPreview() throws Exception {
        // The dubId extra of 103 should reach the preview as its id extra.
        MainActivity activity = launch(new Intent(app, MainActivity.class).putExtra("dubId", 103));
        Intent preview = started(activity, DubPreviewActivity.class);
        assertEquals(103, preview.getIntExtra("id", 0));
        DubPreviewActivity work = Robolectric.buildActivity(DubPreviewActivity.class, preview).setup().get();
        // The preview loads its work off the main thread, so the test waits for the field before
        // reading the title.
        AppTestRunner.waitFor(() -> work.work != null);
        assertEquals("你的名字·黄昏之时", ((TextView) work.findViewById(R.id.tv_dub_title)).getText().toString());

        // The first back press leaves the activity open; a second one right after finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fiftyGameGuideFirstThenTheHomeAdLeadsToItsPage() throws Exception {
        // With the guide flag on and a user signed in, idling three seconds of looper time lets
        // delayed posts run so the guide is added to the window.
        DataPreferences.getInstance().setOpenGuideFiftyGame(true);
        BaseApplication.token = "token-demo-user";
        Constants.User.uid = "10001";
        MainActivity activity = launch(new Intent(app, MainActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The guide is taken as the last child added to the window's decor view.
        View guide = decor.getChildAt(decor.getChildCount() - 1);
        assertNotNull(guide.findViewById(R.id.tv_guide_fifty_game));

        // the ad dialog of this screen, not one that an earlier test's screen, still subscribed, shows too
        guide.performClick();
        // A dialog's context wraps the activity, so comparing the base context with this activity
        // picks out this screen's dialog.
        Predicate<Dialog> own = d -> ((ContextWrapper) d.getContext()).getBaseContext() == activity;
        AppTestRunner.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(own));
        Dialog ad = ShadowDialog.getShownDialogs().stream().filter(own).findFirst().get();
        assertTrue(ad.isShowing());
        // Tapping the dialog's content opens the web page, with the uid 10001 in its URL and a
        // bottom text extra, and dismisses the dialog.
        click(ad.getWindow().getDecorView(), R.id.rl_content);
        Intent page = started(activity, WebViewActivity.class);
        assertEquals("https://edu-vendor.example/static/activity.html?type=alpacajapan&uid=10001", page.getStringExtra("webUrl"));
        assertEquals("联系助教老师", page.getStringExtra("bottomText"));
        assertFalse(ad.isShowing());
    }

    @Test
    public void channelLeftOnTheClipboardIsSavedOnce() throws Exception {
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        // The clipboard holds the prefix alpaca_start= followed by JSON with a channelId and a
        // sellId, which the launch reads and saves.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "alpaca_start={\"channelId\":\"h5-spring\",\"sellId\":\"88\"}"));
        // Zeroing the static time left by earlier tests keeps DoubleClickUtils from treating this
        // launch's check as a repeat.
        ReflectionHelpers.setStaticField(DoubleClickUtils.class, "lastClickTime", 0L);
        launch(new Intent(app, MainActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The flag is read with getNotClear, and the test polls until it becomes true because the
        // save happens off the main thread.
        AppTestRunner.waitFor(() -> (boolean) SharedPreferenceUtil.getNotClear(app, "savaH5ByUUID", false));
    }

    @Test
    public void aDubLinkOrChannelTextThatIsNotANumberOrJsonOpensAndSavesNothing() {
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        // Text after the prefix that is not JSON should leave the save flag false.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "alpaca_start=h5-spring"));
        ReflectionHelpers.setStaticField(DoubleClickUtils.class, "lastClickTime", 0L);
        MainActivity activity = launch(new Intent(app, MainActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse((boolean) SharedPreferenceUtil.getNotClear(app, "savaH5ByUUID", false));

        // A share link whose dubid is not a number must not start the dub preview; every recorded
        // start is checked.
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/dub?dubid=abc")));
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertFalse(intent.getComponent() != null && DubPreviewActivity.class.getName().equals(intent.getComponent().getClassName()));
        }
    }
}
