/*
 * Replaces the primary clip with a plain-text clip of the given text; the clip's label is null.
 */
package com.client.ytkorean.library_base.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts text on the clipboard.
 */
public class CopyStringUtils {

    public static void CopyString(Context context, String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
