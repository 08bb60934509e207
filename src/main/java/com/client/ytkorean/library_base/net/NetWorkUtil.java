/*
 * Network helpers. One tells whether an active connection exists. The other scans the device's
 * interfaces for an IPv4 address.
 */
package com.client.ytkorean.library_base.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetWorkUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null, so that case is treated as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // An active network that is not connected also counts as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * The device's first non-loopback IPv4 address, or "" when it has none.
     */
    public static String getIpAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Interfaces and addresses are scanned in the order the system lists them, so the
                // first match wins.
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Reached when no address matched or when the scan threw.
        return "";
    }
}
