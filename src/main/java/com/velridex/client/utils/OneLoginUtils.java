package com.velridex.client.utils;

import android.app.Activity;

import com.geetest.onelogin.OneLoginHelper;
import com.geetest.onelogin.listener.AbstractOneLoginListener;

import org.json.JSONObject;

/**
 * One-key login through Geetest OneLogin: asks the carrier for the login token of the phone's own
 * number and reports the outcome to the listener.
 */
public class OneLoginUtils {
    public final Activity activity;
    public final OneLoginListener listener;

    public OneLoginUtils(Activity activity, OneLoginListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void oneLoginInit() {
        OneLoginHelper.with().init(activity);
    }

    /**
     * status 200 carries the token; errorCode -20301 is the auth page's back button, -20303 its
     * "other login" button; anything else is a failure.
     */
    public void requestToken() {
        OneLoginHelper.with().requestToken(new AbstractOneLoginListener() {
            @Override
            public void onResult(JSONObject result) {
                if (result.optInt("status") == 200) {
                    listener.onPreGetTokenFinish();
                    listener.onRequestTokenSuccess(result.optString("token"), result.optString("process_id"), result.optString("authcode"));
                } else if ("-20301".equals(result.optString("errorCode"))) {
                    listener.onAuthBackPressed();
                } else if ("-20303".equals(result.optString("errorCode"))) {
                    listener.onCustomButtonClick();
                } else {
                    listener.onRequestTokenFilad();
                }
            }
        });
    }

    public void closeAuthActivity() {
        OneLoginHelper.with().dismissAuthActivity();
    }

    public interface OneLoginListener {
        void onRequestTokenSuccess(String loginToken, String openid, String accessToken);

        void onRequestTokenFilad();

        void onAuthBackPressed();

        void onCustomButtonClick();

        void onPreGetTokenFinish();

        void onPreGetTokenFaild();
    }
}
