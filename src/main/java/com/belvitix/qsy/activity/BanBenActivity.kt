/*
 * Shows a static screen built from the activity_ban_ben layout with a configured status bar, and
 * closes when the back image is tapped; the companion launcher opens it.
 */
package com.belvitix.qsy.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.belvitix.qsy.R
import com.belvitix.qsy.tools.StatusBarUtil
import com.belvitix.video.base.BaseActivity
import kotlinx.android.synthetic.main.activity_ban_ben.*

class BanBenActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBar(this,false,false)
    }

    override fun initLayout(): Int {
       return R.layout.activity_ban_ben
    }

    override fun initData() {
    }

    override fun initView() {
    }

    override fun initClickListener() {
        imBack.setOnClickListener {
            finish()
        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers use BanBenActivity.startActivity(context) directly; no
         * extras are passed, so initData has nothing to read.
         */
        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent(context, BanBenActivity::class.java)
            context.startActivity(intent)
        }
    }

}
