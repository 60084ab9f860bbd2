package com.longgame.core.tools

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Handler
import android.os.Looper

/**
 * Hands one saved file to the media scanner so it shows in the gallery, then runs [runnable] on the main
 * thread once the scan is done.
 */
class SingleMediaScanner(context: Context, private val path: String, private val runnable: Runnable) :
    MediaScannerConnection.MediaScannerConnectionClient {

    /**
     * Application context, so a pending scan does not hold on to an activity.
     */
    private val connection = MediaScannerConnection(context.applicationContext, this)

    init {
        connection.connect()
    }

    override fun onMediaScannerConnected() {
        connection.scanFile(path, null)
    }

    override fun onScanCompleted(path: String?, uri: Uri?) {
        // Disconnect first. The callback may come off the main thread, so runnable is posted to
        // the main looper.
        connection.disconnect()
        Handler(Looper.getMainLooper()).post(runnable)
    }
}
