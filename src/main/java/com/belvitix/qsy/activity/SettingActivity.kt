/*
 * Settings screen whose behaviour all lives in click handlers wired by initClickListener. Two rows
 * open AgreementActivity with different title strings, and one opens SkinActivity. Logout clears
 * stored login state, broadcasts LOGIN_OUT and returns to LoginActivity. The version row asks the
 * server for the latest version and, when it is newer than the installed build, passes the result
 * to showUpData after a short delay. initView and initData are empty.
 */
package com.belvitix.qsy.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.view.View
import com.king.app.updater.AppUpdater
import com.lingcreate.net.Bean.UpDataBean
import com.lingcreate.net.net.ApiObserver
import com.lingcreate.net.net.Response
import com.longgame.core.tools.LiveDataBus
import com.longgame.core.tools.ToastUtils
import com.belvitix.qsy.R
import com.belvitix.qsy.SkinActivity
import com.belvitix.qsy.tools.FileManger
import com.belvitix.qsy.tools.SpUtils
import com.belvitix.qsy.tools.StatusBarUtil
import com.belvitix.qsy.view.ShowUpdataDialog
import com.belvitix.video.base.BaseActivity
import kotlinx.android.synthetic.main.activity_setting.*

class SettingActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        StatusBarUtil.setStatusBar(this, false, false)
    }

    override fun initLayout(): Int {
        return R.layout.activity_setting
    }


    override fun initClickListener() {
        view_FW.setOnClickListener { v: View? ->
            AgreementActivity.startActivity(
                this,
                "服务协议"
            )
        }
        view_ys.setOnClickListener { v: View? ->
            AgreementActivity.startActivity(
                this,
                "隐私协议"
            )
        }
        // The three preferences are reset before LOGIN_OUT is posted, so any listener reacting to
        // the event reads the logged-out values.
        view_tc.setOnClickListener { v: View? ->
            SpUtils.put("LoginSatus", "UserNotLogin")
            SpUtils.put("VIP_LEVEL_SATUSL", 0)
            SpUtils.put("TAG_TOKEN", "")
            LiveDataBus.get().with("LOGIN_OUT").value = "1"
            ToastUtils.showLongToastCenterCenter(this, "已退出登录！")
            LoginActivity.startActivity(this, true)
            // Settings closes only after LoginActivity has been started.
            finish()
        }
        im_back.setOnClickListener { v: View? -> finish() }
        view_bb.setOnClickListener { v: View? ->
            com.lingcreate.net.AudioClipRepo.getVersion()
                .observe(this, object : ApiObserver<UpDataBean?>() {
                    override fun onSuccess(response: Response<UpDataBean?>) {
                        // Only a strictly greater server version offers an update: server 12
                        // against installed 12 falls to the no-new-version toast.
                        if (response.data!!.an_version > FileManger.getVersionCode(this@SettingActivity)) {
                            val handler = Handler()
                            // The handler binds to the calling thread's looper, and showUpData
                            // runs 200 ms later with the fetched bean.
                            handler.postDelayed({ showUpData(response.data!!) }, 200)
                        } else {
                            ToastUtils.showLongToastCenterCenter(
                                this@SettingActivity,
                                "暂无新版本！"
                            )
                        }
                    }

                    override fun onFailure(code: Int, msg: String) {
                        ToastUtils.showLongToastCenter(this@SettingActivity, msg)
                    }
                })
        }
        // SkinActivity receives a drawable resource id as its argument.
        chg_skin.setOnClickListener { v: View? ->
            SkinActivity.startActivity(
                this,
                R.drawable.icon_check_btn_f
            )
        }
    }

    // Builds the update dialog from an_desc; on confirm AppUpdater starts fetching
    // an_download_link and a toast reports the background upgrade.
    fun showUpData(bean: UpDataBean?) {
        ShowUpdataDialog(this, bean!!.an_desc, ShowUpdataDialog.OnDiaClickListener {
            AppUpdater(this@SettingActivity, bean!!.an_download_link).start()
            ToastUtils.showLongToastCenter(this@SettingActivity, "后台升级中！")
        })
    }

    companion object {
        /**
         * Plain launcher that starts SettingActivity with no extras.
         */
        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent(context, SettingActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initView() {
    }

    override fun initData() {
    }
}
