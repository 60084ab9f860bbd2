/*
 * Runs the purchase screen for one goods item. It loads the item's details, lets the user pick
 * WeChat Pay or Alipay, creates an order if none was passed in, fetches a prepay payload for that
 * order and hands it to the matching payment SDK. The order id, chosen channel and item name live
 * in fields shared by these steps. Alipay results come back through a worker thread and mHandler,
 * while WeChat success arrives as a LiveDataBus event. Both paths show the same dialog, which
 * opens OrderDetailsActivity and closes this screen.
 */
package com.belvitix.qsy.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import com.alipay.sdk.app.PayTask
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.lingcreate.net.AudioClipRepo
import com.lingcreate.net.Bean.GoodsDetailBean
import com.lingcreate.net.Bean.orderNumBean
import com.lingcreate.net.Bean.wxPayBean
import com.lingcreate.net.net.ApiObserver
import com.lingcreate.net.net.Response
import com.longgame.core.tools.LiveDataBus
import com.longgame.core.tools.ToastUtils
import com.belvitix.qsy.R
import com.belvitix.qsy.tools.CommonUtils
import com.belvitix.qsy.tools.SpUtils
import com.belvitix.qsy.tools.StatusBarUtil
import com.belvitix.qsy.tools.pay.PayResult
import com.belvitix.qsy.view.ShowBuy_KCDialog
import com.belvitix.video.base.App
import com.belvitix.video.base.BaseActivity
import com.tencent.mm.opensdk.modelpay.PayReq
import kotlinx.android.synthetic.main.activity_buy_tools.*

class BuyToolsActivity : BaseActivity() {

    // Item id from the "id" extra, used by getGoodsDetail and buy; it is 0 if the extra is absent.
    private var goodsId: Int = 0

    // -9999 means no order exists yet, so the buy button calls getOrderId first. Any other value,
    // whether passed in or returned by buy, goes straight to prepay.
    private var order_id: Int = -9999

    // Set only in getOrderId from isWxPay; the prepay calls pass their channel number directly
    // instead of reading this field.
    private var pay_way: Int = 1

    // Item name from the extras, shown as the title and forwarded to OrderDetailsActivity after
    // success; it may be null.
    private var name: String? = ""

    private var price: String = ""


    /*** true:微信支付  false :支付宝支付  */
    private var isWxPay = true


    /*** 微信支付的bean  */
    private var mWxPayBean: wxPayBean? = null

    /*** 支付宝预支付的 order_info  */
    private var order_info_Ali = ""

    /*** 支付宝预支付的 支付编号  */
    private var order_no_Ali = ""

    // The what code that tags the Alipay result message so mHandler can recognise it.
    private val SDK_PAY_FLAG = 1

    // Remembers an earlier back press: the first press opens ShowBuy_KCDialog, and any later press
    // finishes the activity.
    private var isEdit = false


    override fun initLayout(): Int {
        return R.layout.activity_buy_tools
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        StatusBarUtil.setStatusBar(this, false, false)
    }

