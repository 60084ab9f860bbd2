/*
 * Shows one of two bundled agreement pages in a WebView under a title bar. startActivity passes
 * the title in the "title" extra, and initView reads it back both as the bar text and to choose
 * the page. The binding made in initData must exist before initView and initClickListener use it,
 * or the lateinit access throws.
 */
package com.belvitix.qsy.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import com.belvitix.qsy.R
import com.belvitix.qsy.databinding.ActivityWebChatBinding
import com.belvitix.qsy.tools.StatusBarUtil
import com.belvitix.video.base.BaseActivity

/**
 * 服务协议 / 隐私协议: shows the agreement named by its title from the app's assets.
 */
class AgreementActivity : BaseActivity() {
    private lateinit var binding: ActivityWebChatBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBar(this, false, false)
    }

    override fun initLayout() = R.layout.activity_web_chat

    override fun initData() {
        // Binds to the view already under the content root instead of inflating a new one, and
        // fails if the content view has no child.
        binding = ActivityWebChatBinding.bind(findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
    }

    override fun initView() {
        val title = intent.getStringExtra("title")
        binding.viewTitle.text = title
        // Only the exact title "隐私协议" selects privacy.html; any other title, and a missing extra,
        // falls back to service.html.
        val page = if (title == "隐私协议") "privacy.html" else "service.html"
        binding.viewWeb.loadUrl("file:///android_asset/agreement/$page")
    }

    override fun initClickListener() {
        binding.imBack.setOnClickListener { finish() }
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context, title: String) {
            val intent = Intent(context, AgreementActivity::class.java)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }
}
