package com.client.ytkorean.library_base.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.client.ytkorean.library_base.net.NetWorkUtil;
import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velridex.client.utils.ToastUtil;

/**
 * Application base: the signed-in user's token (stored under "token") and the server choice.
 */
public class BaseApplication extends Application {
    /**
     * Index into HttpUrl.getUrl: 2 is the release server.
     */
    public static int urlIndex = 2;
    public static String token = "";
    public static boolean hasNewVersion;
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static IWXAPI wxApi;
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        token = (String) SharedPreferenceUtil.get(this, "token", "");
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(token);
    }

    /**
     * Whether the network can be used; tells the user when it cannot.
     */
    public static boolean checkNetwork(Context context) {
        if (NetWorkUtil.isNetworkAvailable(context)) {
            return true;
        }
        ToastUtil.showToastShort(context, "网络不可用，请检查网络设置");
        return false;
    }

    /**
     * Called after a login stored a new token.
     */
    public void onTokenUpdated() {
    }

    /**
     * Whether the context can still show a screen: an activity that is neither finishing nor
     * destroyed, or any other context.
     */
    public static boolean isContextValid(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }
}
