package com.velridex.client.privacy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class SerialAccessBlocker {
   /**
    * The api label is fixed here, unlike blockedSystem, which takes it from the caller.
    */
   public static String blockedChivox(String caller) {
      log(caller, "com.chivox.aiengine.DeviceIdAux#getBuildSerial", "empty");
      return "";
   }

   public static String blockedSystem(String caller, String api) {
      log(caller, api, "unknown");
      return "unknown";
   }

   private static void log(String caller, String api, String result) {
      try {
         PrivacyDiagnosticLogger.logInjectedEvent(
            "SENSITIVE_ACCESS_BLOCKED type=BUILD_SERIAL caller="
               + caller
               + " api="
               + api
               + " result="
               + result
               + " actualAccess=false"
         );
      } catch (Throwable ignored) {
      }
   }

   public static boolean shouldBlockField(Field field) {
      try {
         // The field must be declared on Build itself, be named SERIAL and have type String; any
         // other field gives false.
         return field != null
            && field.getDeclaringClass().getName().equals("android.os.Build")
            && field.getName().equals("SERIAL")
            && field.getType() == String.class;
      } catch (Throwable ignored) {
         return false;
      }
   }

   public static boolean shouldBlockMethod(Method method, Object[] args) {
      try {
         return method != null
            && method.getDeclaringClass().getName().equals("android.os.Build")
            && method.getName().equals("getSerial")
            && method.getReturnType() == String.class
            && method.getParameterTypes().length == 0
            && (args == null || args.length == 0);
      } catch (Throwable ignored) {
         return false;
      }
   }

   private SerialAccessBlocker() {
   }
}
