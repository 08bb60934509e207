// Stand-in for VideoCompressor (com.vincent.videocompressor, not served here): only the members this app calls.
// No video codec is to be had here, so it does not re-encode: the task copies the input to the output path,
// reporting start, progress (percent of bytes), success or failure to the listener on the main thread.
package com.vincent.videocompressor;

import android.os.AsyncTask;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoCompress {

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }

    /** execute(inputPath, outputPath); quality is the requested compression level (not applied here). */
    public static class VideoCompressTask extends AsyncTask<String, Float, Boolean> {
        private final CompressListener listener;

        public VideoCompressTask(CompressListener listener, int quality) {
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            if (listener != null) listener.onStart();
        }

        @Override
        protected Boolean doInBackground(String... paths) {
            try (InputStream in = new FileInputStream(paths[0]); OutputStream out = new FileOutputStream(paths[1])) {
                long total = Math.max(1, in.available());
                long done = 0;
                byte[] buffer = new byte[65536];
                for (int n; (n = in.read(buffer)) > 0 && !isCancelled(); ) {
                    out.write(buffer, 0, n);
                    done += n;
                    publishProgress(done * 100f / total);
                }
                return !isCancelled();
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        protected void onProgressUpdate(Float... percent) {
            if (listener != null) listener.onProgress(percent[0]);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (listener == null) return;
            if (success) listener.onSuccess();
            else listener.onFail();
        }
    }
}
