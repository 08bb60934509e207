/*
 * Reports the VM's max, total and free memory in whole megabytes, truncated: 268435456 bytes gives
 * "256M".
 */
package com.velridex.client.utils;

/**
 * The VM's memory figures, for reports.
 */
public class MemoryInfoUtil {

    public static String getMemoryInfoStr() {
        Runtime runtime = Runtime.getRuntime();
        long mb = 1024 * 1024;
        return "max:" + runtime.maxMemory() / mb + "M,total:" + runtime.totalMemory() / mb + "M,free:" + runtime.freeMemory() / mb + "M";
    }
}
