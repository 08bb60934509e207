/*
 * Computes a file's MD5 by streaming it through MessageDigest in 8 KB chunks, so large files are
 * never held whole in memory.
 */
package com.client.ytkorean.library_base.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    /**
     * The MD5 of the file's content in lower-case hex, or null when it cannot be read.
     */
    public static String getFileMD5(File file) {
        // The stream closes when the try block ends, whether the read succeeds or fails.
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x keeps the leading zero, so each of the 16 digest bytes gives two characters
                // and the result is 32 long.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
