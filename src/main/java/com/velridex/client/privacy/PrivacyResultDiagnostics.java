/*
 * Sorts reflective calls into privacy fields and passes their results or errors to result or
 * error, together with an API label. reflectionField first treats a Settings getString or
 * getStringForUser read of "android_id" as ANDROID_ID. Otherwise it looks the owner and method up
 * in PrivacyResultContract, and calls with no field are skipped. emit formats an API_RESULT line
 * and tags it with an SDK name taken from the caller's package prefix.
 */
package com.velridex.client.privacy;

import java.lang.reflect.Method;

public final class PrivacyResultDiagnostics {
   private PrivacyResultDiagnostics() {
   }

   public static void error(Throwable error, String ignoredCaller, String ignoredApi, String ignoredField, String ignoredType) {
   }

   public static void reflectionError(Throwable error, Method method, Object[] args, String caller) {
      // A failure during classification or forwarding is swallowed, so the reflective call path is
      // not disturbed.
      try {
         String field = reflectionField(method, args);
         // Methods with no field in the contract produce no event.
         if (field != null) {
            error(
               error,
               caller,
               reflectionApi(method),
               field,
               method.getReturnType().getName()
            );
         }
      } catch (Throwable ignored) {
      }
   }

   public static void reflectionResult(Object value, Method method, Object[] args, String caller) {
      try {
         String field = reflectionField(method, args);
         if (field != null) {
            result(
               value,
               caller,
               reflectionApi(method),
               field,
               method.getReturnType().getName()
            );
         }
      } catch (Throwable ignored) {
      }
   }

   public static void result(Object value, String ignoredCaller, String ignoredApi, String ignoredField, String ignoredType) {
   }

   /**
    * valueLength and resultState are formatted as given; emit does not compute them.
    */
   private static void emit(String caller, String api, String field, String resultState, String valueType, int valueLength) {
      PrivacyDiagnosticLogger.logInjectedEvent(
         "API_RESULT caller=" + caller
            + " api=" + api
            + " field=" + field
            + " resultState=" + resultState
            + " valueType=" + valueType
            + " valueLength=" + valueLength
            + " sdkId=" + sdkFor(caller)
      );
   }

   private static String reflectionField(Method method, Object[] args) {
      if (method == null) {
         return null;
      }
      String owner = method.getDeclaringClass().getName();
      // Nested Settings classes report names with '$' from getName. For getString(ContentResolver,
      // String), args[0] is the resolver and args[1] the setting name; the length check keeps
      // args[1] in range.
      if ((owner.equals("android.provider.Settings$Secure")
            || owner.equals("android.provider.Settings$System")
            || owner.equals("android.provider.Settings$Global"))
         && (method.getName().equals("getString") || method.getName().equals("getStringForUser"))
         && args != null
         && args.length > 1
         && "android_id".equals(args[1])) {
         return "ANDROID_ID";
      }
      return PrivacyResultContract.fieldFor(owner, method.getName());
   }

   private static String reflectionApi(Method method) {
      // Example: Settings.Secure.getString gives
      // "android.provider.Settings$Secure#getString[reflection]".
      return method.getDeclaringClass().getName() + "#" + method.getName() + "[reflection]";
   }

   /**
    * Matches the eight primitive type names that Class.getName returns, such as "int". "void" and
    * array names like "[I" give false.
    */
   private static boolean isPrimitive(String type) {
      return type.equals("boolean")
         || type.equals("byte")
         || type.equals("char")
         || type.equals("short")
         || type.equals("int")
         || type.equals("long")
         || type.equals("float")
         || type.equals("double");
   }

   /**
    * The first matching prefix wins, so list order matters if prefixes ever overlap. Each prefix
    * ends in '.', so "com.umengx.A" does not match "com.umeng.". caller must be non-null.
    */
   private static String sdkFor(String caller) {
      final String[][] owners = {
         {"com.tencent.mm.", "WECHAT_OPEN_SDK"},
         {"com.tencent.trtc.", "TENCENT_TRTC"},
         {"com.tencent.liteav.", "TENCENT_TRTC"},
         {"com.tencent.live2.", "TENCENT_LIVE"},
         {"com.tencent.rtmp.", "TENCENT_LIVE"},
         {"com.tencent.ugc.", "TENCENT_UGSV"},
         {"com.tencent.imsdk.", "TENCENT_IM"},
         {"com.tencent.qcloud.tim.", "TENCENT_IM"},
         {"com.tencent.cos.", "TENCENT_COS"},
         {"com.tencent.tauth.", "TENCENT_OPEN"},
         {"com.tencent.open.", "TENCENT_OPEN"},
         {"com.tencent.connect.", "TENCENT_OPEN"},
         {"com.geetest.", "GEETEST_ONE_LOGIN"},
         {"com.umeng.", "UMENG"},
         {"com.syraria.", "UMENG"},
         {"com.chivox.", "CHIVOX"},
         {"cn.chivox.", "CHIVOX"},
         {"com.iflytek.", "IFLYTEK"},
         {"cn.xfyun.", "IFLYTEK"},
         {"com.google.zxing.", "ZXING"},
         {"com.bun.miitmdid.", "OAID"},
         {"com.bun.supplier.", "OAID"},
         {"com.cmic.", "CMCC_AUTH"},
         {"com.cmcc.", "CMCC_AUTH"},
         {"com.unicom.", "UNICOM_AUTH"},
         {"cn.com.chinatelecom.", "TELECOM_AUTH"},
         {"com.chinatelecom.", "TELECOM_AUTH"},
         {"com.aliyun.", "ALIYUN_OBSERVABILITY"},
         {"com.alibaba.sls.", "ALIYUN_OBSERVABILITY"},
         {"com.taobao.tao.log.", "ALIYUN_OBSERVABILITY"},
         {"io.dcloud.", "DCLOUD_RUNTIME"}
      };
      // Internal names are turned into dotted ones, for example "com/tencent/trtc/Foo" becomes
      // "com.tencent.trtc.Foo" and then TENCENT_TRTC.
      String packageName = caller.replace('/', '.');
      for (String[] owner : owners) {
         if (packageName.startsWith(owner[0])) {
            return owner[1];
         }
      }
      // Unlisted classes under com.velridex. count as APP_INTERNAL; everything else is UNKNOWN.
      return packageName.startsWith("com.velridex.") ? "APP_INTERNAL" : "UNKNOWN";
   }
}
