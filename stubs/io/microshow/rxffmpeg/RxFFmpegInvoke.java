// Stand-in for RxFFmpeg (io.microshow.rxffmpeg, not served here): only the members this app calls.
// No ffmpeg binary is to be had here. A command runs as a stream copy: the first input (after "-i") is copied to
// the output (the last argument); filters such as a watermark overlay are not applied. Progress (percent of
// bytes, elapsed ms) and the end come on the main thread; a command without input or output is an error.
package io.microshow.rxffmpeg;

import android.os.SystemClock;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public Flowable<RxFFmpegProgress> runCommandRxJava(String[] command) {
        return Flowable.<RxFFmpegProgress>create(emitter -> {
            int input = Arrays.asList(command).indexOf("-i");
            if (input < 0 || input + 2 >= command.length) throw new IllegalArgumentException("unsupported command: " + Arrays.toString(command));
            long start = SystemClock.elapsedRealtime();
            try (InputStream in = new FileInputStream(command[input + 1]); OutputStream out = new FileOutputStream(command[command.length - 1])) {
                long total = Math.max(1, in.available());
                long done = 0;
                byte[] buffer = new byte[65536];
                for (int n; (n = in.read(buffer)) > 0 && !emitter.isCancelled(); ) {
                    out.write(buffer, 0, n);
                    done += n;
                    emitter.onNext(new RxFFmpegProgress((int) (done * 100 / total), SystemClock.elapsedRealtime() - start));
                }
            }
            emitter.onComplete();
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
