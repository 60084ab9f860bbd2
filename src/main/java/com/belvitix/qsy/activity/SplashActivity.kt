/*
 * Runs the launch screen: on first launch it shows a privacy dialog, then a login panel and a
 * storage permission request. On later launches it shows a splash ad or goes straight to
 * MainActivity. WeChat login sends an auth request, then waits for a code on the "WX_CODE"
 * LiveDataBus channel, exchanges it through AudioClipRepo.wx_login and stores the token in
 * SpUtils. The "FIRST_COME_APP" flag is cleared only after a successful login, so the privacy
 * dialog and login panel return on every launch until then.
 */
package com.belvitix.qsy.activity

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import com.lingcreate.net.AudioClipRepo
import com.lingcreate.net.Bean.LoginBean
import com.lingcreate.net.net.ApiObserver
import com.lingcreate.net.net.Response
import com.longgame.core.tools.FileUtils
import com.longgame.core.tools.LiveDataBus
import com.longgame.core.tools.ToastUtils
import com.permissionx.guolindev.PermissionX
import com.belvitix.qsy.MainActivity
import com.belvitix.qsy.R
import com.belvitix.qsy.base.ScreenBaseActivity
import com.belvitix.qsy.tools.CommonUtils
import com.belvitix.qsy.tools.Constants
import com.belvitix.qsy.tools.SpUtils
import com.belvitix.qsy.tools.StatusBarUtil
import com.belvitix.qsy.view.ShowSecrecyDialog
import com.belvitix.video.base.App
import com.tencent.mm.opensdk.modelmsg.SendAuth

class SplashActivity() : ScreenBaseActivity() {

    /**
     * Gates the login button: it starts true, and while it is false a click only shows a toast and
     * no WeChat request is sent.
     */
    private var isTongYi = true
    private var mLoginSatus = "UserNotLogin"

    override fun initLayout(): Int {
        return R.layout.activity_splash
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        StatusBarUtil.setStatusBar(this, false, true)
    }

    override fun initData() {
        // Defaults to true when the key was never written, so a fresh install takes the dialog
        // branch.
        val first: Boolean =
            SpUtils["FIRST_COME_APP", true]
        // First launch: the privacy dialog must be accepted before logging in
        if (first) {
            ShowSecrecyDialog(this@SplashActivity, object :
                ShowSecrecyDialog.OnClickListener {
                override fun OnAgreen() {

                    // Accepting reveals the login panel and starts the permission request;
                    // declining closes the activity, so nothing else runs.
                    findViewById<LinearLayout>(R.id.view_show).visibility = View.VISIBLE
                    getPermissions()
                }

                override fun OnUnAgreen() {

                    finish()
                }
            })
        } else {

            // Returning users skip the login panel entirely and only see the splash background
            // before the ad or MainActivity.
            findViewById<CoordinatorLayout>(R.id.viewALL).background = getDrawable(R.drawable.background_splash_1)
            findViewById<LinearLayout>(R.id.view_show).visibility = View.GONE
            ShowAd()
        }
    }

    override fun initView() {
        getLiveDataBus()
    }

    override fun initClickListener() {
        findViewById<TextView>(R.id.view_tuichu).setOnClickListener { v: View? -> finish() }
        // Two login paths exist: WeChat auth here, or the account screen opened by view_login_ZH.
        findViewById<RelativeLayout>(R.id.view_login).setOnClickListener { v: View? ->
            if (isTongYi) {
                ToastUtils.showLongToastCenter(this, "登录")
                LoginWeChat()
            } else {
                ToastUtils.showLongToastCenter(this, "请先查看协议，并同意后方可使用！")
            }
        }
        findViewById<RelativeLayout>(R.id.view_login_ZH).setOnClickListener { v: View? -> ZhangHaoActivity.startActivity(this) }
    }

