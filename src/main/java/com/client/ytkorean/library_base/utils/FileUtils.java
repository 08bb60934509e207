package com.client.ytkorean.library_base.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Files on the device's storage.
 */
public class FileUtils {

    public static void deleteFile(String path) {
        new File(path).delete();
    }

    public static void writetoSDCard(byte[] data, String path) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    public static byte[] InputStreamToByte(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * Adds a video file to the gallery.
     */
    public static void insertVideoToMediaStore(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"video/mp4"}, null);
    }
}
