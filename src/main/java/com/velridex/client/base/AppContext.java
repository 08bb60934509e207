/*
 * Application subclass that starts the privacy diagnostic logger before the DCloud base startup
 * runs, then sets up the video player button injector and queries the privacy-agreement state.
 */
package com.velridex.client.base;

import com.velridex.client.privacy.PrivacyDiagnosticLogger;
import com.velridex.client.utils.VideoPlayerButtonInjector;

import io.dcloud.application.DCloudApplication;
import io.dcloud.feature.internal.sdk.SDK;

public class AppContext extends DCloudApplication {

    private static final String TAG = "AppContext";

    @Override
    public void onCreate() {
        // Called before super.onCreate so the logger is in place ahead of the base class startup.
        PrivacyDiagnosticLogger.install(this);
        super.onCreate();
        VideoPlayerButtonInjector.init(this);

        // The returned agreement state is not used here.
        SDK.isAgreePrivacy(getBaseContext());
    }
}
