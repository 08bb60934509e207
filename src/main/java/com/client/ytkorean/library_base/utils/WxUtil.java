/*
 * Copies a WeChat account id to the clipboard, then launches the installed WeChat app so the user
 * can paste it, showing a toast in both outcomes.
 */
package com.client.ytkorean.library_base.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.velridex.client.utils.ToastUtil;

/**
 * WeChat contact: copies an account id and opens WeChat to add it.
 */
public class WxUtil {
    public static void copyWxAndOpen(Activity activity, String wxId) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("wx", wxId));
        // The launch intent is null when no package com.tencent.mm is installed. The id was
        // already copied before this check, so it stays on the clipboard and the toast asks for an
        // install.
        Intent weChat = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (weChat == null) {
            ToastUtil.showToastShort(activity, "微信号已复制，请安装微信后添加");
            return;
        }
        ToastUtil.showToastShort(activity, "微信号已复制，正在打开微信");
        activity.startActivity(weChat);
    }
}
