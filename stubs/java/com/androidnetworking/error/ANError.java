package com.androidnetworking.error;

/** Stand-in for Fast Android Networking's error: why a download failed. */
public class ANError extends Exception {
    /**
     * Only a message is kept. The library's ANError also carries a code and a body.
     */
    public ANError(String message) {
        super(message);
    }
}
