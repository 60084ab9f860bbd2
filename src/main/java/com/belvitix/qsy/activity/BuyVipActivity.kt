/*
 * Shows four VIP plans loaded from the server, lets the user pick one plan and a payment method
 * (WeChat or Alipay), then pays for it in three steps. The steps are: create an order, fetch
 * prepay data for that order, and hand that data to the matching payment SDK. The shared fields
 * vipId, isWxPay and order_id carry the choices between these steps, so getOrderId must finish
 * before aliPay or weChatPay read order_id. Success arrives in two ways: from the Alipay result
 * posted to mHandler, or from a "BaseResp_Success" LiveDataBus event for WeChat. Both lead to
 * BuyVipSuccess, which announces the purchase and closes the screen.
 */
package com.belvitix.qsy.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AlertDialog
import com.alipay.sdk.app.PayTask
import com.lingcreate.net.AudioClipRepo
import com.lingcreate.net.Bean.orderNumBean
import com.lingcreate.net.Bean.payVipBeanItem
import com.lingcreate.net.Bean.wxPayBean
import com.lingcreate.net.net.ApiObserver
import com.lingcreate.net.net.Response
import com.longgame.core.tools.LiveDataBus
import com.longgame.core.tools.ToastUtils
import com.belvitix.qsy.R
import com.belvitix.qsy.tools.SpUtils
import com.belvitix.qsy.tools.StatusBarUtil
import com.belvitix.qsy.tools.pay.PayResult
import com.belvitix.video.base.App
import com.belvitix.video.base.BaseActivity
import com.tencent.mm.opensdk.modelpay.PayReq
import kotlinx.android.synthetic.main.activity_buy_vip.*

class BuyVipActivity : BaseActivity() {

