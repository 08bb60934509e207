// Stand-in for the internals of Umeng's ZMD device-id module (vendor code under the renamed package com.syraria.nns,
// obfuscated names as ZmdManager calls them; not served).
// The thread its work answers on.
package com.syraria.nns.proguard;

import android.os.Handler;
import android.os.Looper;

public class q {
    public static Handler c() {
        return new Handler(Looper.getMainLooper());
    }
}
