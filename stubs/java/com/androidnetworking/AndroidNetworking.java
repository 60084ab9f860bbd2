package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

/**
 * Stand-in for Fast Android Networking (not served): only the download calls the app makes. The download is
 * real, handed on to OkHttp; callbacks arrive on the main thread.
 */
public class AndroidNetworking {

    public static ANRequest.DownloadBuilder download(String url, String dirPath, String fileName) {
        return new ANRequest.DownloadBuilder(url, dirPath, fileName);
    }

    /** Cancels every download still running; their listeners hear nothing more. */
    public static void cancelAll() {
        ANRequest.CLIENT.dispatcher().cancelAll();
    }
}
