package com.client.ytkorean.library_base.utils;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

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
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, path);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, new File(path).getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * A size in bytes as text: B, KB, MB or GB with two decimals.
     */
    public static String FormetFileSize(long size) {
        java.text.DecimalFormat format = new java.text.DecimalFormat("0.00");
        if (size < 1024) return size + "B";
        if (size < 1048576) return format.format(size / 1024.0) + "KB";
        if (size < 1073741824) return format.format(size / 1048576.0) + "MB";
        return format.format(size / 1073741824.0) + "GB";
    }

    public static long getFileSizes(File file) {
        return file.length();
    }

    /**
     * The file path behind a file: or content: address (null when the provider does not give one).
     */
    public static String getRealPathFromUri(Context context, android.net.Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (android.database.Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