    override fun onADLoaded(expireTime: Long) {
    }
    private fun LoginWeChat() {
        // Both double-bang operators throw if App.instance or its WeChat API was not created
        // before this click.
        val mWxApi = App.instance!!.mWxApi!!
        if (!mWxApi.isWXAppInstalled) {
            ToastUtils.showLongToastCenter(this, "您还未安装微信客户端！")
            return
        }
        // The "snsapi_userinfo" scope asks WeChat for user profile access; per the WeChat SDK, the
        // state string is returned unchanged with the auth response.
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "diandi_wx_login"
        App.instance!!.mWxApi!!.sendReq(req)

    }

    private fun ShowAd() {

        // When CommonUtils.IsShow_ByTime() is true, the splash container is handed to the
        // inherited ad loader; otherwise MainActivity opens after 1.5 seconds.
        if (CommonUtils.IsShow_ByTime()) {
            Load_Gdt_ADA(this, findViewById<FrameLayout>(R.id.splash_container), null,
                    "GDT_SPLASH_POS_ID", this,0)
        } else {
            delayIntent( 1500)
        }
    }

    private fun getPermissions() {
        // The result only matters when every permission is granted, and then it creates the app's
        // folder set; on any denial no folders are created and the flow still continues.
        PermissionX.init(this)
                .permissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.INTERNET
                )
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        FileUtils.bFolder(Constants.PATH_APP)
                        FileUtils.bFolder(Constants.PATH_VIDEO)
                        FileUtils.bFolder(Constants.PATH_AUDIO)
                        FileUtils.bFolder(Constants.PATH_IMAGE)
                        FileUtils.bFolder(Constants.PATH_FILE)
                        FileUtils.bFolder(Constants.PATH_TEMPORARY)
                        FileUtils.bFolder(Constants.PATH_APPDATA)
                    }
                }
    }

    private fun getPermissions2() {
        PermissionX.init(this)
                .permissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.INTERNET
                )
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        FileUtils.bFolder(Constants.PATH_APP)
                        FileUtils.bFolder(Constants.PATH_VIDEO)
                        FileUtils.bFolder(Constants.PATH_AUDIO)
                        FileUtils.bFolder(Constants.PATH_IMAGE)
                        FileUtils.bFolder(Constants.PATH_FILE)
                        FileUtils.bFolder(Constants.PATH_TEMPORARY)
                        FileUtils.bFolder(Constants.PATH_APPDATA)
                    }
                }
    }

    /**
     * Posts to the looper of the calling thread, which here is the main thread. finish() removes
     * the splash from the back stack, so Back in MainActivity does not return here.
     */
    internal fun delayIntent(delayMillis: Long) {
        Handler().postDelayed({
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }, delayMillis)
    }

    private fun getLiveDataBus() {
        // The observer is bound to this activity's lifecycle, so a code is handled only while the
        // splash screen is active; each posted code starts a new wx_login call.
        LiveDataBus.get().with("WX_CODE", String::class.java).observe(this, Observer { it: String? ->
            showLoadingDialog("正在登录中...")
            AudioClipRepo.wx_login(it).observe(this, object : ApiObserver<LoginBean>() {
                public override fun onFailure(code: Int, msg: String) {
                    ToastUtils.showLongToastCenter(this@SplashActivity, "登录失败")
                    hideLoadingDialog()
                }

                // The second loading message and the 1000 ms delay come before the stored values
                // are written. With delayIntent(500), MainActivity opens about 1.5 seconds after
                // the server responds.
                public override fun onSuccess(response: Response<LoginBean>) {
                    showLoadingDialog("正在验证中...")
                    Handler().postDelayed({
                        ToastUtils.showLongToastCenter(this@SplashActivity, "登录成功")
                        // Throws if the response carries no data. Otherwise it saves the token,
                        // marks the first launch as done and records the login status before
                        // navigating.
                        SpUtils.put("TAG_TOKEN", response.data!!.token)
                        SpUtils.put("FIRST_COME_APP", false)
                        SpUtils.put("LoginSatus", "UserIsLogin")
                        hideLoadingDialog()
                        delayIntent(500)
                    }, 1000)
                }
            })
        })
    }

}
