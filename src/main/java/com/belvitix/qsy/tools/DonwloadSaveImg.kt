package com.belvitix.qsy.tools

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide
import com.longgame.core.tools.FileUtils
import com.longgame.core.tools.ToastUtils
import java.io.File
import java.io.FileOutputStream

/**
 * Downloads an image off the main thread, writes it to the app's image folder and hands it to the
 * media scanner so that it shows in the gallery.
 */
object DonwloadSaveImg {
    @JvmStatic
    fun donwloadImg(context: Context, url: String?) {
        val main = Handler(Looper.getMainLooper())
        Thread {
            val msg = try {
                // submit().get() blocks until the image arrives, which is why this runs on its own
                // thread.
                val bitmap = Glide.with(context.applicationContext).asBitmap().load(url).submit().get()
                FileUtils.bFolder(Constants.PATH_IMAGE)
                // The timestamp in the name keeps one save from overwriting another.
                val file = File(Constants.PATH_IMAGE, "img_${System.currentTimeMillis()}.jpg")
                // use closes the stream even when compress throws.
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                MediaScannerConnection.scanFile(context.applicationContext, arrayOf(file.absolutePath), null, null)
                "图片已保存到相册！"
            } catch (e: Exception) {
                "图片保存失败！"
            }
            // Any exception, including a null url, ends in the failure toast. The toast is posted
            // so that it runs on the main thread.
            main.post { ToastUtils.showLongToastCenter(context, msg) }
        }.start()
    }
}
