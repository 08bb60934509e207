// Stand-in for the Geetest OneLogin SDK (not served here): only the members this app calls. One-key sign-in
// needs the carrier's gateway, which is not to be had: it never hands out a token; every request reports a
// failure to its listener (on the main thread, as the SDK does), so the caller's fallback to the login screen runs.
package com.geetest.onelogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.geetest.onelogin.listener.AbstractOneLoginListener;

import org.json.JSONException;
import org.json.JSONObject;

public class OneLoginHelper {
    private static final OneLoginHelper INSTANCE = new OneLoginHelper();
    private Context context;

    public static OneLoginHelper with() {
        return INSTANCE;
    }

    public OneLoginHelper init(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public void preGetToken(String appId, int timeout, AbstractOneLoginListener listener) {
        fail(listener, context == null ? "not initialized" : "one-key sign-in is not available");
    }

    public void requestToken(AbstractOneLoginListener listener) {
        fail(listener, "one-key sign-in is not available");
    }

    /** Closes the auth page; the stand-in never opens one. */
    public void dismissAuthActivity() {
    }

    private static void fail(AbstractOneLoginListener listener, String msg) {
        final JSONObject result = new JSONObject();
        try {
            result.put("status", 500).put("errorCode", "-20200").put("msg", msg);
        } catch (JSONException ignored) {
            // keys and values are fixed
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(result));
    }
}
