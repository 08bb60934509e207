package com.velridex.client.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velridex.client.R;
import com.velridex.client.base.activity.MvpBaseActivity;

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

    public interface OnDialogButtonClickListener {
        void onCancelButtonClick();

        void onCommitButtonClick();
    }

    /**
     * A question with two buttons: btn1 answers onCancelButtonClick, btn2 onCommitButtonClick.
     */
    public static void showAlrtPopup(android.content.Context context, View anchor, String title, String message, String btn1, String btn2, OnDialogButtonClickListener listener) {
        new android.app.AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton(btn1, (dialog, which) -> listener.onCancelButtonClick())
                .setPositiveButton(btn2, (dialog, which) -> listener.onCommitButtonClick()).show();
    }
}
