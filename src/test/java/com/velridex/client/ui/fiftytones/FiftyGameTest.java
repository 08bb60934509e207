/*
 * Robolectric walkthroughs of the fifty-tones game: the splash page, the pre-level info page, the
 * new-level page and its gate, the stage list, and the practice page in its stage, review,
 * legion-test and check-in uses, plus a unit test of the tracing board. The helpers below drive
 * each step. click performs a click and runs the tasks that are due now, later moves the paused
 * clock forward to fire delayed tasks, and next takes the started intent and builds the target
 * activity from it. freshState clears the app singletons before and after every test, so stacks,
 * subscribers, preferences and the click guard do not carry over.
 */
package com.velridex.client.ui.fiftytones;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.client.ytkorean.library_base.constants.Constants;
import com.client.ytkorean.library_base.utils.DataPreferences;
import com.client.ytkorean.library_base.utils.DoubleClickUtils;
import com.google.gson.Gson;
import com.velridex.client.AppTestRunner;
import com.velridex.client.R;
import com.velridex.client.manager.ActivityStack;
import com.velridex.client.module.fifty.FiftyGamePracticeBean;
import com.velridex.client.module.fifty.UserPracticeBean;
import com.velridex.client.module.fifty.WordPathData;
import com.velridex.client.module.netBody.SaveReviewResultsBody;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;
import com.velridex.client.ui.fiftytones.fiftygame.activity.FiftyGameGateActivity;
import com.velridex.client.ui.fiftytones.fiftygame.activity.FiftyGameMainActivity;
import com.velridex.client.ui.fiftytones.fiftygame.activity.FiftyGameMainPracticeActivity;
import com.velridex.client.ui.fiftytones.fiftygame.activity.FiftyGameNewLevelActivity;
import com.velridex.client.ui.fiftytones.fiftygame.activity.FiftyGamePreviousInformationActivity;
import com.velridex.client.ui.fiftytones.fiftygame.activity.FiftyGameSplashActivity;
import com.velridex.client.widgets.SignatureView1;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class FiftyGameTest {

    @Before
    @After
    public void freshState() {
        // app singletons outlive a test (before and after, for the next test class too): the activity stack,
        // the event bus, the preferences, the click guard
        ActivityStack.activities.clear();
        // Setting the bus instance to null makes EventBus.getDefault build a new bus with no
        // subscribers. Nulling the preferences instance likewise makes the next getInstance
        // rebuild it.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(DataPreferences.class, "instance", null);
        // With lastClickTime at zero, the first click of a test is never treated as following a
        // recent one.
        ReflectionHelpers.setStaticField(DoubleClickUtils.class, "lastClickTime", 0L);
    }

    static void click(View view) {
        view.performClick();
        // idle runs only the tasks that are due now; tasks posted with a delay need later.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void later(long millis) {
        // The tests call later(1500) after each answer to get past the delay before the next
        // question is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
        // Activities are often started from asynchronous callbacks, so the test polls first.
        // getNextStartedActivity then removes the intent, and building with that same intent
        // passes its extras on.
        AppTestRunner.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Returns the first index whose isCorrect equals right. It fails when no such option exists,
     * for example when asking for a wrong option on a question whose options are all correct.
     */
    static int option(List<FiftyGamePracticeBean.DataBean.OptionsBean> options, boolean right) {
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).isCorrect == right) return i;
        }
        throw new AssertionError("no such option");
    }

    /** The game's entry on the fifty-tones tab, once its videos are downloaded. */
    static FiftyGameSplashActivity readyGame() throws InterruptedException {
        FiftyGameSplashActivity splash = Robolectric.buildActivity(FiftyGameSplashActivity.class).setup().get();
        // The start button becomes enabled asynchronously, so the test polls for it.
        AppTestRunner.waitFor(() -> splash.btStart.isEnabled());
        return splash;
    }

    /** The gate as the new-level page opens it, on its questions. */
    static FiftyGameGateActivity openGate(FiftyGameNewLevelActivity level) throws InterruptedException {
        for (String video : new String[]{"origin.mp4", "open_the_gate.mp4"}) {
            // Both gate videos are registered in the level's game directory with a duration of
            // 1000 ms so the player can prepare them. gateWithoutItsVideosCloses skips this step
            // and readyGame, and sees the gate close.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Constants.getFiftyGameDir(level) + video), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        click(level.btEnter);
        FiftyGameGateActivity gate = next(level, FiftyGameGateActivity.class);
        // Robolectric creates no real surface, so the surface callback is called by hand to start
        // playback.
        gate.surfaceCallback.surfaceCreated(gate.surfaceHolder);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, gate.rlDialogBox.getVisibility());
        // The first tap on the dialog box and then OK lead to the practice panel, which the test
        // waits for.
        click(gate.rlDialogBox);
        click(gate.btDialogBoxOk);
        AppTestRunner.waitFor(() -> gate.rlPractice.getVisibility() == View.VISIBLE);
        return gate;
    }

    static void answerGate(FiftyGameGateActivity gate, boolean... answers) {
        for (boolean right : answers) {
            // FiftyStudyTest.row fetches the row view at the chosen index in the recycler, and
            // clicking it selects that option.
            click(FiftyStudyTest.row(gate.rvOptions, option(gate.adapter.getData(), right)));
            later(1500);
        }
    }

    /** Answers the current question (a sound option is chosen, then committed). */
    static void answer(FiftyGameMainPracticeActivity practice, boolean right) {
        click(FiftyStudyTest.row(practice.rvOptions, option(practice.breakThroughAdapter.getData(), right)));
        // Some questions need a commit after the choice, and the commit button is visible only for
        // those.
        if (practice.btNextOrCommit.getVisibility() == View.VISIBLE) click(practice.btNextOrCommit);
        later(1500);
    }

    /** Writes on the board and sends it to the recognition host, which recognizes nothing. */
    static void writeUnrecognized(FiftyGameMainPracticeActivity practice) throws InterruptedException {
        // Precondition: the current question must be a writing one.
        assertTrue(practice.practiceData.get(0).isWrite());
        // The error count is saved first, so the test can wait until it rises by exactly one.
        int errors = practice.errorCount;
        View board = FiftyStudyTest.row(practice.rvOptions, 0).findViewById(R.id.writing_board);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // The x position follows the action code: down (0), move (2) and up (1) give x values
            // of 20, 80 and 50, all at y 40.
            board.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 20 + action * 30, 40, 0));
        }
        assertEquals(View.VISIBLE, practice.btNextOrCommit2.getVisibility());
        click(practice.btNextOrCommit2);
        // The host recognizes nothing, so the writing counts as an error once its reply arrives.
        AppTestRunner.waitFor(() -> practice.errorCount == errors + 1);
    }

    static FiftyGameMainActivity openGameMain() throws InterruptedException {
        FiftyGameMainActivity main = Robolectric.buildActivity(FiftyGameMainActivity.class).setup().get();
        AppTestRunner.waitFor(() -> main.llStages.getChildCount() == 3);
        return main;
    }

    static String stage(FiftyGameMainActivity main, int index) {
        // Returns the stage label text; the tests look in it for the passed marker.
        return ((TextView) main.llStages.getChildAt(index)).getText().toString();
    }

    @Test
    public void gateAllRightOpensTheNextLevel() throws InterruptedException {
        readyGame();
        FiftyGameNewLevelActivity level = Robolectric.buildActivity(FiftyGameNewLevelActivity.class).setup().get();
        assertEquals("闯关口", level.btEnter.getText().toString());
        FiftyGameGateActivity gate = openGate(level);
        assertEquals("「あ」选出对应的片假名", gate.tvDesc.getText().toString());

        answerGate(gate, true, true, true);
        // Three right answers clear the gate flag in the preferences.
        assertFalse(DataPreferences.getInstance().isShowFiftyGameGate());
        // The test waits until either message 103 is queued or the boss tip is shown, then lets
        // 500 ms pass before tapping the dialog.
        AppTestRunner.waitFor(() -> gate.handler.hasMessages(103) || gate.bossTipShown);
        later(500);
        click(gate.rlDialogBox);
        assertEquals(View.VISIBLE, gate.btInLevel.getVisibility());
        click(gate.btInLevel);
        // 1500 ms is longer than the 1000 ms registered for the open-gate video, so the video has
        // finished by the time of the next check.
        later(1500);
        // the open-gate video ended: the gate closes onto the new-level page, which now enters the level
        assertTrue(gate.isFinishing());
        // The same new-level page now leads into the game's stage list.
        click(level.btEnter);
        next(level, FiftyGameMainActivity.class);
    }

    @Test
    public void gateWithOneWrongAnswerAsksAgain() throws InterruptedException {
        readyGame();
        FiftyGameGateActivity gate = openGate(Robolectric.buildActivity(FiftyGameNewLevelActivity.class).setup().get());
        // One wrong answer out of three brings the dialog back and hides the practice panel. The
        // gate flag stays set and no activity is started.
        answerGate(gate, false, true, true);
        assertEquals(View.VISIBLE, gate.rlDialogBox.getVisibility());
        assertEquals(View.GONE, gate.rlPractice.getVisibility());
        click(gate.rlDialogBox);
        assertEquals(gate.getString(R.string.fifty_game_gate_tip_2), gate.tvPracticeTip2.getText().toString());
        assertTrue(DataPreferences.getInstance().isShowFiftyGameGate());
        assertNull(shadowOf(gate).getNextStartedActivity());
    }

    @Test
    public void reviewAnswersAreSavedAndShownOnTheResultPanel() throws InterruptedException {
        FiftyService service = ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(FiftyService.class);
        SaveReviewResultsBody mistake = new SaveReviewResultsBody(false, "い", 11);
        // Type 3 is used for the saved mistake, so the review opened below has exactly this one
        // question, and its pageType is 3.
        mistake.setType(3);
        service.saveReviewResult(List.of(mistake)).blockingFirst();

        FiftyGameMainActivity main = Robolectric.buildActivity(FiftyGameMainActivity.class).setup().get();
        AppTestRunner.waitFor(() -> main.llStages.getChildCount() == 3);
        click(main.findViewById(R.id.bt_review));
        FiftyGameMainPracticeActivity practice = next(main, FiftyGameMainPracticeActivity.class);
        assertEquals(3, practice.pageType);
        // One right answer finishes the review. The panel shows 1 right and 0 wrong, and the
        // server moves the item from mistakes to correct.
        answer(practice, true);
        AppTestRunner.waitFor(() -> practice.rlPracticeTip.getVisibility() == View.VISIBLE);
        assertEquals("1", practice.tvRightCount.getText().toString());
        assertEquals("0", practice.tvErrorCount.getText().toString());
        UserPracticeBean.DataBean counts = service.getMistakeInfo().blockingFirst().getData();
        assertEquals(0, counts.getMistake());
        assertEquals(1, counts.getCorrect());
    }

    @Test
    public void unrecognizedWritingIsWrongAndTheLevelStillPasses() throws InterruptedException {
        FiftyGameMainActivity main = openGameMain();
        click(main.llStages.getChildAt(0));
        FiftyGameMainPracticeActivity practice = next(main, FiftyGameMainPracticeActivity.class);
        // The stage has four choice questions followed by one writing question.
        for (int i = 0; i < 4; i++) answer(practice, true);
        writeUnrecognized(practice);
        // A writing attempt that is not recognized leaves writeResult at 0, and the loading dialog
        // is closed once the reply arrives.
        assertEquals(0, practice.breakThroughAdapter.writeResult);
        assertFalse(practice.loadingDialog.isShowing());
        // 4 of 5 reach the pass mark: the stage is recorded and the game page shows it passed
        AppTestRunner.waitFor(practice::isFinishing);
        assertEquals(main.getString(R.string.fifty_game_level_passed), ShadowToast.getTextOfLatestToast());
        // The stage list updates asynchronously after the practice page closes, so the test polls
        // the first label.
        AppTestRunner.waitFor(() -> stage(main, 0).contains("已通过"));
    }

    @Test
    public void theLegionTestAnsweredRightButTheWritingPassesAndGivesTheMedal() throws InterruptedException {
        FiftyService service = ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(FiftyService.class);
        // Finishing a1, a2 and a3 on the server makes the legion-test button visible in the stage
        // list.
        for (String stage : new String[]{"a1", "a2", "a3"}) service.finishCorpsPk(stage).blockingFirst();
        FiftyGameMainActivity main = openGameMain();
        assertEquals(View.VISIBLE, main.btLegionTest.getVisibility());
        click(main.btLegionTest);
        FiftyGameMainPracticeActivity test = next(main, FiftyGameMainPracticeActivity.class);
        assertEquals(10, test.practiceData.size());
        // Answered questions leave practiceData, so the loop ends after all 10. Writing questions
        // get an extra later(1500), because writeUnrecognized waits only for the error count to
        // rise.
        while (!test.practiceData.isEmpty()) {
            if (test.practiceData.get(0).isWrite()) {
                writeUnrecognized(test);
                later(1500);
            } else {
                answer(test, true);
            }
        }
        AppTestRunner.waitFor(test::isFinishing);
        assertEquals(main.getString(R.string.fifty_game_medals, "清音一军团勋章"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStaleTokenIsRefreshedAndARefusalEndsTheWait() throws InterruptedException {
        FiftyGameMainActivity main = openGameMain();
        click(main.llStages.getChildAt(0));
        FiftyGameMainPracticeActivity practice = next(main, FiftyGameMainPracticeActivity.class);
        // Loading is shown first, so the test can check that the refused refresh closes it. The
        // refusal message is toasted, and the stored token ends up empty.
        practice.showLoading();
        practice.onTokenInvalid();
        AppTestRunner.waitFor(() -> "unknown client id".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(practice.loadingDialog.isShowing());
        assertEquals("", DataPreferences.getInstance().getBaiduAiToken());
    }

    @Test
    public void levelBelowThePassMarkFailsAndAPassedStageChecksIn() throws InterruptedException {
        FiftyGameMainActivity main = openGameMain();
        click(main.llStages.getChildAt(0));
        FiftyGameMainPracticeActivity practice = next(main, FiftyGameMainPracticeActivity.class);
        answer(practice, false);
        for (int i = 0; i < 3; i++) answer(practice, true);
        writeUnrecognized(practice);
        // 3 of 5 is below 0.75: nothing is recorded
        assertTrue(practice.isFinishing());
        assertEquals(main.getString(R.string.fifty_game_level_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(stage(main, 0).contains("已通过"));

        // a1 is recorded on the server and the stage list is reloaded, so the stage now shows as
        // passed. Opening it again gives the check-in page, with pageType 2.
        ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(FiftyService.class).finishCorpsPk("a1").blockingFirst();
        main.presenter.loadLegion();
        AppTestRunner.waitFor(() -> stage(main, 0).contains("已通过"));
        // The click guard is reset because this stage was clicked only moments before.
        ReflectionHelpers.setStaticField(DoubleClickUtils.class, "lastClickTime", 0L);
        click(main.llStages.getChildAt(0));
        FiftyGameMainPracticeActivity checkIn = next(main, FiftyGameMainPracticeActivity.class);
        assertEquals(2, checkIn.pageType);
        for (int i = 0; i < 4; i++) answer(checkIn, true);
        writeUnrecognized(checkIn);
        AppTestRunner.waitFor(() -> main.getString(R.string.fifty_game_check_in_done).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(checkIn.isFinishing());
    }

    @Test
    public void theTracingBoardsImageStaysUsableAndAResetStopsItsLoopingHint() {
        SignatureView1 board = new SignatureView1(RuntimeEnvironment.getApplication(), null);
        // The board is measured and laid out by hand at 200 by 200 px, so it has a bitmap to
        // check.
        board.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        board.layout(0, 0, 200, 200);
        assertFalse(board.getBitMap().isRecycled());

        // The template is a single stroke with a MoveTo and a LineTo, and the touch at (5, 5) is
        // far from both of its points.
        board.loadPathData(new Gson().fromJson("{data:[{graphics:[{type:MoveTo,x:0.5,y:0.1},{type:LineTo,x:0.5,y:0.9}]}]}", WordPathData.class));
        board.setMode(7);
        board.setCallback(new SignatureView1.CommitCallback() {
            public void doRight(int pageNow) {}
            public void doEroor(int errorNum) {}
        });
        // a stroke far from the template's ends: the hint loops until the board is reset
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            board.onTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
        }
        assertTrue(board.animating);
        // After reset, the progress is forced to 0 and 300 ms are let pass. If the hint were still
        // looping, the progress would move away from 0.
        board.reset();
        board.animProgress = 0;
        later(300);
        assertEquals(0, board.animProgress, 0);
    }

    @Test
    public void gateWithoutItsVideosCloses() throws InterruptedException {
        // Neither readyGame nor the media registration is done here, so the gate shows the
        // data-error toast and closes.
        FiftyGameNewLevelActivity level = Robolectric.buildActivity(FiftyGameNewLevelActivity.class).setup().get();
        click(level.btEnter);
        FiftyGameGateActivity gate = next(level, FiftyGameGateActivity.class);
        assertEquals(gate.getString(R.string.data_error_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void theTabsGameEntryLeadsThroughThePreLevelPageToTheNewLevel() throws InterruptedException {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FiftyTonesFragment tab = new FiftyTonesFragment();
        // The tab is hosted the same way as in the dub test. From there the path goes splash, then
        // waiting for the start button, then the info page's skip, next, dialog and OK, and
        // finally the new-level page.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        click(tab.binding.btGame);
        FiftyGameSplashActivity splash = next(host, FiftyGameSplashActivity.class);
        AppTestRunner.waitFor(() -> splash.btStart.isEnabled());
        click(splash.btStart);
        FiftyGamePreviousInformationActivity info = next(splash, FiftyGamePreviousInformationActivity.class);
        click(info.findViewById(R.id.bt_skip));
        assertEquals(View.VISIBLE, info.rlTip.getVisibility());
        click(info.btNext);
        assertEquals(View.VISIBLE, info.rlDialogBox.getVisibility());
        click(info.rlDialogBox);
        assertEquals(info.getString(R.string.fifty_game_start_tip_1), info.tvPracticeTip2.getText().toString());
        click(info.btDialogBoxOk);
        next(info, FiftyGameNewLevelActivity.class);
    }
}
