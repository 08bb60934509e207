// Stand-in for the DCloud uni-app runtime (io.dcloud, a vendor aar no registry serves): its Application. The host
// runtime is not rebuilt; starting it here means starting the UTS side the plug-ins call (UTSAndroid).
package io.dcloud.application;

import android.app.Application;

import io.dcloud.uts.UTSAndroid;

public class DCloudApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        UTSAndroid.start(this);
    }
}
