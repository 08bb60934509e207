package com.velridex.client.utils;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.velridex.client.R;
import com.velridex.client.base.activity.MvpBaseActivity;
import com.velridex.client.event.ChooseComitEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's pop-up windows and dialogs.
 */
public class ShowPopWinowUtil {

    /**
     * The version-update popup over the screen. "Update" sends 191030 to the activity's handler;
     * "later" (only when optional) closes it and sends 191029. A forced update cannot be closed.
     */
    public static PopupWindow ShowVersionUpdate(Activity activity, View anchor, String desc, boolean optional) {
        View view = View.inflate(activity, R.layout.popup_version_update, null);
        PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0x99000000));
        popup.setOutsideTouchable(false);
        ((TextView) view.findViewById(R.id.tv_update_desc)).setText(desc);
        MvpBaseActivity.MyHandler handler = ((MvpBaseActivity<?>) activity).handler;
        view.findViewById(R.id.tv_update_confirm).setOnClickListener(v -> handler.sendEmptyMessage(191030));
        View cancel = view.findViewById(R.id.tv_update_cancel);
        cancel.setVisibility(optional ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(v -> {
            popup.dismiss();
            handler.sendEmptyMessage(191029);
        });
        if (!optional) {
            popup.setFocusable(false);
        }
        popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        return popup;
    }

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
