// Stand-in for Tiny (com.zxy.tiny image compression, not served here): only the members this app calls.
// It really compresses: each source image is decoded (sampled down to at most 1920 px on its longer side unless
// isKeepSampling) and written as a JPEG of the given quality into <cache>/tiny; the callback runs on the main
// thread with the output paths, or with false when any image could not be read or written.
package com.zxy.tiny;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.FileBatchCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Tiny {
    private static final Tiny INSTANCE = new Tiny();
    private static final int MAX_SIDE = 1920;

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public BatchFileCompressor source(File[] files) {
        return new BatchFileCompressor(files);
    }

    public static class FileCompressOptions {
        public int quality = 76;
        /** true: keep the image's pixel size, compress by quality only. */
        public boolean isKeepSampling;
    }

    public static class BatchFileCompressor {
        private final File[] files;
        private FileCompressOptions options = new FileCompressOptions();

        BatchFileCompressor(File[] files) {
            this.files = files;
        }

        public BatchFileCompressor batchAsFile() {
            return this;
        }

        public BatchFileCompressor withOptions(FileCompressOptions options) {
            this.options = options;
            return this;
        }

        public void batchCompress(FileBatchCallback callback) {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                String[] out = new String[files.length];
                try {
                    for (int i = 0; i < files.length; i++) out[i] = compress(files[i]);
                    main.post(() -> callback.callback(true, out));
                } catch (Exception e) {
                    main.post(() -> callback.callback(false, null));
                }
            }).start();
        }

        private String compress(File source) throws IOException {
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inJustDecodeBounds = true;
            decode(source, decode);
            decode.inJustDecodeBounds = false;
            int side = Math.max(decode.outWidth, decode.outHeight);
            decode.inSampleSize = options.isKeepSampling ? 1 : Math.max(1, (side + MAX_SIDE - 1) / MAX_SIDE);
            Bitmap bitmap = decode(source, decode);
            if (bitmap == null) throw new IOException("cannot decode " + source);
            File dir = new File(System.getProperty("java.io.tmpdir"), "tiny");
            File target = new File(dir, System.nanoTime() + ".jpg");
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            try (OutputStream stream = new FileOutputStream(target)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, options.quality, stream)) throw new IOException("cannot write " + target);
            } finally {
                bitmap.recycle();
            }
            return target.getAbsolutePath();
        }

        private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
            try (InputStream in = new FileInputStream(file)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        }
    }
}
