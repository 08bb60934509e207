/*
 * Checks the message list against the demo user's data. The unread count reads 4 before the list
 * opens and 0 after the list has loaded, so opening the list is what clears it. Rows are checked
 * by their visible child index, which matches the adapter position only because the list starts at
 * the top. A tap on the third row must start DubPreviewActivity with the quoted work's id.
 */
package com.velridex.client.ui.my;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.velridex.client.AppTestRunner;
import com.velridex.client.R;
import com.velridex.client.ui.dub.dubpreview.DubPreviewActivity;
import com.velridex.client.ui.my.usermessage.UserMessageListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class UserMessageListActivityTest {

    @Test
    public void showsTheServersMessagesClearsTheUnreadCountAndOpensTheQuotedWork() throws InterruptedException {
        // Set before the first count query, so the reads before and after opening the list run
        // with the same token and their 4 and 0 can be compared.
        BaseApplication.token = "token-demo-user";
        assertEquals(4, MeApiFactory.service().getMessageCount().blockingFirst().getData().getCount());
        // The intent is built on the application context, as a notification would build it, and
        // starting an activity from outside an activity needs FLAG_ACTIVITY_NEW_TASK.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), UserMessageListActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserMessageListActivity list = Robolectric.buildActivity(UserMessageListActivity.class, push).setup().get();
        // The messages arrive asynchronously, so the test waits for all four rows before reading
        // views.
        AppTestRunner.waitFor(() -> list.adapter.getItemCount() == 4);
        // Runs the main looper's posted work so the RecyclerView lays out its children; getChildAt
        // would give null for rows that are not yet attached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        TextView name = list.rvMessage.getChildAt(1).findViewById(R.id.me_msg_name);
        TextView text = list.rvMessage.getChildAt(1).findViewById(R.id.me_msg_tv);
        TextView quote = list.rvMessage.getChildAt(1).findViewById(R.id.me_msg_content);
        assertEquals("阿狸", name.getText().toString());
        assertEquals("回复我：谢谢你的鼓励", text.getText().toString());
        assertEquals("语气再温柔一点会更好", quote.getText().toString());
        assertEquals("我的视频：千与千寻·隧道", ((TextView) list.rvMessage.getChildAt(0).findViewById(R.id.me_msg_content)).getText().toString());
        assertEquals(" 点赞了我的视频", ((TextView) list.rvMessage.getChildAt(2).findViewById(R.id.me_msg_tv)).getText().toString());
        assertEquals(0, MeApiFactory.service().getMessageCount().blockingFirst().getData().getCount());

        list.rvMessage.getChildAt(2).performClick();
        // The start can come after the click returns. Peeking does not consume the intent, so
        // getNextStartedActivity below still returns it.
        AppTestRunner.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(DubPreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(102, next.getIntExtra("id", 0));
    }
}
