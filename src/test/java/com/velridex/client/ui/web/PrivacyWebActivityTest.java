/*
 * Opens the privacy page through its start helper, which must start it for a result with the given
 * request code 7. The page must show the title and load the URL into its WebView. Tapping agree
 * must set result code 34 and finish the page.
 */
package com.velridex.client.ui.web;

import android.app.Activity;
import android.content.Intent;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.velridex.client.AppTestRunner;
import com.velridex.client.R;
import com.velridex.client.ui.web.privacy.PrivacyWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class PrivacyWebActivityTest {

    @Test
    public void agreeingReturnsResult34ToTheCaller() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyWebActivity.start(caller, "file:///android_asset/privacy.html", "隐私政策", 7);
        // Gives both the intent and the request code the page was started for.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(7, request.requestCode);

        PrivacyWebActivity page = Robolectric.buildActivity(PrivacyWebActivity.class, request.intent).setup().get();
        assertEquals("隐私政策", page.tvTitle.getText().toString());
        // Robolectric's WebView shadow only records the last URL it was asked to load, so the
        // asset is not actually read.
        assertEquals("file:///android_asset/privacy.html", shadowOf(page.wvM).getLastLoadedUrl());
        page.findViewById(R.id.tv_agree).performClick();

        assertEquals(34, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }
}
