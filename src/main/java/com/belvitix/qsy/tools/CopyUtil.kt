/*
 * Reads the clipboard through the application context from App.instance, which must already be
 * set. Only the first clip item is read, and coerceToText turns non-text items such as URIs into
 * text.
 */
package com.belvitix.qsy.tools

import android.content.ClipboardManager
import android.content.Context
import com.belvitix.video.base.App

object CopyUtil {

    /**
     * 剪切板的文字，没有时为空
     */
    fun getJianQieBan(): String {
        val cm = App.instance!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = cm.primaryClip ?: return ""
        if (clip.itemCount == 0) return ""
        return clip.getItemAt(0).coerceToText(App.instance).toString()
    }
}
