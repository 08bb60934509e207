/*
 * Tells whether a possibly null file exists; null counts as absent.
 */
package com.velridex.client.utils;

import java.io.File;

public class RecordFileUtils {
    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }
}
