package com.velridex.client.privacy;

import java.lang.reflect.Method;

public final class MacAccessBlocker {
   private static final String PLACEHOLDER = "02:00:00:00:00:00";

   /**
    * The "result" text in the log says what was substituted; the real address is never read.
    */
   public static byte[] blockedBytes(String caller, String api) {
      log(caller, api, "null");
      return null;
   }

   public static Object blockedReflection(Method method, String caller) {
      String api = method.getDeclaringClass().getName() + "#" + method.getName() + "[reflection]";
      // Chosen by return type only. A byte[] return gets null; every other return type gets the
      // String placeholder.
      return method.getReturnType() == byte[].class ? blockedBytes(caller, api) : blockedString(caller, api);
   }

   public static String blockedString(String caller, String api) {
      log(caller, api, "placeholder");
      return PLACEHOLDER;
   }

   private static void log(String caller, String api, String result) {
      // A logging failure is swallowed, so the substitute value is still returned.
      try {
         PrivacyDiagnosticLogger.logInjectedEvent(
            "SENSITIVE_ACCESS_BLOCKED type=MAC caller=" + caller + " api=" + api + " result=" + result + " actualAccess=false"
         );
      } catch (Throwable ignored) {
      }
   }

   public static boolean shouldBlock(Method method, Object[] args) {
      try {
         // && binds tighter than ||, so the args test reads "args is non-null and non-empty". A
         // null args array counts as no arguments.
         if (method == null || method.getParameterTypes().length != 0 || args != null && args.length != 0) {
            return false;
         }
         String owner = method.getDeclaringClass().getName();
         String name = method.getName();
         if (owner.equals("android.net.wifi.WifiInfo")
            && name.equals("getMacAddress")
            && method.getReturnType() == String.class) {
            return true;
         }
         if (owner.equals("android.bluetooth.BluetoothAdapter")
            && name.equals("getAddress")
            && method.getReturnType() == String.class) {
            return true;
         }
         return owner.equals("java.net.NetworkInterface")
            && name.equals("getHardwareAddress")
            && method.getReturnType() == byte[].class;
      } catch (Throwable ignored) {
         // Any failure while inspecting the method gives false, so the call is not blocked.
         return false;
      }
   }

   private MacAccessBlocker() {
   }
}
