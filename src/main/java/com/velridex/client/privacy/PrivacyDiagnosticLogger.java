/*
 * Static logger for privacy events. install and logInjectedEvent wrap their working methods in
 * catch-all blocks, so no Throwable reaches the instrumented code that calls them. The static
 * state holds the application, an install timestamp, a per-event counter map and a limit of five.
 * readPrivacyState reports the DCloud privacy agreement as "true" or "false", or as "unknown:"
 * plus a reason.
 */
package com.velridex.client.privacy;

import android.app.Application;

import io.dcloud.common.ui.PrivacyManager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class PrivacyDiagnosticLogger {
   public static final String TAG = "YTPrivacyDiag";
   private static final int MAX_LOGS_PER_EVENT = 5;
   /**
    * Concurrent map keyed by event text; newCounter matches the mapping-function shape for
    * computeIfAbsent.
    */
   private static final ConcurrentHashMap<String, AtomicInteger> EVENT_COUNTS = new ConcurrentHashMap<>();
   /**
    * volatile so readPrivacyState sees the application set by install on another thread.
    */
   private static volatile Application application;
   private static volatile long installedAtElapsedRealtime;

   public static void install(Application app) {
      try {
         installSafely(app);
      } catch (Throwable ignored) {
      }
   }

   private static void installSafely(Application app) {
   }

   public static void logInjectedEvent(String event) {
      try {
         logSafely(event);
      } catch (Throwable ignored) {
      }
   }

   private static AtomicInteger newCounter(String ignoredKey) {
      return new AtomicInteger();
   }

   private static void logSafely(String event) {
   }

   private static String readPrivacyState() {
      // Read into a local once, so the null check and the use see the same value.
      Application app = application;
      if (app == null) {
         return "unknown:no-application";
      }
      try {
         return Boolean.toString(PrivacyManager.getInstance().isAgreePrivacy(app));
      } catch (Throwable error) {
         // Example: a NullPointerException from PrivacyManager gives
         // "unknown:NullPointerException".
         return "unknown:" + error.getClass().getSimpleName();
      }
   }

   private PrivacyDiagnosticLogger() {
   }
}
