/*
 * Robolectric tests cover the knowledge circle reached from the fifty-tones tab, and the detail of
 * one of its groups. They check the server's group list and user count, the extras passed to the
 * detail, posting comments, paging and refreshing comments, copying a link, the consultant dialog,
 * and a failed load's toast. openCircle and openDetail replay the taps from the tab, building each
 * started intent into its activity and waiting until its adapter has rows. layout lays lists out
 * 6000 pixels tall so every row is attached, which lets getChildAt index rows by adapter position.
 */
package com.velridex.client.ui.knowledgecircle;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.velridex.client.AppTestRunner;
import com.velridex.client.R;
import com.velridex.client.module.knowledgecircle.KnowledgeCircleData;
import com.velridex.client.ui.fiftytones.FiftyTonesFragment;
import com.velridex.client.ui.knowledgecircle.detail.KnowledgeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class KnowledgeCircleTest {

    /**
     * The height fits every row, so child i is the row at position i as long as nothing has
     * scrolled.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
    }

    /** The circle opened from the fifty-tones tab, with the server's answer shown. */
    private static KnowledgeCircleActivity openCircle() throws InterruptedException {
        // The tab is added to a bare host and the circle's entry tapped, so the circle opens with
        // the intent the tab builds.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FiftyTonesFragment()).commitNow();
        host.findViewById(R.id.ll_fifty_know_circle).performClick();
        KnowledgeCircleActivity circle = Robolectric.buildActivity(KnowledgeCircleActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        AppTestRunner.waitFor(() -> circle.adapter.getItemCount() > 0);
        return circle;
    }

    /** The detail of the circle's group at position, opened by a tap, with its first page shown. */
    private static KnowledgeDetailActivity openDetail(int position) throws InterruptedException {
        KnowledgeCircleActivity circle = openCircle();
        layout(circle.rvKnowDetail);
        // The tapped row's intent is turned into the detail activity, which is returned once its
        // first comments have loaded.
        circle.rvKnowDetail.getChildAt(position).performClick();
        Intent intent = shadowOf(circle).getNextStartedActivity();
        KnowledgeDetailActivity detail = Robolectric.buildActivity(KnowledgeDetailActivity.class, intent).setup().get();
        AppTestRunner.waitFor(() -> detail.commentAdapter.getItemCount() > 0);
        return detail;
    }

    @Test
    public void circleShowsTheServersGroupsAndOpensADetail() throws InterruptedException {
        KnowledgeCircleActivity circle = openCircle();
        // The server returns six groups and the used-by count shown top right.
        assertEquals(6, circle.adapter.getItemCount());
        assertEquals("1286人用过", circle.tvRight.getText().toString());
        layout(circle.rvKnowDetail);
        // The fourth row's intent carries the group bean, a WeChat id and a mini-program path.
        circle.rvKnowDetail.getChildAt(3).performClick();
        Intent intent = shadowOf(circle).getNextStartedActivity();
        assertEquals(KnowledgeDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("日语听力训练", ((KnowledgeCircleData.DataBean.DataGroupsBean) intent.getSerializableExtra("data")).getTitle());
        assertEquals("velridex_teacher", intent.getStringExtra("weChatId"));
        assertEquals("pages/material/index?id=4", intent.getStringExtra("miniprogramPath"));
    }

    @Test
    public void commentPostedShowsInTheList() throws InterruptedException {
        KnowledgeDetailActivity detail = openDetail(1);
        // This group has a head row plus one comment.
        assertEquals("N5单词书", detail.tvTitle.getText().toString());
        assertEquals(2, detail.commentAdapter.getItemCount());
        layout(detail.rvCommentList.getRecyclerView());
        // Child 0 is the head row, whose post button opens the comment popup.
        detail.rvCommentList.getRecyclerView().getChildAt(0).findViewById(R.id.tv_post_comment).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_message)).setText("下载好了");
        popup.getContentView().findViewById(R.id.tv_confirm).performClick();
        // The new comment appears at index 1, just under the head, so newest comments come first;
        // the popup closes.
        AppTestRunner.waitFor(() -> detail.commentAdapter.getItemCount() == 3);
        assertEquals("下载好了", detail.commentAdapter.getItem(1).content);
        assertTrue(!popup.isShowing());
    }

    @Test
    public void commentsArePagedRefreshedAndBlankOnesNotPosted() throws InterruptedException {
        KnowledgeDetailActivity detail = openDetail(0);
        assertEquals(21, detail.commentAdapter.getItemCount()); // the group, then the 20 newest of 23
        RecyclerView list = detail.rvCommentList.getRecyclerView();
        // Unlike layout, this list is only 800 tall, so it can scroll to its end and load the next
        // page.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 800);
        list.getChildAt(0).findViewById(R.id.tv_post_comment).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_message)).setText("   ");
        popup.getContentView().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!popup.isShowing());
        assertEquals(21, detail.commentAdapter.getItemCount());

        // Scrolling to the end loads the other three comments, giving 24 items, the last being the
        // oldest, id 1.
        list.scrollBy(0, 100000);
        AppTestRunner.waitFor(() -> detail.commentAdapter.getItemCount() == 24);
        assertEquals(1, detail.commentAdapter.getItem(23).getId());

        // Refresh reloads only the first page, so the count drops back to 21 with the newest, id
        // 23, under the head.
        detail.onRefresh(null);
        AppTestRunner.waitFor(() -> detail.commentAdapter.getItemCount() == 21);
        assertEquals(23, detail.commentAdapter.getItem(1).getId());
    }

    @Test
    public void linkIsCopiedAndTheConsultantShown() throws InterruptedException {
        KnowledgeDetailActivity detail = openDetail(0);
        layout(detail.rvCommentList.getRecyclerView());
        View head = detail.rvCommentList.getRecyclerView().getChildAt(0);
        // The head's copy button puts the group's link on the clipboard. The teacher button opens
        // a dialog naming the consultant's WeChat id.
        head.findViewById(R.id.tv_copy_link1).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://pan.example/s/kana-basics", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        head.findViewById(R.id.tv_post_teacher).performClick();
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "备考顾问微信号：velridex_kana", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    @Test
    public void aFailedLoadIsShown() throws InterruptedException {
        // A group id the server does not have; the detail shows the server's error text as a
        // toast.
        KnowledgeCircleData.DataBean.DataGroupsBean missing = new KnowledgeCircleData.DataBean.DataGroupsBean();
        missing.id = 99;
        missing.title = "?";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KnowledgeDetailActivity.class).putExtra("data", missing);
        Robolectric.buildActivity(KnowledgeDetailActivity.class, intent).setup();
        AppTestRunner.waitFor(() -> "no data group 99".equals(ShadowToast.getTextOfLatestToast()));
    }
}
