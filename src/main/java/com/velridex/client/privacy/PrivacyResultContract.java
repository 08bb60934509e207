/*
 * Static lookup table from an "owner#method" key to a privacy field category such as CARRIER,
 * NETWORK_TYPE or IMEI. The static block fills it once, at class load, through add. fieldFor turns
 * slash-separated internal class names into dotted ones before the lookup and returns null for
 * pairs that are not listed. The plain HashMap is written only during class initialization and
 * only read afterwards.
 */
package com.velridex.client.privacy;

import java.util.HashMap;
import java.util.Map;

public final class PrivacyResultContract {
   /**
    * Class initialization finishes before any other thread can call fieldFor, so the later
    * unsynchronized reads see the filled map.
    */
   private static final Map<String, String> FIELDS = new HashMap();

   /**
    * Each method name becomes its own key with the same field. A repeated owner#method pair would
    * be overwritten by the later add call, so the order of calls decides the winner.
    */
   private static void add(String owner, String field, String... methods) {
      for (String method : methods) {
         FIELDS.put(owner + "#" + method, field);
      }
   }

   public static String fieldFor(String owner, String method) {
      // Example: fieldFor("android/telephony/TelephonyManager", "getImei") builds
      // "android.telephony.TelephonyManager#getImei" and returns "IMEI". Keys ignore parameter
      // types, so all overloads share one field. A null owner throws NullPointerException.
      return FIELDS.get(owner.replace('/', '.') + "#" + method);
   }

   private PrivacyResultContract() {
   }

   static {
      add(
         "android.telephony.TelephonyManager",
         "CARRIER",
         "getSimOperatorName",
         "getSimOperator",
         "getNetworkOperatorName",
         "getNetworkOperator",
         "getSimCountryIso",
         "getNetworkCountryIso"
      );
      // Data-enabled checks are grouped under SIM_STATE, not NETWORK_TYPE.
      add(
         "android.telephony.TelephonyManager",
         "SIM_STATE",
         "getSimState",
         "isDataEnabled",
         "isDataEnabledForReason"
      );
      add("android.telephony.SubscriptionManager", "SIM_STATE", "getSimStateForSlotIndex");
      add(
         "android.telephony.TelephonyManager",
         "NETWORK_TYPE",
         "getNetworkType",
         "getDataNetworkType",
         "getVoiceNetworkType"
      );
      add(
         "android.net.ConnectivityManager",
         "NETWORK_TYPE",
         "getActiveNetworkInfo",
         "getNetworkInfo",
         "getNetworkCapabilities",
         "getNetworkInfoForUid",
         "getAllNetworks",
         "getMobileDataEnabled"
      );
      add(
         "android.net.NetworkInfo",
         "NETWORK_TYPE",
         "getType",
         "getTypeName",
         "getSubtype",
         "getSubtypeName",
         "isConnected",
         "isAvailable"
      );
      // Capability and transport checks on NetworkCapabilities count as NETWORK_TYPE reads.
      add("android.net.NetworkCapabilities", "NETWORK_TYPE", "hasTransport", "hasCapability");
      add("android.net.wifi.WifiManager", "NETWORK_TYPE", "isWifiEnabled");
      add("android.net.wifi.WifiManager", "IP_ADDRESS", "getDhcpInfo");
      add("android.net.LinkProperties", "IP_ADDRESS", "getLinkAddresses");
      add("android.net.LinkAddress", "IP_ADDRESS", "getAddress");
      // The owner is part of the key, so InetAddress#getAddress and LinkAddress#getAddress are
      // separate entries that both map to IP_ADDRESS.
      add("java.net.InetAddress", "IP_ADDRESS", "getHostAddress", "getAddress");
      add("java.net.NetworkInterface", "IP_ADDRESS", "getInetAddresses", "getInterfaceAddresses");
      add(
         "android.content.pm.PackageManager",
         "APP_PACKAGE",
         "getPackageInfo",
         "getPackageArchiveInfo",
         "getApplicationInfo"
      );
      add(
         "android.content.pm.PackageManager",
         "INSTALLED_APPS",
         "getInstalledApplications",
         "getInstalledPackages",
         "getPackagesHoldingPermissions",
         "queryBroadcastReceivers",
         "queryIntentActivities",
         "queryIntentActivityOptions",
         "queryIntentServices",
         "resolveActivity",
         "resolveService",
         "getLaunchIntentForPackage"
      );
      add("android.content.pm.PackageItemInfo", "APP_LABEL", "loadLabel");
      add("android.content.pm.ApplicationInfo", "APP_LABEL", "loadLabel");
      add("android.content.pm.PackageManager", "APP_LABEL", "getApplicationLabel");
      // Signature byte and string forms are filed under APP_PACKAGE, not a field of their own.
      add("android.content.pm.Signature", "APP_PACKAGE", "toByteArray", "toCharsString");
      add("java.util.UUID", "RANDOM_UUID", "randomUUID", "nameUUIDFromBytes");
      // Three different OAID provider types each map their getOAID to the same OAID field.
      add("com.bun.miitmdid.interfaces.IdSupplier", "OAID", "getOAID");
      add("com.bun.miitmdid.interfaces.InnerIdProvider", "OAID", "getOAID");
      add("com.bun.miitmdid.provider.DefaultProvider", "OAID", "getOAID");
      add("android.telephony.TelephonyManager", "IMEI", "getDeviceId", "getImei", "getMeid");
      add("android.telephony.TelephonyManager", "IMSI", "getSubscriberId");
      add("android.telephony.TelephonyManager", "ICCID", "getSimSerialNumber");
      add("android.telephony.TelephonyManager", "PHONE_NUMBER", "getLine1Number");
   }
}
