/*
 * Builds an AlertDialog around the inflated dialog_addwx layout and wires its two buttons.
 */
package com.belvitix.qsy.view

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.belvitix.qsy.databinding.DialogAddwxBinding

/**
 * 添加客服微信: the title, then confirm runs the listener, cancel only closes.
 */
object AddWxDialog {
    @JvmStatic
    fun show(activity: Activity?, title: String, listener: () -> Unit) {
        // Does nothing when no activity is given.
        val act = activity ?: return
        val binding = DialogAddwxBinding.inflate(act.layoutInflater)
        val dialog = AlertDialog.Builder(act).setView(binding.root).create()
        binding.text.text = title
        binding.confirm.setOnClickListener {
            // The dialog is dismissed before the listener runs, so the listener can open another
            // screen without this dialog still showing.
            dialog.dismiss()
            listener()
        }
        binding.cancel.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}
