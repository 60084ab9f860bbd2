/*
 * Runs the login screen. It starts WeChat authorization, listens on the LiveDataBus "WX_CODE"
 * channel for the returned code and trades that code for a login through AudioClipRepo.wx_login.
 * On success it saves the returned user fields with SpUtils, posts "LOGIN_SUCCESS" and opens
 * MainActivity. The "type" extra set by startActivity decides how the exit button and the back key
 * behave: they either finish only this screen or need two presses within 2000 ms to finish every
 * activity that ActivityManager tracks.
 */
package com.belvitix.qsy.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.lingcreate.net.AudioClipRepo
import com.lingcreate.net.Bean.LoginBean
import com.lingcreate.net.net.ApiObserver
import com.lingcreate.net.net.Response
import com.longgame.core.tools.LiveDataBus
import com.longgame.core.tools.ToastUtils
import com.belvitix.qsy.MainActivity
import com.belvitix.qsy.R
import com.belvitix.qsy.tools.ActivityManager
import com.belvitix.qsy.tools.SpUtils
import com.belvitix.qsy.tools.StatusBarUtil
import com.belvitix.video.base.App
import com.belvitix.video.base.BaseActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth

public class LoginActivity : BaseActivity() {

    /**
     * Stays true for 2000 ms after the first exit press; a second press inside that window
     * finishes all activities.
     */
    private var mIsExit: Boolean = false
    /**
     * Read from the "type" extra in initData; when it is false, leaving this screen just finishes
     * it.
     */
    private var mIsExitALL: Boolean = false

    override fun initLayout(): Int {
        return R.layout.activity_login
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)

        // 设置状态栏颜色
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        StatusBarUtil.setStatusBar(this, false, true)
    }

    override fun initView() {}

    override fun initData() {

        getLiveDataBus()

        // Defaults to false, so a launch without the extra makes both exit paths call finish().
        mIsExitALL = intent.getBooleanExtra("type", false)
    }

    override fun initClickListener() {

        // Uses the same logic as onKeyDown. For example, a tap at 0 ms shows the toast, a tap at
        // 1500 ms finishes all activities, and a tap at 2500 ms shows the toast again.
        findViewById<TextView>(R.id.viewTuiChu).setOnClickListener {
            if (mIsExitALL) {
                if (mIsExit) {
                    ActivityManager.getInstance().finishAllActivity()
                } else {
                    ToastUtils.showShortToast(this@LoginActivity, "再按一次退出")
                    mIsExit = true
                    // The reset runs on the looper of the click thread, which is the main thread.
                    Handler().postDelayed({ mIsExit = false }, 2000)
                }
            } else {
                finish()
            }
        }

        findViewById<RelativeLayout>(R.id.viewLogin).setOnClickListener {
            Login()
        }

        findViewById<RelativeLayout>(R.id.viewLoginzh).setOnClickListener {
            ZhangHaoActivity.startActivity(this)
        }
    }

    /**
     * 微信登录
     */
    private fun Login() {

        // The !! calls throw if App.instance or its mWxApi is null.
        if (!App.instance!!.mWxApi!!.isWXAppInstalled()) {
            ToastUtils.showLongToastCenter(this@LoginActivity, "您还未安装微信客户端！")
            return
        }

        // The scope asks WeChat for user info; WeChat returns the state value with the
        // authorization response.
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "diandi_wx_login"
        App.instance!!.mWxApi!!.sendReq(req)
    }

    private fun getLiveDataBus() {
        // 监听微信授权返回的code
        LiveDataBus.get().with("WX_CODE", String::class.java)
                .observe(this, Observer<String> {

                        showLoadingDialog("正在登录中...")

                        AudioClipRepo.wx_login(it).observe(this@LoginActivity, object : ApiObserver<LoginBean>() {
                            override fun onSuccess(response: Response<LoginBean>) {

                                showLoadingDialog("正在验证中...")

                                // Saving the result and moving to the next screen wait 1000 ms
                                // behind the "正在验证中" dialog.
                                Handler().postDelayed(({
                                    ToastUtils.showLongToastCenter(this@LoginActivity, "登录成功")

                                    // The !! throws if a successful response carries no data.
                                    val lb = response.data!!

                                    SpUtils.put("TAG_TOKEN", lb.token)
                                    // An isvip of 1 maps to "UserIsVip"; any other value maps to
                                    // "UserIsLogin".
                                    if (lb.isvip == 1) {
                                        SpUtils.put("LoginSatus", "UserIsVip")
                                    } else {
                                        SpUtils.put("LoginSatus", "UserIsLogin")
                                    }
                                    SpUtils.put("USER_NICKNAME", lb.nickname)
                                    SpUtils.put("USER_AVATAR", lb.avatar)
                                    SpUtils.put("USER_EXPIRE", lb.expire)
                                    SpUtils.put("USER_LEVELNAME", lb.levelname)
                                    SpUtils.put("VIP_LEVEL_SATUSL", lb.level)

                                    // The ?. skips the post when with() returns null.
                                    LiveDataBus.get().with("LOGIN_SUCCESS")?.value = "1"

                                    hideLoadingDialog()
                                    startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                                    finish()

                                }), 1000)
                            }

                            override fun onFailure(code: Int, msg: String?) {
                                ToastUtils.showLongToastCenter(this@LoginActivity, "登录失败")
                                hideLoadingDialog()
                            }
                        })
                })
    }

    /**
     * Only the first key-down of the back key is handled, so auto-repeats from a held key are
     * ignored; the method returns false for every key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            if (mIsExitALL) {
                if (mIsExit) {
                    ActivityManager.getInstance().finishAllActivity()
                } else {
                    ToastUtils.showShortToast(this@LoginActivity, "再按一次退出")
                    mIsExit = true
                    Handler().postDelayed({ mIsExit = false }, 2000)
                }
            } else {
                finish()
            }
        }
        return false
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context, type: Boolean?) {
            val bundle = Bundle()
            val intent = Intent(context, LoginActivity::class.java)
            // The !! throws when a caller passes a null type.
            bundle.putBoolean("type", type!!)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
