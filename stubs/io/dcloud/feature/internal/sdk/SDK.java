// Stand-in for the DCloud uni-app runtime (io.dcloud, not served): the SDK entry the app asks for privacy consent.
package io.dcloud.feature.internal.sdk;

import android.content.Context;

import io.dcloud.common.ui.PrivacyManager;

public class SDK {

    public static boolean isAgreePrivacy(Context context) {
        return PrivacyManager.getInstance().isAgreePrivacy(context);
    }
}
