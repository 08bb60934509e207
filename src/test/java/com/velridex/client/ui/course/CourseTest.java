/*
 * Exercises the course tab and the public-class player under Robolectric against the server.
 * openTab takes the tab from ARouter, attaches it to a new host and waits for six list items.
 * openPlayer taps a view of the tab, builds PublicClassesActivity from the started intent and
 * waits for its first ten classes. Every controller goes into screens, and close() tears each one
 * down after the test. windows() stores an app config whose two window entries carry the contact
 * ids that the sign-up popup and the player's booking dialog show.
 */
package com.velridex.client.ui.course;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.module.AppConfig;
import com.client.ytkorean.library_base.utils.AppConfigUtils;
import com.google.gson.Gson;
import com.velridex.client.AppTestRunner;
import com.velridex.client.R;
import com.velridex.client.module.course.CourseListData;
import com.velridex.client.module.course.MidBannerData;
import com.velridex.client.ui.course.midbanner.MidBannerFragment;
import com.velridex.client.ui.course.publicclasses.PublicClassesActivity;
import com.velridex.client.ui.course.topbanner.TopBannerFragment;
import com.velridex.client.ui.web.WebViewActivity;
import com.velridex.client.widgets.NormalGSYVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class CourseTest {
    /**
     * Every controller a test builds, including several hosts when a test opens the tab twice.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * The host of the latest tab; openPlayer and the launch checks read started activities from
     * it, so openTab must run first.
     */
    private FragmentActivity host;

    @Before
    public void signedOut() {
        // Each test starts from the same token; tests that need a signed-in user set their own.
        BaseApplication.token = "";
    }

    /** Closes the screens, so their pages leave EventBus. */
    @After
    public void close() {
        // The full pause, stop and destroy order runs each screen's lifecycle callbacks as a real
        // close would.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
    }

    /** The course tab (MainActivity's second page, see routeGivesTheCourseTab), shown and loaded from the server. */
    private CourseFragment openTab() throws InterruptedException {
        screens.add(Robolectric.buildActivity(FragmentActivity.class).setup());
        host = (FragmentActivity) screens.get(screens.size() - 1).get();
        // the course tab as MainActivity gets it: from the router
        CourseFragment tab = (CourseFragment) ARouter.getInstance().build("/experience/WalletMain").navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Six items: row 0 is the banner holder, rows 1 and 2 are courses, and row 5 carries the
        // load-more button.
        AppTestRunner.waitFor(() -> tab.adapter.getItemCount() == 6);
        return tab;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling, then measuring and laying out at a fixed 320x470, makes RecyclerView bind
        // that position so its view holder exists.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The player the tapped view of the tab opens, with its first page of classes. */
    private PublicClassesActivity openPlayer(View tapped) throws InterruptedException {
        tapped.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        screens.add(Robolectric.buildActivity(PublicClassesActivity.class, next).setup());
        PublicClassesActivity player = (PublicClassesActivity) screens.get(screens.size() - 1).get();
        // The player loads asynchronously; ten is the first page, matching the page size of 10
        // used in aRefusedPageIsShownAndAskedForAgain.
        AppTestRunner.waitFor(() -> player.adapter.getData().size() == 10);
        return player;
    }

    /** A tap; the looper then runs, which lets ButterKnife's debounced buttons take the next tap. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabShowsLiveCoursesBannersAndCourses() throws InterruptedException {
        CourseFragment tab = openTab();
        CourseListAdapter1.BannerViewHolder banner = (CourseListAdapter1.BannerViewHolder) tab.rvCourseList.findViewHolderForAdapterPosition(0);
        assertEquals(3, banner.vpTopbannner.getAdapter().getCount());
        assertEquals(2, banner.vpMidbannner.getAdapter().getCount());
        assertEquals("课程", tab.tvTitle.getText().toString());
        assertEquals("五十音：あ行", ((TextView) row(tab.rvCourseList, 1).findViewById(R.id.tv_video_title)).getText().toString());
        assertEquals("5210", ((TextView) row(tab.rvCourseList, 1).findViewById(R.id.tv_player_count)).getText().toString());
    }

    @Test
    public void refreshReloadsTheList() throws InterruptedException {
        CourseFragment tab = openTab();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the first refresh closes
        // No header animation: Robolectric's clock stands still while the looper idles.
        tab.ptrframe.setDurationToCloseHeader(0);
        // After the adapter is emptied, only the refresh's reload can bring it back to six items.
        tab.adapter.update(new ArrayList<>());
        tab.ptrframe.autoRefresh();
        AppTestRunner.waitFor(() -> tab.adapter.getItemCount() == 6);
    }

    @Test
    public void courseRowOpensThePlayerWithItsVideo() throws InterruptedException {
        PublicClassesActivity player = openPlayer(row(openTab().rvCourseList, 2));
        assertEquals("五十音：か行", player.tvVideoTitle.getText().toString());
        assertEquals(2, player.currentVideo.getId());
        assertEquals(NormalGSYVideoPlayer.CURRENT_STATE_PLAYING, player.mGSYVideoPlayer.getCurrentState());
    }

    @Test
    public void listTapSwitchesTheVideo() throws InterruptedException {
        PublicClassesActivity player = openPlayer(row(openTab().rvCourseList, 1));
        row(player.rvVideoList, 3).performClick();
        assertEquals("五十音：た行", player.tvVideoTitle.getText().toString());
        assertEquals(4, player.currentVideo.getId());
    }

    @Test
    public void loadMoreAddsTheNextPage() throws InterruptedException {
        // The tab's "more" button opens the player with the first class.
        PublicClassesActivity player = openPlayer(row(openTab().rvCourseList, 5).findViewById(R.id.iv_loadmore));
        assertEquals(1, player.currentVideo.getId());
        // Laying out position 9, the last of the first page, reaches the list's end and asks for
        // the next page, which adds four classes up to id 14.
        row(player.rvVideoList, 9);
        AppTestRunner.waitFor(() -> player.adapter.getData().size() == 14);
        assertEquals(14, ((CourseListData.DataBean.ListBean) player.adapter.getData().get(13)).getId());
    }

    private static void windows(String winType5, String winType7) {
        // Gson parses this lenient JSON with unquoted names and single quotes. Only winWeixin of
        // winType5 and winType7 is filled; the tests later expect these two ids on screen or on
        // the clipboard.
        AppConfigUtils.saveAppConfig(new Gson().fromJson("{data:{allWindow:{winType5:{winWeixin:'" + winType5
                + "'},winType7:{winWeixin:'" + winType7 + "'}}}}", AppConfig.class));
    }

    @Test
    public void signUpIsKeptByTheServer() throws InterruptedException {
        BaseApplication.token = "user-1";
        // The token is set before the tab opens, so the sign-up request goes out as a signed-in
        // user.
        TopBannerFragment page = (TopBannerFragment) openTab().adapter.topBannerFragments.get(0);
        click(page.ivPostSign);
        AppTestRunner.waitFor(() -> page.bannerData.isIsApply());
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // A second tab loads fresh from the server; only its first banner shows as applied, so the
        // sign-up was stored for that course alone.
        CourseFragment later = openTab();
        assertTrue(((TopBannerFragment) later.adapter.topBannerFragments.get(0)).bannerData.isIsApply());
        assertFalse(((TopBannerFragment) later.adapter.topBannerFragments.get(1)).bannerData.isIsApply());
    }

    @Test
    public void signUpPopupLeadsToWeChatOnce() throws InterruptedException {
        windows("teacher_wx", "advisor_wx");
        TopBannerFragment page = (TopBannerFragment) openTab().adapter.topBannerFragments.get(1);
        click(page.ivPostSign);
        // The popup is read from the application shadow because it is not a dialog; its text
        // carries the winType5 id.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        assertEquals("联系老师微信teacher_wx报名直播课", ((TextView) content.findViewById(R.id.tv_content)).getText().toString());
        content.findViewById(R.id.tv_copy).performClick();
        assertFalse(popup.isShowing());
        // The copy button closes the popup and raises a confirm dialog. Confirming tries to open a
        // messenger app that is not installed here, hence the toast.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("您还未安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount()); // only the page that opened the popup answers
        assertFalse(page.bannerData.isIsApply()); // signed out: no sign-up is sent
    }

    @Test
    public void liveCoverOpensItsPageUntilTheClassStarts() throws InterruptedException {
        CourseFragment tab = openTab();
        // The first banner counts down from one day plus HH:MM:SS, so its class has not started;
        // the third banner's booking has ended.
        assertTrue(((TopBannerFragment) tab.adapter.topBannerFragments.get(0)).tvStopTime.getText().toString().matches("1天\\d\\d:\\d\\d:\\d\\d"));
        click(((TopBannerFragment) tab.adapter.topBannerFragments.get(2)).ivTopbanner);
        assertEquals("该课程预约已结束", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
        click(((TopBannerFragment) tab.adapter.topBannerFragments.get(0)).ivTopbanner);
        // A live class that has not started opens WebViewActivity, with a share page carrying the
        // course id in the webUrl extra.
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://courses.example/static/share/courseShare.html?id=201", web.getStringExtra("webUrl"));
    }

    @Test
    public void midBannerOpensItsWebPage() throws InterruptedException {
        CourseFragment tab = openTab();
        ((MidBannerFragment) tab.adapter.midBannerFragments.get(0)).ivTopbanner.performClick();
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals("https://courses.example/static/plan/custom.html?plan=n3&h5version=1", web.getStringExtra("webUrl"));
    }

    @Test
    public void fullscreenAndBack() throws InterruptedException {
        PublicClassesActivity player = openPlayer(row(openTab().rvCourseList, 1));
        ViewGroup content = player.findViewById(android.R.id.content);
        // Fullscreen adds a second child to the content view. The first back press leaves
        // fullscreen and removes that child without finishing; the back view then finishes the
        // player.
        player.mGSYVideoPlayer.getFullscreenButton().performClick();
        assertEquals(2, content.getChildCount());
        player.onBackPressed();
        assertEquals(1, content.getChildCount());
        assertFalse(player.isFinishing());
        player.findViewById(R.id.back).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void shareAndBookACourse() throws InterruptedException {
        windows("teacher_wx", "advisor_wx");
        PublicClassesActivity player = openPlayer(row(openTab().rvCourseList, 1));
        // ivRight opens the share dialog; ivStudy then opens a confirm dialog whose positive
        // button copies the winType7 id to the clipboard.
        click(player.ivRight);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(player.ivStudy);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        ClipboardManager clipboard = (ClipboardManager) player.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("advisor_wx", clipboard.getText().toString());
    }

    @Test
    public void aFailedStepStillLoadsTheRest() throws InterruptedException {
        CourseFragment tab = openTab();
        tab.adapter.update(new ArrayList<>());
        // Calling the error callback directly shows its message as a toast, and the other loads
        // still refill the emptied list to six.
        tab.showLiveVideoError("网络错误");
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        AppTestRunner.waitFor(() -> tab.adapter.getItemCount() == 6);
    }

    @Test
    public void aRefusedPageIsShownAndAskedForAgain() throws InterruptedException {
        PublicClassesActivity player = openPlayer(row(openTab().rvCourseList, 1));
        // Asking for page 0 with size 10 is refused with a server message; the ten classes already
        // shown are kept.
        player.presenter.loadCourseList(0, 10);
        AppTestRunner.waitFor(() -> "bad page 0/10".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, player.loadMoreHelper.getPageIndex()); // the page after the first, still to ask for
        assertEquals(10, player.adapter.getData().size());
    }

    @Test
    public void refreshWithoutMidBannersKeepsTheShownOnes() throws InterruptedException {
        CourseFragment tab = openTab();
        CourseListAdapter1.BannerViewHolder banner = (CourseListAdapter1.BannerViewHolder) tab.rvCourseList.findViewHolderForAdapterPosition(0);
        tab.adapter.setNeedRefresh(true);
        tab.adapter.setMidBanner(new MidBannerData()); // this refresh brings no mid banners
        // Rebinding position 0 with needRefresh set makes the holder rebuild from the empty
        // mid-banner data, yet the pager must keep its two pages.
        tab.adapter.bindView(banner, 0);
        row(tab.rvCourseList, 0);
        assertEquals(2, banner.vpMidbannner.getAdapter().getCount());
    }

    @Test
    public void shareBeforeAnyVideoLeavesThePlayerOpen() {
        // The player is opened directly with only the from extra, so no class or current video is
        // loaded when share is tapped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicClassesActivity.class).putExtra("from", "course");
        screens.add(Robolectric.buildActivity(PublicClassesActivity.class, intent).setup());
        PublicClassesActivity player = (PublicClassesActivity) screens.get(screens.size() - 1).get();
        click(player.ivRight);
        assertFalse(player.isFinishing());
    }

    @Test
    public void onlyThePageWhoseCopyIsConfirmedAnswers() throws InterruptedException {
        windows("teacher_wx", "advisor_wx");
        CourseFragment tab = openTab();
        click(((TopBannerFragment) tab.adapter.topBannerFragments.get(0)).ivPostSign);
        // rl_back closes the first page's popup without copying. Only the second page's popup is
        // confirmed, so exactly one toast, from that page, must follow.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_back).performClick();
        click(((TopBannerFragment) tab.adapter.topBannerFragments.get(1)).ivPostSign);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_copy).performClick();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
