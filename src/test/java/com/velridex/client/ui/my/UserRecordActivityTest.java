/*
 * Tests the user's work list: paging, pull-to-refresh, deleting or downloading through the share
 * dialog, and opening a work. Every test starts with open(), which waits for a full first page of
 * 20 rows with no refresh running. page holds the next page to load. After the first page it is 2.
 * One scroll to the end loads 5 more rows, giving 25 rows and page 3. A further scroll finds
 * nothing and sets noMoreData. pump, tap and scrollToTheEnd let the main looper and the app's
 * background requests settle between steps.
 */
package com.velridex.client.ui.my;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.constants.Constants;
import com.velridex.client.AppTestRunner;
import com.velridex.client.R;
import com.velridex.client.event.DubWorkListDataEvent;
import com.velridex.client.ui.dub.dubfailarmywork.DubFailarmyWorkListActivity;
import com.velridex.client.ui.my.userrecord.UserRecordActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class UserRecordActivityTest {

    /**
     * Runs the main looper task by task, the clock a millisecond on each time, until done and
     * nothing is due: the refresh header's scroll reposts itself without delay until its time is
     * up, so idle() would not end while it runs.
     */
    static void pump(BooleanSupplier done) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // A ten-second wall-clock limit on the loop; running out of time is reported by the
        // assertion after the loop.
        long end = System.currentTimeMillis() + 10_000;
        // Stops only when the condition holds and the looper has nothing due at the same moment,
        // so work the answer posts is still run.
        while (!(done.getAsBoolean() && looper.isIdle()) && System.currentTimeMillis() < end) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            // With nothing due, the short sleep lets background threads, such as network replies,
            // post their results before the next check.
            if (looper.isIdle()) {
                Thread.sleep(2);
            } else {
                looper.runOneTask();
            }
        }
        // Only here does a timeout fail the test; the loop itself just ends.
        assertTrue("no answer in time", done.getAsBoolean());
    }

    static void tap(View view) throws InterruptedException {
        view.performClick();
        // An always-true condition makes pump simply drain the looper until it is idle.
        pump(() -> true);
    }

    static UserRecordActivity open() throws InterruptedException {
        BaseApplication.token = "token-demo-user";
        UserRecordActivity works = Robolectric.buildActivity(UserRecordActivity.class).setup().get();
        pump(() -> works.adapter.getItemCount() == 20 && !works.ptrframe.isRefreshing());
        return works;
    }

    static void scrollToTheEnd(UserRecordActivity works, int rows, int nextPage) throws InterruptedException {
        // 100,000 px is past any end of the list, which triggers the load of the next page.
        works.rvRecord.scrollBy(0, 100_000);
        pump(() -> works.adapter.getItemCount() == rows && works.page == nextPage);
    }

    @Test
    public void theListPagesAndPagesAgainAfterARefresh() throws InterruptedException {
        UserRecordActivity works = open();
        assertEquals("千与千寻·隧道", works.adapter.getData().get(0).getTitle());
        scrollToTheEnd(works, 25, 3);
        // A third scroll at page 3 brings no more rows, and the list marks itself as having no
        // more data.
        works.rvRecord.scrollBy(0, 100_000);
        pump(() -> works.noMoreData);

        // The list is brought back to the top first. The refresh must reset page to 2, so the
        // following end-scroll has to reach the same 25 rows and page 3 again.
        works.rvRecord.scrollBy(0, -100_000);
        works.ptrframe.autoRefresh();
        pump(() -> works.page == 2 && !works.ptrframe.isRefreshing());
        scrollToTheEnd(works, 25, 3);
    }

    @Test
    public void aDeleteRemovesTheRowAndATapOpensTheWork() throws InterruptedException {
        UserRecordActivity works = open();
        // The share icon opens an options dialog, read through SysSettingActivityTest's helper.
        // Item position 2 deletes the row, and the test then waits for 20 rows to become 19.
        tap(works.rvRecord.getChildAt(0).findViewById(R.id.iv_share));
        SysSettingActivityTest.dialog().getListView().performItemClick(null, 2, 2);
        pump(() -> works.adapter.getItemCount() == 19);
        assertEquals("龙猫·等公交", works.adapter.getData().get(0).getTitle());
        // The server agrees: asked again for page 1 of 20, it starts with work 102, so the deleted
        // row 0 was gone on the server too.
        assertEquals(102, MeApiFactory.service().getUserRecords(20, 1).blockingFirst().getData().get(0).getId());

        // The tap must both start DubFailarmyWorkListActivity and leave a sticky
        // DubWorkListDataEvent with id 102. Being sticky, that event is still there when the
        // activity below is built afterwards.
        tap(works.rvRecord.getChildAt(0));
        Intent next = shadowOf(works).getNextStartedActivity();
        assertEquals(DubFailarmyWorkListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(102, EventBus.getDefault().getStickyEvent(DubWorkListDataEvent.class).getId());
        DubFailarmyWorkListActivity work = Robolectric.buildActivity(DubFailarmyWorkListActivity.class, next).setup().get();
        pump(() -> work.adapter.getData().size() == 24);
        assertEquals("龙猫·等公交", work.adapter.getData().get(0).getTitle());
    }

    @Test
    public void downloadingAWorkSavesItWithTheWatermark() throws InterruptedException {
        // Storage permissions are granted before the list opens, because the download writes under
        // Constants.getSavePath().
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        UserRecordActivity works = open();
        tap(works.rvRecord.getChildAt(0).findViewById(R.id.iv_share));
        // Item position 1 of the same dialog is the download. The test waits for the saved toast,
        // then requires the file for work 101 with the _mark suffix and no file without it.
        SysSettingActivityTest.dialog().getListView().performItemClick(null, 1, 1);
        pump(() -> "视频已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(Constants.getSavePath() + "video_101_mark.mp4").exists());
        assertFalse(new File(Constants.getSavePath() + "video_101.mp4").exists());
    }
}
