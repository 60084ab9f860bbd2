package com.belvitix.qsy.view

import android.app.Activity
import android.app.Dialog
import com.belvitix.qsy.databinding.DialogSavevideoBinding
import com.belvitix.qsy.tools.Constants

/**
 * Offers a non-VIP user the ways to save: 0 buy VIP, 1 watch a reward ad, 2 use a free time (or, with
 * none left, share to WeChat for one). Shows itself at once and hands the choice on.
 */
class ShowSaveVideoDialog(activity: Activity, times: Int, private val listener: OnDiaClickListener) :
    Dialog(activity) {

    fun interface OnDiaClickListener {
        fun onClick(position: Int)
    }

    init {
        val binding = DialogSavevideoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvTitle.text = "今日剩余免费次数：$times"
        // With no free times left, the same button offers a share. It still reports TAG_Free, so
        // the listener has to check times itself.
        binding.viewFree.text = if (times > 0) "使用1次免费次数保存" else "分享到微信 获得1次免费次数"
        binding.viewVip.setOnClickListener { choose(Constants.TAG_VIP) }
        binding.viewGG.setOnClickListener { choose(Constants.TAG_GG) }
        binding.viewFree.setOnClickListener { choose(Constants.TAG_Free) }
        show()
    }

    private fun choose(position: Int) {
        // Every choice closes the dialog before its tag is handed on.
        dismiss()
        listener.onClick(position)
    }
}
