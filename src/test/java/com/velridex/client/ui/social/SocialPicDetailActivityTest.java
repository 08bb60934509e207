/*
 * Opens the picture pager through its start helper with five photos and index 2. The pager must
 * hold 5 pages, stand on the third, and show a one-based indicator, "3/5" for index 2. The back
 * button must finish it. Once finishing, calling start from it must start nothing.
 */
package com.velridex.client.ui.social;

import android.app.Activity;
import android.content.Intent;

import com.velridex.client.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class SocialPicDetailActivityTest {

    @Test
    public void pagerOpensAtTheGivenIndex() {
        // A plain Activity is enough to call start and catch the intent it starts.
        Activity host = Robolectric.setupActivity(Activity.class);
        ArrayList<PhotoInfo> photos = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            PhotoInfo photo = new PhotoInfo();
            photo.setPhotoPath("/sdcard/p" + i + ".jpg");
            photos.add(photo);
        }
        SocialPicDetailActivity.start(host, photos, 2);
        Intent intent = shadowOf(host).getNextStartedActivity();
        SocialPicDetailActivity pager = Robolectric.buildActivity(SocialPicDetailActivity.class, intent).setup().get();
        assertEquals(5, pager.viewPager.getAdapter().getCount());
        assertEquals(2, pager.viewPager.getCurrentItem());
        assertEquals("3/5", pager.indicatorView.getText().toString());
        pager.backButton.performClick();
        assertTrue(pager.isFinishing());

        // a finishing screen opens nothing
        SocialPicDetailActivity.start(pager, photos, 0);
        assertNull(shadowOf(pager).getNextStartedActivity());
    }
}
