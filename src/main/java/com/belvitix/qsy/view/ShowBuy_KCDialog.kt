package com.belvitix.qsy.view

import android.app.Activity
import android.app.Dialog
import com.belvitix.qsy.databinding.DialogBuyBinding

/**
 * Asks a buyer leaving the purchase page to stay (stock is short); shows itself at once, both buttons close it.
 */
class ShowBuy_KCDialog(activity: Activity) : Dialog(activity) {

    init {
        val binding = DialogBuyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.viewClose.setOnClickListener { dismiss() }
        binding.viewWait.setOnClickListener { dismiss() }
        // Constructing the dialog is enough to show it. Neither button reports anything back.
        show()
    }
}
