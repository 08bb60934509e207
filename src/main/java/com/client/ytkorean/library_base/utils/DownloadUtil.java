/*
 * Downloads a URL to a file with OkHttp on a new thread. onStart runs directly on the caller's
 * thread before the worker starts. The worker streams the body to the file in 8 KB chunks and
 * posts each later callback through a main-looper handler.
 */
package com.client.ytkorean.library_base.utils;

import android.os.Handler;
import android.os.Looper;

import com.client.ytkorean.library_base.net.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL to a file on a background thread; the listener hears of it on the main thread.
 */
public class DownloadUtil {
    /**
     * One client is shared by all downloads, so OkHttp pools their connections and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void download(String url, String path, DownloadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        listener.onStart();
        new Thread(() -> {
            File file = new File(path);
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    // A non-2xx status or a missing body becomes an exception, so it ends in
                    // onFail with the status code in the message.
                    throw new java.io.IOException("HTTP " + response.code());
                }
                File dir = file.getParentFile();
                if (dir != null) {
                    dir.mkdirs();
                }
                long total = body.contentLength(), done = 0;
                int last = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // contentLength is -1 when the size is unknown, so progress then stays 0.
                        // Otherwise 4096 of 8192 bytes gives 50. Only changed values are posted.
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        if (progress != last) {
                            last = progress;
                            main.post(() -> listener.onProgress(progress));
                        }
                    }
                }
                main.post(() -> listener.onFinish(file.getAbsolutePath()));
            } catch (Exception e) {
                // Every failure reaches onFail; String.valueOf turns a null exception message into
                // "null".
                main.post(() -> listener.onFail(String.valueOf(e.getMessage())));
            }
        }).start();
    }
}
