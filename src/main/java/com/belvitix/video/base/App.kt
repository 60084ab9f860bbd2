/*
 * Application subclass that exposes itself through a synchronized companion getter and holds the
 * current skin as a drawable resource id. In onCreate it sets the orange skin, initialises the ad
 * manager and creates and registers the WeChat API object. It re-registers that object whenever
 * the refresh broadcast arrives, so mWxApi must exist before the receiver is registered.
 */
package com.belvitix.video.base

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.qq.e.comm.managers.GDTADManager
import com.qq.e.comm.managers.setting.GlobalSetting
import com.belvitix.qsy.R
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class App: Application() {

    companion object {
        private var appInstance: App? = null
        /**
         * Null until onCreate has run, so callers must handle a null instance.
         */
        val instance: App?
            @Synchronized get() = appInstance
    }

    var mWxApi: IWXAPI? = null
    val SKIN_BLUE = R.drawable.icon_check_btn_t_blue
    val SKIN_BLACK = R.drawable.icon_check_btn_t
    val SKIN_ORG = R.drawable.icon_check_btn_t_org
    val SKIN_SUM = R.drawable.icon_check_btn_t_sum
    /**
     * Normally holds one of the four SKIN_* drawable ids, but setSkin stores whatever Int it is
     * given.
     */
    var skinType: Int? = SKIN_BLUE

    fun setSkin(skin: Int){
        skinType = skin
    }

    fun setSkinBlue(){
        skinType = SKIN_BLUE
    }
    fun setSkinOrg(){
        skinType = SKIN_ORG
    }
    fun setSkinSum(){
        skinType = SKIN_SUM
    }
    fun setSkinBlack(){
        skinType = SKIN_BLACK
    }

    override fun onCreate() {
        super.onCreate()
        appInstance = this

        // The skin is set to orange at every start, replacing the SKIN_BLUE initial value.
        setSkinOrg()
        //腾讯广告联盟
        GDTADManager.getInstance().initWith(this, "YOUR_GDT_APP_ID")
        GlobalSetting.setChannel(1)
        //媒体开启
        GlobalSetting.setEnableMediationTool(true)


        //注册微信分享
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        mWxApi!!.registerApp("YOUR_WECHAT_APP_ID")
        registerReceiver(
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    mWxApi!!.registerApp("YOUR_WECHAT_APP_ID")
                }
            },
            IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
        )
    }

}
