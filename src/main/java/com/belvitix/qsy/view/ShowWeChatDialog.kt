package com.belvitix.qsy.view

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX

/**
 * Asks where to share on WeChat and hands the chosen scene (friend or moments) on.
 */
fun showWeChatDialog(activity: Activity?, onScene: (Int) -> Unit) {
    // With no activity nothing is shown and onScene is never called.
    if (activity == null) return
    AlertDialog.Builder(activity)
        .setTitle("分享到")
        .setItems(arrayOf("微信好友", "朋友圈")) { dialog, which ->
            dialog.dismiss()
            // Index 0 is the friend chat, any other index the moments timeline.
            onScene(if (which == 0) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline)
        }
        .setNegativeButton("取消", null)
        .show()
}
