package com.velridex.client.ui.dub;

import android.view.View;

import com.velridex.client.AppTestRunner;
import com.velridex.client.event.DubWorkListDataEvent;
import com.velridex.client.ui.dub.dubfailarmywork.DubFailarmyWorkListActivity;
import com.velridex.client.ui.dub.dubwishpool.DubWishPoolActivity;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class DubTest {

    private static DubWishPoolActivity fill(String name, String role, String scene) {
        DubWishPoolActivity activity = Robolectric.buildActivity(DubWishPoolActivity.class).setup().get();
        activity.etName.setText(name);
        activity.etRole.setText(role);
        activity.etScene.setText(scene);
        activity.tvGoWish.performClick();
        return activity;
    }

    @Test
    public void wishReachesTheServer() throws InterruptedException {
        DubWishPoolActivity activity = fill("千与千寻", "白龙", "告别");
        AppTestRunner.waitFor(() -> activity.layoutCommitSucc.getVisibility() == View.VISIBLE);
        assertEquals("许愿成功！", activity.tvTitle.getText().toString());
        assertEquals(View.GONE, activity.layoutEdit.getVisibility());
    }

    @Test
    public void blankFieldIsRefusedWithItsMessage() {
        DubWishPoolActivity activity = fill("千与千寻", "  ", "告别");
        ShadowLooper.idleMainLooper();
        assertEquals("请输入作品角色名", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.layoutEdit.getVisibility());
    }

    @Test
    public void userWorksStartAtTheChosenOne() throws InterruptedException {
        EventBus.getDefault().postSticky(new DubWorkListDataEvent(9002, 0, true));
        DubFailarmyWorkListActivity activity = Robolectric.buildActivity(DubFailarmyWorkListActivity.class).setup().get();
        AppTestRunner.waitFor(() -> activity.adapter.getData().size() == 3);
        assertEquals(9002, activity.adapter.getData().get(0).getId());
        assertEquals(9001, activity.adapter.getData().get(2).getId());
    }
}
