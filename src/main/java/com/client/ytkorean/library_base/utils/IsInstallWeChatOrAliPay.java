/*
 * Checks for an installed package by asking the package manager for its info;
 * NameNotFoundException means it is absent.
 */
package com.client.ytkorean.library_base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the WeChat app is installed.
 */
public class IsInstallWeChatOrAliPay {

    public static boolean isWeixinAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
