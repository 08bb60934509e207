/*
 * Checks where a tapped push leads, driving the push SDK's click handler under Robolectric. click
 * builds a push message whose custom field holds the given JSON and passes it to the handler that
 * PushAgent holds after initUmengSdk. It then returns the intent the application started. The
 * tests inspect that intent and, for a web link, the page it opens.
 */
package com.velridex.client.common;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.velridex.client.AppTestRunner;
import com.velridex.client.R;
import com.velridex.client.manager.ActivityStack;
import com.velridex.client.ui.init.InitActivity;
import com.velridex.client.ui.web.WebViewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class MyApplicationTest {

    private static Intent click(String custom) throws Exception {
        MyApplication app = MyApplication.getInstance();
        app.initUmengSdk();
        UMessage message = new UMessage(new JSONObject().put("msg_id", "m1").put("display_type", "notification")
                .put("body", new JSONObject().put("custom", custom)));
        ((UmengNotificationClickHandler) PushAgent.getInstance(app).getNotificationClickHandler()).launchApp(app, message);
        // The started activity is read from the application's shadow because the handler starts it
        // from the application context, not from an activity.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pushWithAJumpUrlOpensTheWebPage() throws Exception {
        Intent intent = click("{\"badge\":2,\"umengActionDomain\":{\"jumpUrl\":\"https://edu-vendor.example/static/activity.html\"}}");
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        // The page is built from the same intent the push produced, so WebViewActivity reads
        // exactly the extras the click handler set.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("https://edu-vendor.example/static/activity.html", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_share).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_bottom).getVisibility());
        assertEquals("", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void pushWithoutPayloadStartsTheAppWhenNothingIsOpen() throws Exception {
        // Clearing the activity stack makes the app look closed, which is the case under test.
        ActivityStack.activities.clear();
        Intent intent = click("");
        assertEquals(InitActivity.class.getName(), intent.getComponent().getClassName());
        // Masking keeps only the new-task bit, so other flags on the intent do not affect the
        // check; Android requires that bit for a start from a non-activity context.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
