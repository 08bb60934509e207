// Stand-in for the internals of Umeng's ZMD device-id module (vendor code under the renamed package com.syraria.nns,
// obfuscated names as ZmdManager calls them; not served).
// Its start: a device service, so here it collects nothing and reports that it is done.
package com.syraria.nns.proguard;

import android.content.Context;
import android.os.Handler;

import com.syraria.nns.zmd.InitCompleteListener;

public class p {
    public static void a(Context context, int event, Handler handler, InitCompleteListener listener) {
        if (listener != null) {
            handler.post(listener::initComplete);
        }
    }
}
