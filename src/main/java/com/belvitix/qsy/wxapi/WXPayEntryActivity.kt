/*
 * The activity has no UI: it hands each incoming intent to the app-wide WeChat API and closes at
 * once. onResp acts only on payment responses. Success posts "1" on BaseResp_Success; any other
 * errCode, user cancel included, shows a failure toast.
 */
package com.belvitix.qsy.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.longgame.core.tools.LiveDataBus
import com.longgame.core.tools.ToastUtils
import com.belvitix.video.base.App
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * WeChat hands its payment answer to this screen: a paid order goes on to "BaseResp_Success".
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.instance!!.mWxApi!!.handleIntent(intent, this)
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        App.instance!!.mWxApi!!.handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        if (resp.type != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            LiveDataBus.get().with("BaseResp_Success", String::class.java).value = "1"
        } else {
            // Failures post nothing on the bus, so observers of BaseResp_Success hear only of
            // success.
            ToastUtils.showLongToastCenter(this, "支付失败")
        }
    }
}
