package com.client.ytkorean.library_base.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Reads the text on the clipboard.
 */
public class ClipboardUtils {

    public interface getClipData {
        void onSucceed(String text);
    }

    /**
     * Hands the first clip's text ("" when there is none) to the callback.
     */
    public static void getClipboardText(Context context, getClipData callback) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = manager == null ? null : manager.getPrimaryClip();
        CharSequence text = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).coerceToText(context);
        callback.onSucceed(text == null ? "" : text.toString());
    }
}
