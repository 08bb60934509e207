/*
 * Callbacks of a download: its progress, the finished path, or error.
 */
package com.client.ytkorean.library_base.net;

public interface DownloadListener {
    void onStart();

    void onProgress(int progress);

    void onFinish(String path);

    void onFail(String errorInfo);
}
