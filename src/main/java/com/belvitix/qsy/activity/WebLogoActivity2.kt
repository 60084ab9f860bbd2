/*
 * Opens the page whose address comes from ApiConfig.webUrl in a portrait-only screen with a white
 * status bar and dark icons. JavaScript is on for that page. The binding is created in initData
 * and used by initView and initClickListener, so it must exist before either runs. Back first
 * steps through the WebView's own history and closes the screen only when no earlier page remains.
 */
package com.belvitix.qsy.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebViewClient
import com.belvitix.qsy.R
import com.belvitix.qsy.databinding.ActivityWebChatBinding
import com.belvitix.qsy.tools.StatusBarUtil
import com.belvitix.video.base.BaseActivity
import com.lingcreate.net.ApiConfig

/**
 * 网页去水印：the web removal page in a WebView.
 */
class WebLogoActivity2 : BaseActivity() {
    private lateinit var binding: ActivityWebChatBinding

    override fun initLayout(): Int = R.layout.activity_web_chat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        StatusBarUtil.setStatusBar(this, false, false)
    }

    override fun initData() {
        binding = ActivityWebChatBinding.bind(findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
    }

    override fun initView() {
        binding.viewTitle.text = "网页去水印"
        binding.viewWeb.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        binding.viewWeb.webViewClient = WebViewClient()
        binding.viewWeb.loadUrl(ApiConfig.webUrl())
    }

    override fun initClickListener() {
        binding.imBack.setOnClickListener {
            if (binding.viewWeb.canGoBack()) binding.viewWeb.goBack() else finish()
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, WebLogoActivity2::class.java))
        }
    }
}
