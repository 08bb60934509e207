// Stand-in for the DCloud uni-app runtime (io.dcloud, not served): the privacy consent its start-up dialog records.
// The answer is kept in the app's preferences; nothing grants it but the host's dialog (setAgreePrivacy).
package io.dcloud.common.ui;

import android.content.Context;
import android.content.SharedPreferences;

public class PrivacyManager {
    private static final PrivacyManager INSTANCE = new PrivacyManager();

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    public boolean isAgreePrivacy(Context context) {
        return prefs(context).getBoolean("agreed", false);
    }

    /** The user's answer in the host's privacy dialog. */
    public void setAgreePrivacy(Context context, boolean agreed) {
        prefs(context).edit().putBoolean("agreed", agreed).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("dcloud_privacy", Context.MODE_PRIVATE);
    }
}
