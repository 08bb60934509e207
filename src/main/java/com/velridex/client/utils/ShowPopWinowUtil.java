package com.velridex.client.utils;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.velridex.client.event.ChooseComitEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's pop-up windows and dialogs.
 */
public class ShowPopWinowUtil {

    /**
     * Shares a web page (title, description, the icon as thumbnail) to a WeChat chat or to Moments.
     */
    public static void showShareLink(Activity activity, String url, String title, String desc, int iconRes) {
        new AlertDialog.Builder(activity).setTitle("分享到").setItems(new String[]{"微信好友", "朋友圈"}, (dialog, which) -> {
            WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
            message.title = title;
            message.description = desc;
            message.setThumbImage(BitmapFactory.decodeResource(activity.getResources(), iconRes));
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = message;
            req.scene = which == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            BaseApplication.wxApi.sendReq(req);
        }).show();
    }

    public static void showShareLink(Fragment fragment, String url, String title, String desc, int iconRes) {
        showShareLink(fragment.getActivity(), url, title, desc, iconRes);
    }

    /**
     * Asks msg (over the anchor's screen) with a cancel and an ok button; ok posts a ChooseComitEvent of
     * the given type.
     */
    public static void ShowChooseDialog(Fragment fragment, View anchor, String msg, String cancel, String ok, int type) {
        new AlertDialog.Builder(fragment.getActivity()).setMessage(msg).setNegativeButton(cancel, null)
                .setPositiveButton(ok, (dialog, which) -> EventBus.getDefault().post(new ChooseComitEvent(type))).show();
    }
}
