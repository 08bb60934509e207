/*
 * Robolectric tests drive the fifty-tones screens against the server that ApiClient reaches: the
 * tab's two entries and learned count, the study list, a line test through to its share poster,
 * word study and its practice, the review and error pages with their reset, and a server error
 * toast. The static helpers are shared by the tests. They lay a RecyclerView out at a fixed size
 * so its rows exist, read a TextView's text, answer the current practice question, and advance the
 * main looper's clock. Several tests first change server state through FiftyService calls, such as
 * recording a studied word or saving review results. Each then opens a screen and polls with
 * AppTestRunner.waitFor until the asynchronous load shows.
 */
package com.velridex.client.ui.fiftytones;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velridex.client.AppTestRunner;
import com.velridex.client.R;
import com.velridex.client.ui.fiftytones.fiftyPractice.FiftyWordPracticeActivity;
import com.velridex.client.ui.fiftytones.fiftyStudyList.FiftyStudyListActivity;
import com.velridex.client.ui.fiftytones.fiftyWordStudy.FiftyWordStudyActivity;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.velridex.client.module.fifty.FiftyWordDetailBean;
import com.velridex.client.module.fifty.FiftyWordPracticeBean;
import com.velridex.client.ui.fiftytones.fiftyPractice.NumShareActivity;
import com.velridex.client.ui.fiftytones.fiftyReview.FiftyReviewActivity;
import com.velridex.client.ui.fiftytones.fiftyReview.FiftyReviewFragment;
import com.velridex.client.module.netBody.SaveReviewResultsBody;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;

