package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

/** Stand-in for Fast Android Networking's download result listener. */
public interface DownloadListener {
    void onDownloadComplete();

    void onError(ANError error);
}
