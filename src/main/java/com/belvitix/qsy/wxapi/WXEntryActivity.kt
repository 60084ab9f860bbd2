/*
 * The activity has no UI: onCreate and onNewIntent both pass the incoming intent to the app-wide
 * WeChat API, which calls back into onResp, and then finish at once. onResp drops every response
 * whose errCode is not ERR_OK. It forwards a login code only when the request state matches, and
 * signals a share with the value "1".
 */
package com.belvitix.qsy.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.longgame.core.tools.LiveDataBus
import com.belvitix.video.base.App
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * WeChat hands its login and share answers to this screen: an auth code goes on to "WX_CODE", a
 * successful share on to "WX_SHARE".
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the App instance or its WeChat API has not been set yet.
        App.instance!!.mWxApi!!.handleIntent(intent, this)
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so getIntent matches the one being handled.
        setIntent(intent)
        App.instance!!.mWxApi!!.handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            return
        }
        when (resp.type) {
            // Only an auth request sent with this state puts its code on WX_CODE; other states are
            // dropped.
            ConstantsAPI.COMMAND_SENDAUTH -> if ((resp as SendAuth.Resp).state == "diandi_wx_login") {
                LiveDataBus.get().with("WX_CODE", String::class.java).value = resp.code
            }
            ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX -> LiveDataBus.get().with("WX_SHARE", String::class.java).value = "1"
        }
    }
}
