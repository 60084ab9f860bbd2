/*
 * Execute hands the command array unchanged to RxFFmpegInvoke on a thread started for each call.
 * It wraps the listener so that each of the four callbacks is re-posted through one Handler, which
 * delivers them in the order they were posted.
 */
package com.longgame.core.tools;

import android.os.Handler;
import android.os.Looper;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

/**
 * Runs an ffmpeg command line off the main thread and reports back on the main thread.
 */
public class FFmpegUtils {

    public interface OnFFmpegListener {
        void onFinish();

        void onProgress(int progress);

        void onError(String message);

        void onCancel();
    }

    public static void Execute(String[] cmd, OnFFmpegListener listener) {
        // Bound to the main looper, so Execute may be called from any thread.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> RxFFmpegInvoke.getInstance().runCommand(cmd, new RxFFmpegInvoke.IFFmpegListener() {
            @Override
            public void onFinish() {
                main.post(listener::onFinish);
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                // Only the progress value is passed on; progressTime is dropped.
                main.post(() -> listener.onProgress(progress));
            }

            @Override
            public void onCancel() {
                main.post(listener::onCancel);
            }

            @Override
            public void onError(String message) {
                main.post(() -> listener.onError(message));
            }
        })).start();
    }
}
