/*
 * Builds the app's popups and dialogs and routes each button to its effect: a message to the
 * activity's handler, an EventBus event, a WeChat share request, a server call, or finishing the
 * activity. Every method is static and builds a fresh window per call, so nothing is kept between
 * calls. The logout paths go through exitLogin, which clears the stored token and user fields
 * before posting ExitLoginEvent. Only the PopupWindow methods use the anchor, to place the popup;
 * the dialog methods take it and leave it unread.
 */
package com.velridex.client.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.tu.loadingdialog.LoadingDialog;
import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.constants.Constants;
import com.client.ytkorean.library_base.event.EditUserIconEvent;
import com.client.ytkorean.library_base.event.EditUserSexEvent;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.velridex.client.R;
import com.velridex.client.base.activity.MvpBaseActivity;
import com.velridex.client.event.ChooseComitEvent;
import com.velridex.client.event.DelRecordEvent;
import com.velridex.client.event.ExitLoginEvent;
import com.velridex.client.ui.my.MeApiFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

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
        // Full screen and focusable, so touches behind it are blocked; the translucent black
        // background dims the screen under the message.
        PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0x99000000));
        // Taps on the dimmed area do not dismiss the popup.
        popup.setOutsideTouchable(false);
        ((TextView) view.findViewById(R.id.tv_update_desc)).setText(desc);
        // The activity must be a MvpBaseActivity; any other activity makes this cast throw
        // ClassCastException.
        MvpBaseActivity.MyHandler handler = ((MvpBaseActivity<?>) activity).handler;
        // Confirm leaves the popup on screen and only sends 191030.
        view.findViewById(R.id.tv_update_confirm).setOnClickListener(v -> handler.sendEmptyMessage(191030));
        View cancel = view.findViewById(R.id.tv_update_cancel);
        cancel.setVisibility(optional ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(v -> {
            popup.dismiss();
            handler.sendEmptyMessage(191029);
        });
        if (!optional) {
            // Set before showAtLocation, because a PopupWindow's focusable flag takes effect when
            // it is shown.
            popup.setFocusable(false);
        }
        popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        return popup;
    }


    /**
     * ShowPracticeBack: the popup asking whether to leave an unfinished practice.
     */
    public static final int PRACTICE_BACK_POP = 1;

    /**
     * Callback for the ok button of showAlrtPopup(Activity, ...) and of the logout confirmation.
     */
    public interface OnCommitListener {
        void onCommit();
    }

    /**
     * A loading spinner over the activity, shown once the anchor's window is up; dismiss() also
     * stops one that is not shown yet.
     */
    public static PopupWindow ShowLoadView(Activity activity, View anchor) {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_loading, null);
        // The anonymous subclass remembers a dismiss, so the show posted below can skip it.
        PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
            boolean dismissed;

            @Override
            public void dismiss() {
                dismissed = true;
                super.dismiss();
            }

            {
                // Posted to the anchor because a PopupWindow cannot be shown before the anchor's
                // window token exists; a dismiss before the post runs, or a finishing activity,
                // cancels the show.
                anchor.post(() -> {
                    if (!dismissed && !activity.isFinishing()) {
                        showAtLocation(anchor, Gravity.CENTER, 0, 0);
                    }
                });
            }
        };
        // Set after construction but before the posted show runs, so it applies to that show.
        popup.setFocusable(true);
        return popup;
    }

    /**
     * Asks message with the two buttons; okText runs listener.
     */
    public static void showAlrtPopup(Activity activity, View anchor, String message, String cancelText, String okText, OnCommitListener listener) {
        // Cancel has no listener and only closes the dialog; listener must not be null, since ok
        // calls it without a check.
        new AlertDialog.Builder(activity).setMessage(message)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(okText, (dialog, which) -> listener.onCommit())
                .show();
    }

    /**
     * The leave-practice question (type PRACTICE_BACK_POP): leaving finishes the activity. Empty
     * texts take the defaults; the ids are -1 when unused.
     */
    public static void ShowPracticeBack(Activity activity, View anchor, int type, String title, String content, int titleId,
                                        String cancelText, String okText, int imageId) {
        // A null or empty text falls back to its default through TextUtils.isEmpty; the positive
        // button finishes the activity, and cancel only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(TextUtils.isEmpty(title) ? "提示" : title)
                .setMessage(TextUtils.isEmpty(content) ? "练习还没有完成，退出后本次成绩不会保存，确定退出吗？" : content)
                .setNegativeButton(TextUtils.isEmpty(cancelText) ? "继续练习" : cancelText, null)
                .setPositiveButton(TextUtils.isEmpty(okText) ? "退出" : okText, (dialog, which) -> activity.finish())
                .show();
    }

    /**
     * Shows the poster and offers it to WeChat friends or moments.
     */
    public static void showNewSharePic(Activity activity, View anchor, Bitmap bitmap) {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_share_pic, null);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        ((ImageView) view.findViewById(R.id.iv_share_pic)).setImageBitmap(bitmap);
        // One listener serves all three buttons and tells them apart by view id; every click
        // dismisses the dialog first, and cancel stops there.
        View.OnClickListener share = v -> {
            dialog.dismiss();
            if (v.getId() == R.id.tv_cancel) {
                return;
            }
            // Without the WeChat API or the WeChat app, a toast is shown and no request is built.
            if (BaseApplication.wxApi == null || !BaseApplication.wxApi.isWXAppInstalled()) {
                ToastUtil.showToastShort(activity, "请先安装微信");
                return;
            }
            WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The time-based transaction id is prefixed with the message type.
            req.transaction = "img" + System.currentTimeMillis();
            req.message = message;
            // The moments button posts to the timeline; the friends button posts to a chat
            // session.
            req.scene = v.getId() == R.id.tv_share_circle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            BaseApplication.wxApi.sendReq(req);
        };
        // The same listener is attached to the friends, moments and cancel buttons.
        for (int id : new int[]{R.id.tv_share_wx, R.id.tv_share_circle, R.id.tv_cancel}) {
            view.findViewById(id).setOnClickListener(share);
        }
        dialog.show();
    }



    public static LoadingDialog initDialogNew(Context context, String message) {
        // Cancelable by the back key; this method builds the dialog but does not call show on it.
        return new LoadingDialog.Builder(context).setMessage(message).setCancelable(true).create();
    }

    /**
     * Camera or album; the picture chosen is posted as EditUserIconEvent.
     */
    public static void showTakePhoto(Activity activity) {
        // A single callback serves both sources; only the first photo is used, and a null or empty
        // result posts nothing.
        GalleryFinal.OnHanlderResultCallback callback = new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                if (resultList != null && !resultList.isEmpty()) {
                    EventBus.getDefault().post(new EditUserIconEvent(resultList.get(0).getPhotoPath()));
                }
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                ToastUtil.showToastShort(activity, errorMsg);
            }
        };
        new AlertDialog.Builder(activity).setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> {
            // which is the item index: 0 opens the camera, any other index opens the album.
            if (which == 0) {
                GalleryFinal.openCamera(1, callback);
            } else {
                GalleryFinal.openGalleryMuti(2, 1, callback);
            }
        }).setNegativeButton("取消", null).show();
    }

    /**
     * 男生 or 女生; the choice is posted as EditUserSexEvent (1 or 2).
     */
    public static void showEditSexDiglog(Activity activity) {
        // The item index plus one gives the sex code: index 0 (男生) posts 1, index 1 (女生) posts 2.
        new AlertDialog.Builder(activity).setItems(new String[]{"男生", "女生"},
                (dialog, which) -> EventBus.getDefault().post(new EditUserSexEvent(which + 1)))
                .setNegativeButton("取消", null).show();
    }

    /**
     * Confirms the logout.
     */
    public static void ShowLoginOutDialog(Activity activity, View anchor, String message, String cancel, String ok) {
        // Plain logout, without cancelling the account.
        ShowLoginOutDialog(activity, anchor, message, cancel, ok, false);
    }

    /**
     * Confirms the logout, or with cancelAccount the account's cancellation on the server, after
     * which the user is logged out.
     */
    public static void ShowLoginOutDialog(Activity activity, View anchor, String message, String cancel, String ok, boolean cancelAccount) {
        // Nothing happens until the ok button; cancel only closes the dialog.
        showAlrtPopup(activity, anchor, message, cancel, ok, () -> {
            if (!cancelAccount) {
                exitLogin(activity);
                return;
            }
            MeApiFactory.service().cancelAccount().compose(RxSchedulers.ioMain()).subscribe(data -> {
                // Only a reply whose msg is exactly "success" logs out; any other msg, or an
                // error, appears as a toast and the session stays.
                if ("success".equals(data.getMsg())) {
                    exitLogin(activity);
                } else {
                    ToastUtil.showToastShort(activity, data.getMsg());
                }
            }, e -> ToastUtil.showToastShort(activity, e.getMessage()));
        });
    }

    /**
     * Forgets the user's token and profile, tells the app (ExitLoginEvent) and closes the screen.
     */
    public static void exitLogin(Activity activity) {
        // Clears the token in memory and the stored copy under "token", then the saved user info.
        BaseApplication.token = "";
        SharedPreferenceUtil.put(activity, "token", "");
        SharedPreferenceUtil.put(activity, "USER_INFO", "");
        // The in-memory user fields are reset: empty strings and sex 0.
        Constants.User.uid = "";
        Constants.User.nickName = "";
        Constants.User.icon = "";
        Constants.User.sex = 0;
        // The event is posted on the default EventBus before this activity finishes.
        EventBus.getDefault().post(new ExitLoginEvent());
        activity.finish();
    }

    /**
     * A work's actions: share its link, download the video, delete it (posted as DelRecordEvent).
     */
    public static void showShareLinkAndMore(Activity activity, String url, String title, String desc, int id, String videoUrl, onDownloadMyVideoListener listener) {
        // which is the item index: 0 shares the link, 1 downloads, 2 deletes.
        new AlertDialog.Builder(activity).setItems(new String[]{"分享", "下载我的视频", "删除作品"}, (dialog, which) -> {
            if (which == 0) {
                // The launcher icon serves as the share thumbnail.
                showShareLink(activity, url, title, desc, R.mipmap.ic_launcher);
            } else if (which == 1) {
                // Passes the work's id as text, with the item index 1 as pos.
                listener.onDownloadMyVideoClick(String.valueOf(id), which);
            } else {
                EventBus.getDefault().post(new DelRecordEvent(id));
            }
        }).setNegativeButton("取消", null).show();
    }

    /**
     * Called only when the download item of showShareLinkAndMore is chosen.
     */
    public interface onDownloadMyVideoListener {
        void onDownloadMyVideoClick(String id, int pos);
    }

    /**
     * Answers the two buttons of showAlrtPopup(Context, ...).
     */
    public interface OnDialogButtonClickListener {
        void onCancelButtonClick();

        void onCommitButtonClick();
    }

    /**
     * A question with two buttons: btn1 answers onCancelButtonClick, btn2 onCommitButtonClick.
     */
    public static void showAlrtPopup(android.content.Context context, View anchor, String title, String message, String btn1, String btn2, OnDialogButtonClickListener listener) {
        // Uses the platform AlertDialog and accepts any Context; the listener must not be null,
        // since both buttons call it.
        new android.app.AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton(btn1, (dialog, which) -> listener.onCancelButtonClick())
                .setPositiveButton(btn2, (dialog, which) -> listener.onCommitButtonClick()).show();
    }

    /**
     * Shares a web page (title, description, the icon as thumbnail) to a WeChat chat or to Moments.
     */
    public static void showShareLink(Activity activity, String url, String title, String desc, int iconRes) {
        // which is 0 for a friend chat (session) and 1 for Moments (timeline).
        new AlertDialog.Builder(activity).setTitle("分享到").setItems(new String[]{"微信好友", "朋友圈"}, (dialog, which) -> {
            WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
            message.title = title;
            message.description = desc;
            // Decodes the icon resource into a bitmap for the thumbnail.
            message.setThumbImage(BitmapFactory.decodeResource(activity.getResources(), iconRes));
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = message;
            req.scene = which == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            // Calls BaseApplication.wxApi directly, so it must be set before a choice is made.
            BaseApplication.wxApi.sendReq(req);
        }).show();
    }

    public static void showShareLink(Fragment fragment, String url, String title, String desc, int iconRes) {
        // Uses the fragment's activity, so the fragment must be attached; getActivity returns null
        // otherwise.
        showShareLink(fragment.getActivity(), url, title, desc, iconRes);
    }

    /**
     * Asks msg (over the anchor's screen) with a cancel and an ok button; ok posts a ChooseComitEvent of
     * the given type, from the given fragment.
     */
    public static void ShowChooseDialog(Fragment fragment, View anchor, String msg, String cancel, String ok, int type) {
        // The fragment must be attached. The event carries both the type and the fragment itself;
        // cancel only closes the dialog.
        new AlertDialog.Builder(fragment.getActivity()).setMessage(msg).setNegativeButton(cancel, null)
                .setPositiveButton(ok, (dialog, which) -> EventBus.getDefault().post(new ChooseComitEvent(type, fragment))).show();
    }
}