    // Static entry point so callers, including Java ones through @JvmStatic, can open this screen
    // without building the Intent themselves.
    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, BuyVipActivity::class.java))
        }
    }

    // Prepay data from the last successful WeChat prepay call; it is written on the main thread
    // and read by the background thread that builds the PayReq.
    private var mWxPayBean: wxPayBean? = null  //微信支付
    // Plan list after entries with id 0 are removed; the card click handlers index into it
    // directly, so they rely on it already holding at least four plans.
    private val mList = ArrayList<payVipBeanItem>()
    private var price = ""
    // Defaults to WeChat; it decides both the pay_way code sent with the order and which payment
    // path runs after the order is created.
    private var isWxPay = true
    // Tag that the Alipay worker thread puts on its Message and that mHandler matches on.
    private val SDK_PAY_FLAG = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        StatusBarUtil.setStatusBar(this, false, true)
    }

    override fun initLayout(): Int {
        return R.layout.activity_buy_vip
    }

    // Loads the plan list using the saved token, or an empty string if none is stored; the labels
    // and the default selection are filled only when the response arrives.
    override fun initData() {

        AudioClipRepo.lists(SpUtils.get("TAG_TOKEN", "")).observe(this, object :
            ApiObserver<List<payVipBeanItem>>() {
            override fun onSuccess(response: Response<List<payVipBeanItem>>) {

                // The !! throws if the response carries no data.
                mList.addAll(response.data!!)
                mList.removeAll { it.id == 0 }
                // Cards are filled in reverse order: with items at indices 0 to 3, card 1 shows
                // index 3 and card 4 shows index 0. The click handlers below follow the same
                // reversed mapping.
                viewtop1.setText(response.data!![3].name)
                viewtop2.setText(response.data!![2].name)
                viewtop3.setText(response.data!![1].name)
                viewtop4.setText(response.data!![0].name)
                viewCenten1.setText("￥" + response.data!![3].price)
                viewCenten2.setText("￥" + response.data!![2].price)
                viewCenten3.setText("￥" + response.data!![1].price)
                viewCenten4.setText("￥" + response.data!![0].price)
                viewBottom1.setText("原价" + response.data!![3].old_price)
                viewBottom2.setText("原价" + response.data!![2].old_price)
                viewBottom3.setText("原价" + response.data!![1].old_price)
                viewBottom4.setText("原价" + response.data!![0].old_price)

                // Preselects the plan behind card 1 (index 3), matching the vipPrice1 handler, so
                // paying without tapping a card buys that plan.
                price = mList[3].price
                vipId = mList[3].id
            }

            // The server message is shown to the user and also logged.
            override fun onFailure(code: Int, msg: String) {
                ToastUtils.showLongToastCenter(this@BuyVipActivity, msg)
                Log.e("------", msg)
            }

        })
    }

    // Subscribes to the WeChat success event as soon as the views exist, so a payment result can
    // reach this screen while it is alive.
    override fun initView() {
        getLiveDataBus()
    }

    override fun initClickListener() {
        imBack.setOnClickListener { finish() }

        // Each card handler highlights its own card and price tag, resets the other three, and
        // stores the plan behind it: card n maps to mList index 4 - n.
        vipPrice1.setOnClickListener {
            vipPrice1.setBackgroundResource(R.drawable.background_vip_selected)
            vipPrice2.setBackgroundResource(R.drawable.background_vip_unselect)
            vipPrice3.setBackgroundResource(R.drawable.background_vip_unselect)
            vipPrice4.setBackgroundResource(R.drawable.background_vip_unselect)
            viewBottom1.setBackgroundResource(R.drawable.background_viptext_selected)
            viewBottom2.setBackgroundResource(R.drawable.background_viptext_unselected)
            viewBottom3.setBackgroundResource(R.drawable.background_viptext_unselected)
            viewBottom4.setBackgroundResource(R.drawable.background_viptext_unselected)
            viewBottom1.setTextColor(resources.getColor(R.color.vip_red))

            viewBottom2.setTextColor(resources.getColor(R.color.white))
            viewBottom3.setTextColor(resources.getColor(R.color.white))
            viewBottom4.setTextColor(resources.getColor(R.color.white))
            price = mList[3].price
            vipId = mList[3].id
        }
        vipPrice2.setOnClickListener {
            vipPrice1.setBackgroundResource(R.drawable.background_vip_unselect)
            vipPrice2.setBackgroundResource(R.drawable.background_vip_selected)
            vipPrice3.setBackgroundResource(R.drawable.background_vip_unselect)
            vipPrice4.setBackgroundResource(R.drawable.background_vip_unselect)
            viewBottom1.setBackgroundResource(R.drawable.background_viptext_unselected)
            viewBottom2.setBackgroundResource(R.drawable.background_viptext_selected)
            viewBottom3.setBackgroundResource(R.drawable.background_viptext_unselected)
            viewBottom4.setBackgroundResource(R.drawable.background_viptext_unselected)
            viewBottom1.setTextColor(resources.getColor(R.color.white))
            viewBottom2.setTextColor(resources.getColor(R.color.vip_red))
            viewBottom3.setTextColor(resources.getColor(R.color.white))
            viewBottom4.setTextColor(resources.getColor(R.color.white))
            price = mList[2].price
            vipId = mList[2].id
        }
        vipPrice3.setOnClickListener {
            vipPrice1.setBackgroundResource(R.drawable.background_vip_unselect)
            vipPrice2.setBackgroundResource(R.drawable.background_vip_unselect)
            vipPrice3.setBackgroundResource(R.drawable.background_vip_selected)
            vipPrice4.setBackgroundResource(R.drawable.background_vip_unselect)
            viewBottom1.setBackgroundResource(R.drawable.background_viptext_unselected)
            viewBottom2.setBackgroundResource(R.drawable.background_viptext_unselected)
            viewBottom3.setBackgroundResource(R.drawable.background_viptext_selected)
            viewBottom4.setBackgroundResource(R.drawable.background_viptext_unselected)
            viewBottom1.setTextColor(resources.getColor(R.color.white))
            viewBottom2.setTextColor(resources.getColor(R.color.white))
            viewBottom3.setTextColor(resources.getColor(R.color.vip_red))
            viewBottom4.setTextColor(resources.getColor(R.color.white))
            price = mList[1].price
            vipId = mList[1].id
        }
        vipPrice4.setOnClickListener {
            vipPrice1.setBackgroundResource(R.drawable.background_vip_unselect)
            vipPrice2.setBackgroundResource(R.drawable.background_vip_unselect)
            vipPrice3.setBackgroundResource(R.drawable.background_vip_unselect)
            vipPrice4.setBackgroundResource(R.drawable.background_vip_selected)
            viewBottom1.setBackgroundResource(R.drawable.background_viptext_unselected)
            viewBottom2.setBackgroundResource(R.drawable.background_viptext_unselected)
            viewBottom3.setBackgroundResource(R.drawable.background_viptext_unselected)
            viewBottom4.setBackgroundResource(R.drawable.background_viptext_selected)
            viewBottom1.setTextColor(resources.getColor(R.color.white))
            viewBottom2.setTextColor(resources.getColor(R.color.white))
            viewBottom3.setTextColor(resources.getColor(R.color.white))
            viewBottom4.setTextColor(resources.getColor(R.color.vip_red))
            price = mList[0].price
            vipId = mList[0].id
        }

        //支付选择
        viewWxPay1.setOnClickListener {

            // Only the flag and the two check icons change here; nothing is sent until the submit
            // button is pressed.
            isWxPay = true
            imWXselect1.setImageResource(R.mipmap.im_selected)
            imAliselect1.setImageResource(R.mipmap.im_unselect)
        }
        viewAliPay1.setOnClickListener {

            isWxPay = false
            imWXselect1.setImageResource(R.mipmap.im_unselect)
            imAliselect1.setImageResource(R.mipmap.im_selected)
        }

        // Starts the chain order, then prepay, then SDK with the current vipId and payment choice.
        viewSubmitVip.setOnClickListener {
            getOrderId()
        }

    }


    // 1 means WeChat and 2 means Alipay; the same codes are passed literally to prepay2 in aliPay
    // and weChatPay.
    private var pay_way = 1  //1:wxapp 2:alipay

    // Starts at 1 until the plan list loads or a card is tapped.
    private var vipId = 1  //所选套餐 id

    // Set only when order creation succeeds, and read by both prepay calls.
    private var order_id = 0

    //订单
    private fun getOrderId() {
        if (isWxPay) {
            pay_way = 1
        } else {
            pay_way = 2
        }
        AudioClipRepo.vip(SpUtils.get("TAG_TOKEN", ""), vipId, pay_way)
            .observe(this, object : ApiObserver<orderNumBean?>() {
                override fun onSuccess(response: Response<orderNumBean?>) {
                    // toInt throws NumberFormatException if the server returns a non-numeric order
                    // id, and !! throws if data is null.
                    order_id = response.data!!.order_id.toInt()
                    // The payment path is chosen by isWxPay as it stands when the order succeeds,
                    // not when submit was pressed.
                    if (isWxPay) {
                        weChatPay() //微信支付
                    } else {
                        aliPay()//支付宝支付
                    }
                }

                override fun onFailure(code: Int, msg: String) {
                    ToastUtils.showLongToastCenter(this@BuyVipActivity, "订单失败！")
                }

            })
    }

    private var order_info_Ali = ""

    //支付宝支付
    private fun aliPay() {
        // Requests Alipay prepay data (method 2) for the order just created.
        AudioClipRepo.prepay2(
            SpUtils.get("TAG_TOKEN", ""), 2, order_id
        )
            .observe(this, object : ApiObserver<wxPayBean>() {
                override fun onSuccess(response: Response<wxPayBean>) {
                    order_info_Ali = response.data.info
                    // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a worker
                    // thread, and its result map is passed back to the main thread through
                    // mHandler. The true argument asks the SDK to show its loading UI.
                    Thread {
                        val alipay = PayTask(this@BuyVipActivity)
                        val result = alipay.payV2(order_info_Ali, true)
                        val msg = Message()
                        msg.what = SDK_PAY_FLAG
                        msg.obj = result
                        mHandler.sendMessage(msg)
                    }.start()
                }

                override fun onFailure(code: Int, msg: String) {
                    ToastUtils.showLongToastCenter(this@BuyVipActivity, "支付失败！")
                }

            })
    }

    // The no-argument Handler binds to the looper of the thread that creates it; this field is
    // initialised with the activity on the main thread, so handleMessage runs there and can show a
    // dialog.
    private val mHandler: Handler = object : Handler() {
        @SuppressLint("HandlerLeak")
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    val resultMap =
                        msg.obj as Map<String, String> // 注意：这个地方虽然IDE提示是强转失败但是实际不会
                    val payResult = PayResult(resultMap)
                    val resultStatus = payResult.resultStatus
                    // Only status "9000" (success) opens the success dialog; every other status,
                    // such as cancelled or failed, is ignored here without any message.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        BuyVipSuccess()
                    }
                }
            }
        }
    }

    private fun weChatPay() {
        // Stops early with a toast when WeChat is missing; the !! calls throw if the app-wide
        // WeChat API has not been set up.
        if (!App.instance!!.mWxApi!!.isWXAppInstalled) {
            //提醒用户没有安装微信
            ToastUtils.showLongToastCenter(this@BuyVipActivity, "您还未安装微信客户端！")
            return
        }
        // Requests WeChat prepay data (method 1) for the current order_id.
        AudioClipRepo.prepay2(
            SpUtils.get("TAG_TOKEN", ""), 1, order_id
        ).observe(this, object : ApiObserver<wxPayBean?>() {
            override fun onSuccess(response: Response<wxPayBean?>) {
                mWxPayBean = response.data
                Thread {
                    val req = PayReq()
                    // Every PayReq field is copied from the prepay response; the timestamp is
                    // converted to a String because PayReq stores it as text.
                    req.appId = mWxPayBean!!.appid
                    // 微信商家id
                    req.partnerId = mWxPayBean!!.partnerid
                    // 预支付码
                    req.prepayId = mWxPayBean!!.prepayid
                    // 扩展字段
                    req.packageValue = mWxPayBean!!.`package`
                    // 随机字符串
                    req.nonceStr = mWxPayBean!!.noncestr
                    // 时间戳
                    req.timeStamp = mWxPayBean!!.timestamp.toString()
                    // 签名
                    req.sign = mWxPayBean!!.sign
                    // sendReq only launches WeChat and does not report the payment outcome; this
                    // screen learns of success only through the "BaseResp_Success" event.
                    App.instance!!.mWxApi!!.sendReq(req) // 微信支付調取
                }.start()
            }

            override fun onFailure(code: Int, msg: String) {
                ToastUtils.showLongToastCenter(this@BuyVipActivity, "支付失败！")
            }

        })
    }


    // The observer is tied to this activity's lifecycle, and any value posted under the key opens
    // the success dialog; the value itself is ignored.
    private fun getLiveDataBus() {
        LiveDataBus.get()
            .with("BaseResp_Success", String::class.java)
            .observe(this, { BuyVipSuccess() })
    }

    // Waits for the user to confirm; on confirm it posts "1" under "BuyVip_Success" so other
    // observers can refresh the VIP state, then closes this screen.
    private fun BuyVipSuccess() {
        AlertDialog.Builder(this@BuyVipActivity)
            .setTitle("提示：")
            .setMessage("支付成功！")
            .setPositiveButton(
                "确定"
            ) { dialog, which ->
                LiveDataBus.get().with("BuyVip_Success").setValue("1")
                dialog.dismiss()
                // Finishing after the broadcast lets observers see the event before this screen
                // goes away.
                finish()
            }
            .show()
    }


}
