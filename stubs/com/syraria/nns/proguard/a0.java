// Stand-in for the internals of Umeng's ZMD device-id module (vendor code under the renamed package com.syraria.nns,
// obfuscated names as ZmdManager calls them; not served).
// Its settings: which ids it may collect, the app's context and key.
package com.syraria.nns.proguard;

import android.content.Context;

public class a0 {
    private static volatile boolean collectAid = true;
    private static volatile boolean collectOaid = true;
    private static Context context;
    private static String appKey;

    /** Collect no Android id. */
    public static void a() {
        collectAid = false;
    }

    /** Collect no OAID. */
    public static void b() {
        collectOaid = false;
    }

    /** The class of that name, or null when the app lacks it. */
    public static Class<?> a(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static void c(Context appContext) {
        context = appContext;
    }

    public static void c(String key) {
        appKey = key;
    }

    public static Context e() {
        return context;
    }
}
