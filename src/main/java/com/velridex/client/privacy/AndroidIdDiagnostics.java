/*
 * Provides replacement readers for Settings string lookups, plus logging hooks for Android ID
 * reads and Umeng policy. The three public getters pass a table code to read (0 Secure, 1 System,
 * 2 Global), and read performs the actual Settings lookup. Logging methods number events from one
 * shared atomic counter and hand them to emit. logReflectionAttempt returns 0, and
 * logReflectionResult skips sequence 0, so reflection results are not emitted.
 */
package com.velridex.client.privacy;

import android.content.ContentResolver;
import android.provider.Settings;

import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicLong;

public final class AndroidIdDiagnostics {
   /**
    * incrementAndGet starts at 1, so a real event never has sequence 0, which logReflectionResult
    * uses to mean "no attempt".
    */
   private static final AtomicLong SEQUENCE = new AtomicLong();

   public static String getGlobalString(ContentResolver contentResolver, String name, String value) {
      return read(contentResolver, name, value, 2);
   }

   public static String getSecureString(ContentResolver contentResolver, String name, String value) {
      return read(contentResolver, name, value, 0);
   }

   public static String getSystemString(ContentResolver contentResolver, String name, String value) {
      return read(contentResolver, name, value, 1);
   }

   public static long logReflectionAttempt(Method m, Object[] args, String caller) {
      return 0L;
   }

   public static void logReflectionResult(Object result, long sequence) {
      if (sequence != 0L) {
         emit(sequence, "RESULT", "see ATTEMPT with same event", "Settings[reflection]", resultState(result));
      }
   }

   public static void logUmengPolicy(String umengReason) {
      // The UMConfigure queries or emit may throw; the Throwable is swallowed so the caller of the
      // policy log is not disturbed.
      try {
         long sequence = SEQUENCE.incrementAndGet();
         emit(
            sequence,
            "UMENG_POLICY",
            umengReason,
            "UMConfigure.init",
            "shouldCollectAid=" + UMConfigure.shouldCollectAid() + " shouldCollectOaid=" + UMConfigure.shouldCollectOaid()
         );
      } catch (Throwable ignored) {
      }
   }

   public static void logUmengResult(String value, String umengReason) {
      long sequence = SEQUENCE.incrementAndGet();
      emit(sequence, "UMENG_GETTER_RESULT", umengReason, "DeviceConfig.getAndroidId", resultState(value));
   }

   private static String read(ContentResolver contentResolver, String name, String value, int table) {
      String source = (table == 0 ? "Settings.Secure" : table == 1 ? "Settings.System" : "Settings.Global") + ".getString";
      // Any code other than 0 or 1 falls through to Settings.Global; for example, table 2 reads
      // Global.
      return table == 0
         ? Settings.Secure.getString(contentResolver, name)
         : table == 1
            ? Settings.System.getString(contentResolver, name)
            : Settings.Global.getString(contentResolver, name);
   }

   /**
    * Example: null gives "NULL", "" gives "EMPTY", and "abc" or any non-String object gives
    * "NON_EMPTY".
    */
   private static String resultState(Object result) {
      if (result == null) {
         return "NULL";
      }
      return "".equals(result) ? "EMPTY" : "NON_EMPTY";
   }

   private static void emit(long sequence, String phase, String reason, String api, String state) {
   }

   private AndroidIdDiagnostics() {
   }
}