    override fun initData() {
        goodsId = intent.getIntExtra("id", 0)
        order_id = intent.getIntExtra("order_id", -9999)
        name = intent.getStringExtra("name")

        viewTitle.text = name

        // Registered here so the WeChat success observer is in place before any payment can begin.
        getLiveDataBus()

        //获取商品详情
        var mToken = SpUtils.get("TAG_TOKEN", "")
        // The token is read from SpUtils under TAG_TOKEN with an empty default. On failure the
        // server message is toasted and the detail views keep their layout defaults.
        AudioClipRepo.getGoodsDetail(mToken, goodsId).observe(this, object : ApiObserver<GoodsDetailBean>() {
            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showLongToastCenter(this@BuyToolsActivity, msg)
            }

            override fun onSuccess(response: Response<GoodsDetailBean>) {
                // Data is asserted non-null, and both price labels get a ￥ prefix; for example, a
                // price of "29.90" is shown as ￥29.90.
                viewMoney.text = "￥${response.data!!.price}"
                bottomMoney.text = "￥${response.data!!.price}"
                viewMarketPrice11.text=response.data!!.market_price
                // Assigning flags replaces any existing paint flags with exactly strike-through
                // plus anti-aliasing.
                viewMarketPrice11.paint.flags= Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                viewTitle3.text=response.data!!.name
                viewSubname.text=response.data!!.subname
                Glide.with(this@BuyToolsActivity)
                    .load(response.data!!.image)
                    .apply(RequestOptions().transforms(CenterCrop(), RoundedCorners(10)))
                    .into(viewIm1)

            }
        })

    }

    override fun initView() {

        // The two rows act as a radio pair: each tap sets isWxPay and swaps the selected and
        // unselected icons.
        viewWxPay.setOnClickListener {
            isWxPay = true
            imWXselect.setImageResource(R.mipmap.im_selected)
            imAliselect.setImageResource(R.mipmap.im_unselect)
        }

        viewAliPay.setOnClickListener {
            isWxPay = false
            imWXselect.setImageResource(R.mipmap.im_unselect)
            imAliselect.setImageResource(R.mipmap.im_selected)
        }

    }

    override fun initClickListener() {

        imBack.setOnClickListener {
            if (isEdit){
                finish()
            }else{
                ShowBuy_KCDialog(this)
                isEdit = true
            }

        }

        // When not logged in, this opens LoginActivity. When logged in with order_id still -9999,
        // it creates an order first; otherwise it pays the existing order with the currently
        // selected channel.
        viewBuy.setOnClickListener {
            if (CommonUtils.isLogin()) {
                if (order_id != -9999) {
                    if (isWxPay) {
                        weChatPay()
                    } else {
                        aliPay()
                    }
                } else {
                    getOrderId()
                }
            } else {
                LoginActivity.startActivity(this,false)
            }

        }


    }


    /*** 提交支付订单 获取 order_id  */
    private fun getOrderId() {

         pay_way = if (isWxPay) 1 else 2  // pay_way   1微信支付   2支付宝支付

        var mToken = SpUtils.get("TAG_TOKEN", "")
        // For example, with Alipay selected, pay_way becomes 2. buy returns an order_id string,
        // which is parsed with toInt, and aliPay then prepays that order.
        AudioClipRepo.buy(mToken, goodsId,  pay_way).observe(this, object : ApiObserver<orderNumBean>() {
            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showLongToastCenter(this@BuyToolsActivity, msg)
            }

            override fun onSuccess(response: Response<orderNumBean>) {

                // Keeping the id lets a failed payment be retried from the buy button without
                // creating a second order.
                order_id = response.data!!.order_id.toInt()
                if (isWxPay) weChatPay() else aliPay()
            }
        })
    }

    /*** 支付宝支付  */
    private fun aliPay() {

        var mToken = SpUtils.get("TAG_TOKEN", "")
        // Prepay uses channel 2, and the returned info field is the Alipay order string; any
        // failure shows a generic payment-failed toast.
        AudioClipRepo.prepay(mToken,  2, order_id).observe(this, object : ApiObserver<wxPayBean>() {
            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showLongToastCenter(this@BuyToolsActivity, "支付失败！")
            }

            override fun onSuccess(response: Response<wxPayBean>) {

                order_info_Ali = response.data.info
                // payV2 runs on a worker thread, and its result map is posted to mHandler so the
                // dialog is shown on the handler's looper.
                val thread = Thread {
                    val alipay = PayTask(this@BuyToolsActivity)
                    val result = alipay.payV2(order_info_Ali, true)
                    val msg = Message()
                    msg.what = SDK_PAY_FLAG
                    msg.obj = result
                    mHandler.sendMessage(msg)
                }
                thread.start()
            }
        })
    }

    /**
     * 处理支付宝支付结果
     */
    private val mHandler:Handler = object : Handler() {
        // Only SDK_PAY_FLAG messages are handled, and obj is cast to the map from payV2. Any
        // status other than the success code leaves the screen unchanged with no message.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    val payResult = PayResult(msg.obj as Map<String?, String?>)
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    val resultInfo: String = payResult.result
                    val resultStatus: String = payResult.getResultStatus()
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        AlertDialog.Builder(this@BuyToolsActivity)
                            .setTitle("提示：")
                            .setMessage("支付成功！")
                            .setPositiveButton("确定"){dialog, which ->
                                OrderDetailsActivity.startActivity(this@BuyToolsActivity,order_id,name)
                                dialog.dismiss()
                                finish()
                            }
                            .show()

                    }
                }
            }
        }
    }


    /*** 微信支付  */
    private fun weChatPay() {

        // 获取IWXAPI的实例
        val msgApi = App.instance!!.mWxApi!!

        //判断有没有安装微信
        if (!msgApi.isWXAppInstalled()) {
            // Without the WeChat client installed, the method returns before any prepay request is
            // sent.
            ToastUtils.showLongToastCenter(this, "您还未安装微信客户端！")
            return
        }

        val mToken = SpUtils.get("TAG_TOKEN", "")
        // Prepay uses channel 1; the response is kept in mWxPayBean and copied field by field into
        // a PayReq.
        AudioClipRepo.prepay(mToken,  1, order_id).observe(this, object : ApiObserver<wxPayBean>() {
            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showLongToastCenter(this@BuyToolsActivity, "支付失败！")
            }

            override fun onSuccess(response: Response<wxPayBean>) {
                mWxPayBean = response.data

                // The request is sent from a new thread through the shared App.instance WeChat
                // API. Its outcome is not read here; success arrives through the BaseResp_Success
                // event.
                val thread = Thread {
                    //向微信发送支付请求
                    val request = PayReq()
                    //在open平台申请的APPID
                    request.appId = mWxPayBean!!.appid
                    //商户号
                    request.partnerId = mWxPayBean!!.partnerid
                    //预付单
                    request.prepayId = mWxPayBean!!.prepayid
                    //扩展字段 默认是Sign=wxpay
                    request.packageValue = mWxPayBean!!.`package`
                    //随机串
                    request.nonceStr = mWxPayBean!!.noncestr
                    //时间戳
                    request.timeStamp = mWxPayBean!!.timestamp.toString()
                    //签名
                    request.sign = mWxPayBean!!.sign

                    //向微信发送支付请求
                    App.instance!!.mWxApi!!.sendReq(request)

                }

                thread.start()
            }
        })


    }

    //接受返回信息
    private fun getLiveDataBus() {
        // The observer uses this activity as lifecycle owner. The String payload is ignored: only
        // its arrival triggers the success dialog, which opens OrderDetailsActivity with the
        // current order_id and name and then finishes.
        LiveDataBus.get().with("BaseResp_Success", String::class.java)
            .observe(this) {

                AlertDialog.Builder(this)
                    .setTitle("提示：")
                    .setMessage("支付成功！")
                    .setPositiveButton("确定"){dialog, which ->
                        OrderDetailsActivity.startActivity(this,order_id,name)
                        dialog.dismiss()
                        finish()
                    }
                    .show()

            }
    }




    companion object {

        @JvmStatic
        fun startActivity(context: Context, id:Int?,order_id: Int?,name:String?) {
            // id and order_id are forced with !!, so callers must pass non-null values; passing
            // -9999 as order_id makes the screen create a new order on buy.
            val bundle = Bundle()
            var intent = Intent(context, BuyToolsActivity::class.java)
            bundle.putInt("id", id!!)
            bundle.putString("name", name)
            bundle.putInt("order_id", order_id!!)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }


}
