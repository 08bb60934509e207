/*
 * Tests the teacher booking screen end to end under Robolectric, with AppTestRunner's test server
 * answering the schedule, booking and bookings-list requests. Each test opens the screen through
 * open, with a teacher parsed by Gson from the TEACHER template. Most tests then move to a later
 * day through nextMonday. They select half-hour cells by clicking the time grid, then check the
 * confirm dialog's total, the server's answer and the state of the grid afterwards. Server answers
 * arrive on the main looper, so those checks poll with AppTestRunner.waitFor. Tests that need no
 * server call the screen's methods, such as showTeacherTime and initData, directly. The helpers
 * click and layout measure a RecyclerView before looking up a view holder, because an unlaid-out
 * list has none.
 */
package com.client.ytkorean.netschool;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.utils.TimeUtil;
import com.client.ytkorean.netschool.module.exclusive.TeacherTimeBean;
import com.client.ytkorean.netschool.module.exclusive.TeachersListBean;
import com.client.ytkorean.netschool.ui.ExclusiveCourse.TeachDetail.TeacherReserveActivity;
import com.client.ytkorean.netschool.ui.center.activity.PlayVideoActivity;
import com.client.ytkorean.netschool.ui.my.activity.AllMyOneByOneCourseActivity;
import com.google.gson.Gson;
import com.velridex.client.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class TeacherReserveActivityTest {
    /**
     * Single-quoted JSON, which Gson's fromJson accepts because it reads leniently. The %s is the
     * intro video URL filled in by String.format, and an empty string gives the teacher no video.
     * The price of 50 applies per selected slot: two slots give the 100.00 the dialogs check.
     */
    static final String TEACHER = "{'userId': 2001, 'username': 'Sato', 'teacherExt': {'icon': '', 'describe': '十年教龄', 'videoUrl': '%s', 'price': '50'},"
            + " 'subjects': [{'id': 1, 'name': '口语'}, {'id': 2, 'name': '语法'}]}";

    @Test
    public void theScreenShowsTheTeachersSlotsAndASubmittedBookingReachesTheServer() throws InterruptedException {
        // A non-empty token lets the server accept the booking; the refusal test sets it to an
        // empty string instead.
        BaseApplication.token = "token-demo-user";
        TeacherReserveActivity page = nextMonday("");
        assertEquals("Sato", page.mTeacherName.getText().toString());
        // The grid holds two half-hour cells per hour label. The 9 labels from 09:00 to 17:00 give
        // 18 cells: 6 morning slots, 4 empty noon cells and 8 afternoon slots.
        assertEquals(18, page.timeAdapter.getData().size()); // 09:00-12:00 and 14:00-18:00, the gap left empty
        assertEquals("09:00", page.timeLeftAdapter.getData().get(0));

        // Selects two neighbouring cells, 09:00 and 09:30, so the order covers one continuous
        // hour.
        click(page.mTimeRecycle, 0);
        click(page.mTimeRecycle, 1);
        page.mSubmit.performClick();
        // The dialog is taken right after the click. Idling the looper then lets any work it
        // posted run before its total is read.
        Dialog confirm = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // Worked total: 2 slots × 50 = 100.00, shown with a leading space.
        assertEquals(" 100.00", ((TextView) confirm.findViewById(R.id.mOrderNum)).getText().toString());
        confirm.findViewById(R.id.mSubmit).performClick();
        // The booking request goes to the server, so the test polls until a dialog carrying an
        // mLook view replaces the confirm dialog.
        AppTestRunner.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.mLook) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.mLook).performClick();
        Intent mine = shadowOf(page).getNextStartedActivity();
        assertEquals(AllMyOneByOneCourseActivity.class.getName(), mine.getComponent().getClassName());

        // The bookings screen is started with the exact intent the screen fired, then waits until
        // both booked slots have loaded.
        AllMyOneByOneCourseActivity bookings = Robolectric.buildActivity(AllMyOneByOneCourseActivity.class, mine).setup().get();
        AppTestRunner.waitFor(() -> bookings.adapter.getCount() == 2);
        // The first booking reads as the selected day's date followed by the range of the first
        // booked cell.
        assertEquals(TimeUtil.longToString(page.selectedDayStart, "yyyy/MM/dd") + " 09:00-09:30", bookings.adapter.getItem(0));
        // reloaded: the booked slots are taken and can no longer be checked
        AppTestRunner.waitFor(() -> page.timeAdapter.getData().get(0).getStatus() == 3);
        // Cell 0 now has status 3, so clicking it must not add it to the checked list.
        click(page.mTimeRecycle, 0);
        assertTrue(page.timeAdapter.getCheckedList().isEmpty());
    }

    @Test
    public void theDialogDropsASlotAndWithoutAUserTheServerRefusesTheBooking() throws InterruptedException {
        BaseApplication.token = "";
        TeacherReserveActivity page = nextMonday("");
        for (int i = 0; i < 3; i++) click(page.mTimeRecycle, i);
        page.mSubmit.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView course = confirm.findViewById(R.id.mCourse);
        // The dialog's list has to be laid out before its first view holder, with its delete
        // button, exists.
        layout(course);
        course.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mDelete).performClick();
        // 3 × 50 = 150 before the delete; removing one slot leaves 2 × 50 = 100.00.
        assertEquals(" 100.00", ((TextView) confirm.findViewById(R.id.mOrderNum)).getText().toString());
        assertEquals(2, page.timeAdapter.getCheckedList().size());
        // The deleted slot is unchecked in the page's own grid too, so the dialog and the grid
        // share one selection.
        assertFalse(page.timeAdapter.isChecked(page.timeAdapter.getItem(0)));

        confirm.findViewById(R.id.mSubmit).performClick();
        AppTestRunner.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // A refused booking keeps the two remaining slots checked.
        assertEquals(2, page.timeAdapter.getCheckedList().size());
    }

    @Test
    public void aClearedGridStaysInLineWithItsHourLabels() throws InterruptedException {
        TeacherReserveActivity page = nextMonday("");
        List<Long> starts = starts(page);
        // Integer division drops the milliseconds of the day start, for example 1234567 → 1234000.
        // Adding 9 × 3,600,000 ms then gives 09:00.
        assertEquals(page.selectedDayStart / 1000 * 1000 + 9 * 3_600_000L, (long) starts.get(0));
        // Cell 6 is 09:00 + 6 × 30 min = 12:00, the first noon cell; empty cells carry a start
        // time of 0.
        assertEquals(0L, (long) starts.get(6)); // 12:00, no lesson
        click(page.mTimeRecycle, 0);
        page.mClear.performClick();
        assertTrue(page.timeAdapter.getCheckedList().isEmpty());
        assertEquals(starts, starts(page));
        assertEquals(9, page.timeLeftAdapter.getData().size());
    }

    @Test
    public void clearBeforeAnyScheduleHasComeLeavesTheGridEmpty() throws InterruptedException {
        // Swapping 2001 for 2099 gives a teacher id the server answers with an error toast and no
        // schedule.
        TeachersListBean.DataBean teacher = new Gson().fromJson(String.format(TEACHER, "").replace("2001", "2099"), TeachersListBean.DataBean.class);
        TeacherReserveActivity page = Robolectric.buildActivity(TeacherReserveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeacherReserveActivity.class).putExtra("data", teacher)).setup().get();
        AppTestRunner.waitFor(() -> "没有这位老师".equals(ShadowToast.getTextOfLatestToast())); // no schedule for this one
        // Clearing before any schedule has arrived must leave an empty grid and not fail.
        page.mClear.performClick();
        assertTrue(page.timeAdapter.getData().isEmpty());
    }

    @Test
    public void todayBetweenTwoSlotsTheGridStartsAtTheNextOpenSlot() {
        TeacherReserveActivity page = open("");
        Calendar next = Calendar.getInstance(); // the next half hour: the slot before it has ended
        // Calendar is lenient, so minute 60 rolls into the next hour. At 10:12 this gives 10:30;
        // at 10:47 it gives 11:00.
        next.set(Calendar.MINUTE, next.get(Calendar.MINUTE) < 30 ? 30 : 60);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        long start = next.getTimeInMillis();
        TeacherTimeBean day = new Gson().fromJson(String.format("{'data': [{'id': 1, 'startTime': %d, 'endTime': %d, 'status': 1},"
                + " {'id': 2, 'startTime': %d, 'endTime': %d, 'status': 1}]}", start - 3_600_000L, start - 1_800_000L, start, start + 1_800_000L), TeacherTimeBean.class);
        // Formatting to a date and parsing it back drops the time of day, leaving the start of the
        // slot's day.
        page.currentTime = TimeUtil.strToLong(TimeUtil.longToString(start, "yyyy/MM/dd"), "yyyy/MM/dd");
        page.showTeacherTime(day);
        assertTrue(starts(page).contains(start));
    }

    @Test
    public void onASundayTheStripShowsThisWeekWithSundayAsToday() {
        TeacherReserveActivity page = open("");
        page.calendar.set(2026, Calendar.DECEMBER, 20); // a Sunday
        page.initData();
        assertEquals("今", page.weekDays.get(6).getWeekDay());
        // The Sunday set above falls six days after this Monday.
        assertEquals("2026/12/14", TimeUtil.longToString(page.weekDays.get(0).getDayTime(), "yyyy/MM/dd"));
        assertTrue(page.weekDays.get(5).isLast());
        assertEquals("2026/12/20", TimeUtil.longToString(page.selectedDayStart, "yyyy/MM/dd"));

        page.mLastWeek.performClick();
        // Going back from the current week is refused with a toast.
        assertEquals("已经到头啦！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theIntroVideoShowsOnlyWithAVideoAndOpensThePlayer() {
        // An empty video URL hides the video button.
        assertEquals(View.GONE, open("").mVideo.getVisibility());
        TeacherReserveActivity page = open("https://edu-vendor.example/video/sato.mp4");
        page.mVideo.performClick();
        Intent player = shadowOf(page).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("https://edu-vendor.example/video/sato.mp4", player.getStringExtra(PlayVideoActivity.KEY_VIDEO_URL));
    }

    /** The screen as a teacher list would open it: the teacher as extra "data". */
    private static TeacherReserveActivity open(String video) {
        // The %s of the template takes the video URL.
        TeachersListBean.DataBean teacher = new Gson().fromJson(String.format(TEACHER, video), TeachersListBean.DataBean.class);
        // The teacher travels as the Serializable or Parcelable extra "data", which is what the
        // screen reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherReserveActivity.class).putExtra("data", teacher);
        // setup runs create, start and resume, so the first schedule request has already gone out.
        return Robolectric.buildActivity(TeacherReserveActivity.class, intent).setup().get();
    }

    /** Opened, then the next week's Monday shown: a whole day ahead, every slot free. */
    private static TeacherReserveActivity nextMonday(String video) throws InterruptedException {
        TeacherReserveActivity page = open(video);
        // Moves the strip forward one week.
        page.mNextWeek.performClick();
        // Timestamps must lie after selectedDayStart, so the answer for the new day is waited for.
        // A schedule still loaded for the earlier day would pass a plain non-empty check.
        AppTestRunner.waitFor(() -> page.timeBean != null && !page.timeBean.getData().isEmpty()
                && page.timeBean.getData().get(0).getStartTime() > page.selectedDayStart);
        return page;
    }

    /**
     * Collects each grid cell's start time in grid order; empty cells give 0.
     */
    private static List<Long> starts(TeacherReserveActivity page) {
        List<Long> starts = new ArrayList<>();
        for (TeacherTimeBean.DataBean cell : page.timeAdapter.getData()) starts.add(cell.getStartTime());
        return starts;
    }

    /**
     * Clicks the mTime view inside the cell, not the cell's root view.
     */
    private static void click(RecyclerView grid, int position) {
        layout(grid);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.mTime).performClick();
    }

    private static void layout(RecyclerView list) {
        // The width is fixed at 300 px and the height left unbounded, so the list lays out rows
        // far down and findViewHolderForAdapterPosition can find them.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 300, list.getMeasuredHeight());
    }
}
