/*
 * A lazily created singleton holds one OkHttp client. download builds the request, enqueues it,
 * and streams the body into dir/name in 8 KB chunks, calling onDownloading whenever the whole
 * percent changes. It ends with onDownloadSuccess once both streams are closed, or with
 * onDownloadFailed after deleting the partial file. A malformed url fails at once on the caller's
 * thread.
 */
package com.lingcreate.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Downloads a file into dir/name on OkHttp's thread, reporting progress in percent. */
public class DownloadUtil {
    private static DownloadUtil instance;
    private final OkHttpClient client = new OkHttpClient();

    /**
     * synchronized so two first calls on different threads cannot create two instances.
     */
    public static synchronized DownloadUtil get() {
        if (instance == null) instance = new DownloadUtil();
        return instance;
    }

    public void download(String url, String dir, String name, OnDownloadListener listener) {
        Request request;
        try {
            // OkHttp rejects a malformed or non-http url here with IllegalArgumentException,
            // before anything is enqueued.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            listener.onDownloadFailed(e.getMessage());
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(dir, name);
                try (ResponseBody body = response.body()) {
                    // A non-2xx reply, such as 404, becomes IOException("HTTP 404") and takes the
                    // failure path.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    file.getParentFile().mkdirs();
                    // contentLength is -1 when the server sends no length; progress then stays 0
                    // until success.
                    long total = body.contentLength(), sum = 0;
                    int last = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        for (int len; (len = in.read(buf)) != -1; ) {
                            out.write(buf, 0, len);
                            sum += len;
                            // With total 20000 and full 8192-byte reads, the first read gives 40,
                            // the second 81 and the last 100.
                            int progress = total > 0 ? (int) (sum * 100 / total) : 0;
                            // last holds back repeats, so each percent is reported at most once;
                            // the listener runs on OkHttp's thread.
                            if (progress != last) listener.onDownloading(last = progress);
                        }
                    }
                    listener.onDownloadSuccess(file);
                } catch (IOException e) {
                    // Removes whatever was written so a failed download does not leave a partial
                    // file behind.
                    file.delete();
                    listener.onDownloadFailed(e.getMessage());
                }
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(String msg);
    }
}
