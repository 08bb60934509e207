/*
 * Gates a device-identifier step behind several checks before passing work on. init returns
 * silently, without calling the listener, when the context is null, the app key is empty or the
 * process is not the main one. When a0.a returns null for the UMConfigure class name, or
 * UMConfigure reports it is not initialized, the listener is told init is complete and nothing
 * else runs. Otherwise the application context and key go to a0, and p.a receives the listener.
 * The two disable methods only delegate to a0.
 */
package com.syraria.nns.zmd;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.syraria.nns.proguard.a0;
import com.syraria.nns.proguard.p;
import com.syraria.nns.proguard.q;

public class ZmdManager {
   private static final String TAG = "UM_ZMD";

   /**
    * volatile so a value set by setLogEnabled on one thread is seen by isLogEnabled on any other.
    */
   private static volatile boolean LogEnabled = false;

   public static void disableCollectAid() {
      a0.a();
   }

   public static void disableCollectOaid() {
      a0.b();
   }

   public static boolean isLogEnabled() {
      return LogEnabled;
   }

   public static void setLogEnabled(boolean enabled) {
      LogEnabled = enabled;
   }

   public static void init(final Context context, final String appKey, final InitCompleteListener listener) {
      if (null == context) {
         return;
      }
      if (TextUtils.isEmpty(appKey)) {
         return;
      }
      if (!UMUtils.isMainProgress(context)) {
         return;
      }

      // If UMConfigure is not available, report completion directly.
      try {
         // A Throwable from this lookup is swallowed, and control falls through to the
         // getInitStatus check.
         Class cls = a0.a("com.umeng.commonsdk.UMConfigure");
         if (null == cls) {
            if (null != listener) {
               listener.initComplete();
            }
            return;
         }
      } catch (Throwable t) {

      }
      // If UMConfigure has not been initialized, report completion and stop.
      if (!UMConfigure.getInitStatus()) {
         if (null != listener) {
            listener.initComplete();
         }
         return;
      }

      // The application context is passed, not the caller's context, so an Activity passed in is
      // not held by a0.
      a0.c(context.getApplicationContext());
      a0.c(appKey);
      p.a(a0.e(), 201, q.c(), listener);

   }




}
