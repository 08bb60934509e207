/*
 * Sets four fields on the shared static Constants.User and writes data as JSON under the
 * preference key USER_INFO, in one call.
 */
package com.client.ytkorean.library_base.utils;

import android.content.Context;

import com.client.ytkorean.library_base.constants.Constants;
import com.client.ytkorean.library_base.module.UserDetailBean;

/**
 * Keeps the signed-in user's profile in Constants.User and in the preferences.
 */
public class UserInfoUtils {

    /**
     * The profile fields come in as separate arguments, not from data. The static fields and the
     * stored JSON agree only if the caller passes matching values.
     */
    public static void saveUserInfos(Context context, UserDetailBean.DataBean data, String nickName, String icon, String uid, int sex) {
        Constants.User.nickName = nickName;
        Constants.User.icon = icon;
        Constants.User.uid = uid;
        Constants.User.sex = sex;
        SharedPreferenceUtil.put(context, "USER_INFO", GsonUtil.toJson(data));
    }
}
