package com.client.ytkorean.library_base.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velridex.client.utils.ToastUtil;

/**
 * The "add the teacher on WeChat" dialogs.
 */
public class ShowFlowDialogUtils {

    /**
     * A dialog with the title, an image, the content, the WeChat line and the steps; its button copies
     * copyText (the WeChat id) to the clipboard.
     */
    public static void showCommonDialog(Activity activity, String title, CharSequence content, String wxLine,
                                        String steps, int imageRes, String copyText) {
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        int pad = DensityUtil.dip2px(activity, 20);
        box.setPadding(pad, pad / 2, pad, 0);
        ImageView image = new ImageView(activity);
        image.setImageResource(imageRes);
        box.addView(image);
        for (CharSequence line : new CharSequence[]{content, wxLine, steps}) {
            TextView text = new TextView(activity);
            text.setText(line);
            text.setPadding(0, pad / 2, 0, 0);
            box.addView(text);
        }
        new AlertDialog.Builder(activity).setTitle(title).setView(box).setNegativeButton("关闭", null)
                .setPositiveButton("复制微信号", (dialog, which) -> {
                    ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(copyText);
                    ToastUtil.showToastShort(activity, "已复制微信号");
                }).show();
    }
}