import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class FiftyStudyTest {

    /**
     * Scrolling alone only requests a layout, so the explicit layout pass is what binds the holder
     * at that position; without it findViewHolderForAdapterPosition returns null and reading
     * itemView throws.
     */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Nothing lays views out on its own here, so the list is measured and placed at exactly 480 by
     * 800; only the rows that fit in that height are attached and findable.
     */
    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /**
     * The id must name a TextView (or subclass) inside parent; an id that is not found gives a
     * NullPointerException rather than an empty string.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void theTabsEntriesOpenTheStudyListAndTheReview() {
        // hosted alone: MainActivity's pager does not start yet (its course page, an ARouter route, is null)
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FiftyTonesFragment tab = new FiftyTonesFragment();
        // commitNow runs the transaction at once, so the fragment's binding exists before the
        // clicks below.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.binding.rlStudy.performClick();
        // getNextStartedActivity removes the intent it returns, so the next assertion sees only
        // the intent started by the review entry.
        assertEquals(FiftyStudyListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tab.binding.rlReview.performClick();
        assertEquals(FiftyReviewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTabShowsTheLearnedCountInItsOwnField() throws InterruptedException {
        // Marks word 11 as studied on the server and closes the response body, so the tab's
        // learned field then reads a count of one.
        service().recordUserStudy(11).blockingFirst().close();
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FiftyTonesFragment tab = new FiftyTonesFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The count arrives asynchronously, so the test waits for any text before comparing the
        // exact string.
        AppTestRunner.waitFor(() -> text(tab.getView(), R.id.tv_learned_num).length() > 0);
        assertEquals("已学 1", text(tab.getView(), R.id.tv_learned_num));
        assertTrue(text(tab.getView(), R.id.tv_learn_num).startsWith("共 "));
    }

    @Test
    public void studyListShowsTheRowsAndOpensPracticeAndStudy() throws InterruptedException {
        FiftyStudyListActivity activity = Robolectric.buildActivity(FiftyStudyListActivity.class).setup().get();
        // The list holds 27 rows, one per line; the same 27 lines are walked in
        // aFullyReviewedRecordCanBeReset.
        AppTestRunner.waitFor(() -> activity.adapter.getItemCount() == 27);
        // Adapter position 1 is the か row, and both intents below carry 2, so a row's line id is
        // its position plus one.
        View ka = row(activity.rvStudyList, 1);
        assertEquals("か", text(ka, R.id.tv_word));
        assertEquals("か-き-く-け-こ", text(ka, R.id.tv_words_detail));
        assertEquals("去测验", text(ka, R.id.tv_go_practice));

        // The practice entry passes the line as "lineId" with the row's title, while the study
        // entry passes it as "id".
        ka.findViewById(R.id.tv_go_practice).performClick();
        Intent practice = shadowOf(activity).getNextStartedActivity();
        assertEquals(FiftyWordPracticeActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals(2, practice.getIntExtra("lineId", -1));
        assertEquals("か", practice.getStringExtra("title"));

        ka.findViewById(R.id.tv_go_learn).performClick();
        Intent study = shadowOf(activity).getNextStartedActivity();
        assertEquals(FiftyWordStudyActivity.class.getName(), study.getComponent().getClassName());
        assertEquals(2, study.getIntExtra("id", -1));
    }

    /**
     * Advances the paused main looper by the given seconds, running every task posted or delayed
     * within that span; 0 runs only what is already due.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Taps the right or a wrong option of the current question (and commits a sound question). */
    static void answer(FiftyWordPracticeActivity practice, boolean right) {
        // Picks the first option whose correct flag equals right; if no option matches, the loop
        // runs past the end and get throws. Question types 3 and 4 also need tvCommit tapped
        // before the answer counts.
        FiftyWordPracticeBean.DataBean question = practice.practiceData.getData().get(practice.questionIndex);
        int pick = 0;
        while (question.getOptions().get(pick).isIsCorrect() != right) pick++;
        row(practice.rvOptions, pick).performClick();
        idle(0);
        if (question.getType() == 3 || question.getType() == 4) practice.tvCommit.performClick();
        idle(0);
    }

    /**
     * Carries the extras a line test reads: the line id, the title shown, and a type, which these
     * tests always set to 1.
     */
    static Intent lineTest(int lineId, String title, int type) {
        return new Intent().putExtra("lineId", lineId).putExtra("title", title).putExtra("type", type);
    }

    @Test
    public void lineTestSubmitsItsScoreAndOpensTheShareScreen() throws InterruptedException {
        // The list is loaded, then paused and stopped behind the practice screen, so that
        // restarting it later reloads the row with the new score.
        ActivityController<FiftyStudyListActivity> list = Robolectric.buildActivity(FiftyStudyListActivity.class).setup();
        AppTestRunner.waitFor(() -> list.get().adapter.getItemCount() == 27);
        list.pause().stop();

        FiftyWordPracticeActivity practice = Robolectric.buildActivity(FiftyWordPracticeActivity.class,
                new Intent(list.get(), FiftyWordPracticeActivity.class).putExtras(lineTest(1, "あ", 1))).setup().get();
        AppTestRunner.waitFor(() -> practice.practiceData != null);
        assertEquals("1/5", practice.tvTitle.getText().toString());
        // Three right answers out of five lead to rightCount 3, the poster's 3/5 and 60%, and a
        // rating of 3 on the list row.
        boolean[] answers = {true, true, false, true, false};
        for (boolean right : answers) {
            answer(practice, right);
            // After a right answer the screen moves on by itself after a delay, so one second is
            // idled. After a wrong one tvFailed shows and tvNext must be tapped.
            if (right) {
                idle(1);
            } else {
                assertEquals(View.VISIBLE, practice.tvFailed.getVisibility());
                practice.tvNext.performClick();
            }
        }
        // The step that follows the last answer runs on a delay too, then starts the share screen
        // and finishes the practice.
        idle(1);
        Intent share = shadowOf(practice).getNextStartedActivity();
        assertEquals(NumShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(5, share.getIntExtra("allCount", 0));
        assertEquals(3, share.getIntExtra("rightCount", 0));
        assertEquals("清音-あ行测试", share.getStringExtra("testName"));
        assertTrue(practice.isFinishing());

        // back on the list, the row shows the score as hearts
        list.restart().start().resume();
        AppTestRunner.waitFor(() -> ((RatingBar) row(list.get().rvStudyList, 0).findViewById(R.id.rating_bar)).getRating() == 3);
        // Once a line has a score its button reads "再测验" instead of the "去测验" seen before any
        // test.
        assertEquals("再测验", text(row(list.get().rvStudyList, 0), R.id.tv_go_practice));

        // The intent that practice started is reused to build the poster, so it reads the same
        // counts and test name.
        NumShareActivity poster = Robolectric.buildActivity(NumShareActivity.class, share).setup().get();
        idle(0);
        // 3 right of 5 gives 3 / 5 = 0.6, shown as 60%.
        assertEquals("答对 3/5 题", text(poster.numShare, R.id.tv_right_num));
        assertEquals("正确率 60%", text(poster.numShare, R.id.tv_accuracy));
        poster.numShare.findViewById(R.id.tv_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(((ImageView) dialog.findViewById(R.id.iv_share_pic)).getDrawable());
        assertEquals(View.VISIBLE, poster.numShare.findViewById(R.id.tv_share).getVisibility());
    }

    @Test
    public void wordStudyGoesThroughTheRowAndOnToTheWordsPractice() throws InterruptedException {
        FiftyWordStudyActivity study = Robolectric.buildActivity(FiftyWordStudyActivity.class, new Intent()
                .putExtra("id", 1).putExtra("title", "あ").putExtra("isTest", false)).setup().get();
        AppTestRunner.waitFor(() -> study.words != null);
        assertEquals("あ", study.tvHiragana.getText().toString());
        // tvNext moves to the second of five kana, so the index reads 2/5 and the katakana shown
        // is イ.
        study.tvNext.performClick();
        assertEquals("イ", study.tvKatakana.getText().toString());
        assertEquals("2/5", study.tvIndex.getText().toString());
        study.tvPractice.performClick();
        Intent intent = shadowOf(study).getNextStartedActivity();
        // The practice for the kana on screen is started with that word's id, 12.
        assertEquals(12, intent.getIntExtra("wordId", -1));

        // a wrong answer sends the learner back to the word
        FiftyWordPracticeActivity practice = Robolectric.buildActivity(FiftyWordPracticeActivity.class, intent).setup().get();
        AppTestRunner.waitFor(() -> practice.practiceData != null);
        // A single word's practice has four questions.
        assertEquals(4, practice.practiceData.getData().size());
        // One wrong answer here ends the practice and sends the learner back to study. The back
        // intent carries isBack 1 and wordIndex 1, the kana left from.
        answer(practice, false);
        idle(1);
        Intent back = shadowOf(practice).getNextStartedActivity();
        assertEquals(FiftyWordStudyActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(1, back.getIntExtra("isBack", 0));
        assertEquals(1, back.getIntExtra("wordIndex", -1));
    }

    /**
     * A Retrofit proxy on the app's base URL. Tests call it directly to set up or read server
     * state outside any screen.
     */
    static FiftyService service() {
        return ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(FiftyService.class);
    }

    /**
     * Waits until both pages exist and the requested one has its views (tvCommit set), then
     * returns it. Index 0 is the review page and 1 the error page.
     */
    static FiftyReviewFragment page(FiftyReviewActivity review, int index) throws InterruptedException {
        AppTestRunner.waitFor(() -> review.fragments.size() == 2 && ((FiftyReviewFragment) review.fragments.get(index)).tvCommit != null);
        return (FiftyReviewFragment) review.fragments.get(index);
    }

    @Test
    public void reviewShowsTheCountsAndStartsAReview() throws InterruptedException {
        // Two studied words and one saved mistake on word 11. The pages then expect 2% learned,
        // 50% reviewed and one error.
        service().recordUserStudy(11).blockingFirst().close();
        service().recordUserStudy(12).blockingFirst().close();
        service().saveMistakeResult(List.of(new SaveReviewResultsBody(false, "a", 11))).blockingFirst();
        FiftyReviewActivity review = Robolectric.buildActivity(FiftyReviewActivity.class).setup().get();
        FiftyReviewFragment reviewPage = page(review, 0);
        AppTestRunner.waitFor(() -> reviewPage.tvLearnNum.getText().toString().equals("已学习(2%)"));
        assertEquals("已复习(50%)", reviewPage.tvFinishNum.getText().toString());
        // The switch also builds the error page's views, which page waits for.
        review.tvChangeError.performClick();
        assertEquals("错题数1(0%)", page(review, 1).tvFinishNum.getText().toString());

        review.tvChangeReview.performClick();
        // The idle lets the switch back to the review page run before its commit button is tapped.
        idle(0);
        reviewPage.tvCommit.performClick();
        AppTestRunner.waitFor(() -> shadowOf(review).peekNextStartedActivity() != null);
        Intent intent = shadowOf(review).getNextStartedActivity();
        // The words to review travel as a serialized bean; the first is 12, the studied word
        // without a saved result.
        FiftyWordPracticeBean words = (FiftyWordPracticeBean) intent.getSerializableExtra("errorData");
        assertEquals(12, words.getData().get(0).getWordId());

        // the review practice saves each answer and ends on the poster
        FiftyWordPracticeActivity practice = Robolectric.buildActivity(FiftyWordPracticeActivity.class, intent).setup().get();
        // A wrong answer then tvNext finishes the review. The server's mistake count then rises to
        // 2, word 11 plus word 12.
        answer(practice, false);
        practice.tvNext.performClick();
        idle(1);
        assertEquals("您已完成复习", ShadowToast.getTextOfLatestToast());
        assertEquals("复习测验环节", shadowOf(practice).getNextStartedActivity().getStringExtra("testName"));
        assertEquals(2, service().getMistakeInfo().blockingFirst().getData().getMistake());
    }

    @Test
    public void leavingAnUnfinishedLineTestAsksFirst() throws InterruptedException {
        FiftyWordPracticeActivity practice = Robolectric.buildActivity(FiftyWordPracticeActivity.class, lineTest(2, "か", 1)).setup().get();
        AppTestRunner.waitFor(() -> practice.practiceData != null);
        // Back before the test is done shows a dialog instead of finishing. Only its positive
        // button ends the activity.
        practice.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(!practice.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(practice.isFinishing());
    }

    @Test
    public void aFullyReviewedRecordCanBeReset() throws InterruptedException {
        // Every word of all 27 lines is saved as answered right in one call, so the review page
        // then reports 104 reviewed.
        List<SaveReviewResultsBody> all = new java.util.ArrayList<>();
        for (int line = 1; line <= 27; line++) {
            for (FiftyWordDetailBean.DataBean word : service().getWordDetail(line).blockingFirst().getData()) {
                all.add(new SaveReviewResultsBody(true, "", word.id));
            }
        }
        service().saveReviewResult(all).blockingFirst();
        FiftyReviewActivity review = Robolectric.buildActivity(FiftyReviewActivity.class).setup().get();
        FiftyReviewFragment reviewPage = page(review, 0);
        AppTestRunner.waitFor(() -> reviewPage.practiceData.getData().getReviewCount() == 104);
        // With everything reviewed, the commit button asks to reset. The positive button clears
        // the record, shows the success toast, brings the count to 0 and closes the popup.
        reviewPage.tvCommit.performClick();
        idle(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestRunner.waitFor(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
        AppTestRunner.waitFor(() -> reviewPage.practiceData.getData().getReviewCount() == 0);
        assertTrue(!reviewPage.popupWindow.isShowing());
    }

    @Test
    public void aReviewWithEveryStudiedWordReviewedOffersTheReset() throws InterruptedException {
        // One studied word with a right result means every studied word is reviewed. The commit
        // button then reads "重置", and after the reset it reads "开始复习" again.
        service().recordUserStudy(11).blockingFirst().close();
        service().saveMistakeResult(List.of(new SaveReviewResultsBody(true, "a", 11))).blockingFirst();
        FiftyReviewActivity review = Robolectric.buildActivity(FiftyReviewActivity.class).setup().get();
        FiftyReviewFragment reviewPage = page(review, 0);
        AppTestRunner.waitFor(() -> reviewPage.tvCommit.getText().toString().equals("重置"));
        reviewPage.tvCommit.performClick();
        idle(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestRunner.waitFor(() -> reviewPage.tvCommit.getText().toString().equals("开始复习"));
    }

    @Test
    public void aServerErrorIsShownAsItsMessage() throws InterruptedException {
        // No line has id 99, and the toast shows the server's error message word for word.
        Robolectric.buildActivity(FiftyWordStudyActivity.class, new Intent().putExtra("id", 99).putExtra("title", "?")).setup();
        AppTestRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("没有这一行: 99", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRadioTapScrollsToItsSectionButTheScrollOnlyMovesTheRadio() throws InterruptedException {
        FiftyStudyListActivity activity = Robolectric.buildActivity(FiftyStudyListActivity.class).setup().get();
        AppTestRunner.waitFor(() -> activity.adapter.getItemCount() == 27);
        LinearLayoutManager layout = (LinearLayoutManager) activity.rvStudyList.getLayoutManager();
        // The tap scrolls the section for that radio to the top, putting position 11 first once
        // laid out.
        activity.rbVibrant.performClick();
        layout(activity.rvStudyList);
        assertEquals(11, layout.findFirstVisibleItemPosition());

        // A manual scroll to position 2 followed by selectRadioForLabel with "清音" checks rbSquare
        // but leaves the first visible position at 2.
        layout.scrollToPositionWithOffset(2, 0);
        layout(activity.rvStudyList);
        FiftyStudyListActivity.selectRadioForLabel(activity, "清音");
        layout(activity.rvStudyList);
        assertTrue(activity.rbSquare.isChecked());
        assertEquals(2, layout.findFirstVisibleItemPosition());
    }
}
