/*
 * Shows one goods item's images in a two-column grid and lets the user like it, copy its title,
 * open its album, share it to WeChat and save every image to the device. Launch goes through
 * startActivity in the companion, whose "id" and "title" extras initData reads. initData then
 * fetches the like state, builds the grid and loads the detail that fills mList. mList backs the
 * adapter, the download batch and its completion check, while successCount and sizeNub drive the
 * save button's progress text. Saving is gated by goXC, login, VIP status or free times, and a
 * WX_SHARE bus event can also start a download.
 */
package com.belvitix.qsy

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.lingcreate.net.AudioClipRepo
import com.lingcreate.net.Bean.GoodsDetailBean
import com.lingcreate.net.Bean.ThumbRecordBean
import com.lingcreate.net.Bean.TimesBean
import com.lingcreate.net.Bean.shareBean
import com.lingcreate.net.net.ApiObserver
import com.lingcreate.net.net.Response
import com.longgame.core.tools.LiveDataBus
import com.longgame.core.tools.SingleMediaScanner
import com.longgame.core.tools.ToastUtils
import com.belvitix.qsy.activity.BuyVipActivity
import com.belvitix.qsy.activity.CheckImgActivity
import com.belvitix.qsy.activity.LoginActivity
import com.belvitix.qsy.activity.good_details.GoodDetailsActivity
import com.belvitix.qsy.adapter.ImgListQuickAdapter
import com.belvitix.qsy.base.ADA_JL_BaseActivity
import com.belvitix.qsy.tools.AverageGapItemDecoration
import com.belvitix.qsy.tools.CommonUtils
import com.belvitix.qsy.tools.Constants
import com.belvitix.qsy.tools.FileManger
import com.belvitix.qsy.tools.SpUtils
import com.belvitix.qsy.tools.StatusBarUtil
import com.belvitix.qsy.tools.WxShareUtils
import com.belvitix.qsy.view.ProgressButton
import com.belvitix.qsy.view.ShowSaveVideoDialog
import com.belvitix.qsy.view.showWeChatDialog
import java.text.SimpleDateFormat
import java.util.Date

class ImgDwonActivity : ADA_JL_BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //此页面强制竖屏的
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        StatusBarUtil.setStatusBar(this, false, false)
    }

    override fun initLayout(): Int {
        return R.layout.activity_img_dwon
    }

    /**
     * Created in initRecyclerView. initImgData's reply dereferences it with !!, so the grid must
     * exist before that reply arrives.
     */
    private var mAdapter: ImgListQuickAdapter? = null
    /**
     * Set from the isThumb reply in initData: true on success, false on failure. The thumbLayout
     * click handler reads it to choose between payThumb and rmThumb.
     */
    private var thumed = false //此时是否点过赞
    private var mVideoPath: String = ""
    private var mTitle: String? = ""
    /**
     * Read from the "id" extra and 0 when the extra is missing. Every like, detail and preview
     * call uses it.
     */
    private var goodsId: Int? = 0
    /**
     * Always 0 here. Kotlin runs property initializers in declaration order, so the fields below
     * that copy it all start at 0.
     */
    private var Prossid: Int? = 0
    /**
     * Reset to 0 by dwonImg and raised once per image after its media scan. It is compared with
     * mList.size to detect a finished batch.
     */
    var successCount: Int? = Prossid
    /**
     * Image count from the last detail load. It is the denominator of the save button's progress
     * text, for example 2/5.
     */
    var sizeNub: Int? = Prossid
    /**
     * Once true, the save button opens a system image picker instead of downloading again. Only
     * the completion branch in downloadImage sets it.
     */
    var goXC: Boolean? = false//点击过相册了 改变按钮引导用户
    /**
     * Album id from the detail reply. Together with goods.zj it decides albumLayout's visibility,
     * and the album button fetches the detail for this id.
     */
    private var zjid: Int? = Prossid

    /**
     * Keeps a reference to the activity for code inside anonymous objects, such as the share
     * Thread, where this would mean that object.
     */
    var that = this
    /**
     * 取消赞
     */
    private fun rmThumb() {
        // Fresh animation objects are loaded on every call, so the listener set below belongs only
        // to this call's zoomin.
        val zoomIn: Animation = AnimationUtils.loadAnimation(this, R.anim.zoomin)
        val zoomOut: Animation = AnimationUtils.loadAnimation(this, R.anim.zoomout)
        // The icon swaps to the un-liked heart midway (at the end of zoomin) before the server
        // answers; onFailure drops that swap and restores the liked heart.
        thumed = false
        findViewById<ImageView>(R.id.thumbBtn).startAnimation(zoomIn)
        zoomIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                findViewById<ImageView>(R.id.thumbBtn).setImageResource(R.drawable.g_ht)
                findViewById<ImageView>(R.id.thumbBtn).startAnimation(zoomOut)
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        // On success the count shown is the one returned by the server, not a local decrement of
        // the old count.
        AudioClipRepo.rmThumb(SpUtils.get("TAG_TOKEN", ""), goodsId!!)
            .observe(this, object : ApiObserver<GoodsDetailBean>() {
                override fun onFailure(code: Int, message: String?) {
                    thumed = true
                    zoomIn.setAnimationListener(null)
                    findViewById<ImageView>(R.id.thumbBtn).setImageResource(R.drawable.g_ht_r)
                }

                override fun onSuccess(response: Response<GoodsDetailBean>) {
                    thumed = false
                    val thumb = response.data!!.thumb
                    // Counts of 10000 or more are shown in units of ten thousand with one decimal.
                    // For example, 12345 becomes 1.2345 and is printed as 1.2w, while 9999 stays
                    // 9999.
                    if (thumb >= 10000) {
                        findViewById<TextView>(R.id.detailThumb).text =
                            String.format("%.1fw", thumb.toDouble() / 10000)
                    } else {
                        findViewById<TextView>(R.id.detailThumb).text = thumb.toString()
                    }
                }
            })
    }

    /**
     * 点赞
     */
    private fun payThumb() {
        // Mirrors rmThumb with the icons swapped. It sets thumed to true before sending, switches
        // to the filled heart g_ht_r at the end of zoomin, and on failure detaches that switch and
        // restores g_ht.
        val zoomIn: Animation = AnimationUtils.loadAnimation(this, R.anim.zoomin)
        val zoomOut: Animation = AnimationUtils.loadAnimation(this, R.anim.zoomout)
        thumed = true
        findViewById<ImageView>(R.id.thumbBtn).startAnimation(zoomIn)
        zoomIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                findViewById<ImageView>(R.id.thumbBtn).setImageResource(R.drawable.g_ht_r)
                findViewById<ImageView>(R.id.thumbBtn).startAnimation(zoomOut)
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        AudioClipRepo.payThumb(SpUtils.get("TAG_TOKEN", ""), goodsId!!)
            .observe(this, object : ApiObserver<GoodsDetailBean>() {
                override fun onFailure(code: Int, message: String?) {
                    thumed = false
                    zoomIn.setAnimationListener(null)
                    findViewById<ImageView>(R.id.thumbBtn).setImageResource(R.drawable.g_ht)
                }

                override fun onSuccess(response: Response<GoodsDetailBean>) {
                    thumed = true
                    val thumb = response.data!!.thumb
                    // Same formatting as in rmThumb, so 25000 is shown as 2.5w.
                    if (thumb >= 10000) {
                        findViewById<TextView>(R.id.detailThumb).text =
                            String.format("%.1fw", thumb.toDouble() / 10000)
                    } else {
                        findViewById<TextView>(R.id.detailThumb).text = thumb.toString()
                    }
                }
            })
    }

    /**
     * initRecyclerView runs before initImgData because the detail reply notifies mAdapter through
     * !!. The isThumb request is independent and only sets the icon and thumed.
     */
    override fun initData() {
        goodsId = intent.getIntExtra("id", 0)
        mTitle = intent.getStringExtra("title")
        AudioClipRepo.isThumb(SpUtils.get("TAG_TOKEN", ""), goodsId!!)
            .observe(this, object : ApiObserver<ThumbRecordBean>() {
                // Any successful isThumb reply counts as liked; the reply body is not inspected.
                override fun onSuccess(response: Response<ThumbRecordBean>) {
                    thumed = true
                    findViewById<ImageView>(R.id.thumbBtn).setImageResource(R.drawable.g_ht_r)
                }

                // A failure reply, whatever its code, is treated as not liked.
                override fun onFailure(code: Int, message: String?) {
                    thumed = false
                    findViewById<ImageView>(R.id.thumbBtn).setImageDrawable(
                        resources.getDrawable(
                            R.drawable.g_ht
                        )
                    )
                }
            })
        //构造片单列表
        initRecyclerView()
        //图片信息
        initImgData()
        //数据总线
        getLiveDataBus()
    }


    override fun initView() {
        // mTitle is set in initData, so the title appears only if initData has run before this.
        findViewById<TextView>(R.id.viewTitle).text = mTitle
        initGg()
    }

    /**
     * init_GDT's finish callback starts a download batch, but dwonImg does nothing if mList is
     * still empty at that moment. Errors from init_GDT are ignored.
     */
    private fun initGg() {
        init_GDT(object : OnFinishListener {
            override fun onOnError(code: Int, message: String?) {

            }

            override fun onOnFinsh() {
                dwonImg()
            }
        })
    }

    override fun initClickListener() {
        findViewById<RelativeLayout>(R.id.imBack).setOnClickListener {
            finish()
        }
        findViewById<RelativeLayout>(R.id.thumbLayout).setOnClickListener {
            // thumed decides the direction. Each request sets it as it is sent and puts it back if
            // it fails, so two quick taps before a reply never send the same request.
            if (thumed) rmThumb() else payThumb()
        }
        findViewById<Button>(R.id.copyTitle).setOnClickListener {
            // Copies the title as currently shown in viewTitle to the clipboard as plain text
            // under the label 文案.
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip: ClipData = ClipData.newPlainText("文案", findViewById<TextView>(R.id.viewTitle).text)
            clipboard.setPrimaryClip(clip)
            ToastUtils.showLongToastCenter(this, "复制文案成功")
        }
        findViewById<ImageView>(R.id.albumBtn).setOnClickListener {
            // Uses whatever zjid holds at click time, which is 0 until initImgData's reply sets
            // it. On success, the returned detail's own id and name open GoodDetailsActivity.
            zjid?.let { it1 ->
                AudioClipRepo.getGoodsDetail(SpUtils.get("TAG_TOKEN", ""), it1)
                    .observe(this, object : ApiObserver<GoodsDetailBean>() {
                        override fun onSuccess(response: Response<GoodsDetailBean>) {
                            val goods = response.data!!
                            GoodDetailsActivity.startActivity(this@ImgDwonActivity, goods.id, goods.name);
                        }

                        override fun onFailure(code: Int, message: String?) {
                            ToastUtils.showLongToastCenter(this@ImgDwonActivity, message)
                        }

                    })
            }
        }
        findViewById<ImageView>(R.id.shareBtn).setOnClickListener {
            // showWeChatDialog hands back the chosen WeChat scene. share() then fetches the link,
            // title, intro and image used for the web share.
            showWeChatDialog(this) { wxScene ->
                AudioClipRepo.share().observe(this@ImgDwonActivity, object : ApiObserver<shareBean>() {
                    override fun onSuccess(response: Response<shareBean>) {
                        // shareWeb is called from a new Thread, which is why that is passed
                        // instead of this; inside this object, this would be the Thread.
                        object : Thread() {
                            override fun run() {
                                super.run()
                                val data = response.data!!
                                WxShareUtils.shareWeb(
                                    that,
                                    data.app_share_link,
                                    data.app_share_title,
                                    data.app_share_intro,
                                    data.app_share_image,
                                    wxScene
                                )
                            }
                        }.start()
                    }

                    override fun onFailure(code: Int, message: String?) {
                        ToastUtils.showLongToastCenter(that, message)
                    }
                })
            }

        }
        // Branches are checked in order. After a finished batch (goXC) it opens an image picker, a
        // logged-in VIP downloads at once, a logged-in non-VIP gets the free-times dialog, and
        // anyone else is sent to LoginActivity.
        findViewById<ProgressButton>(R.id.viewSave_).setOnClickListener {
            if (goXC!!) {
                //点击过相册了
                val intent = Intent()
                intent.type = "image/*"
                intent.action = Intent.ACTION_GET_CONTENT
                startActivity(intent)
            } else if (CommonUtils.isLogin()) {
                if (CommonUtils.isVip()) {
                    dwonImg()
                } else {
                    // Queries freeTimes with "see" and 0, unlike the "inc" and 1 call made after a
                    // WeChat share. The reply's times value is handed to the dialog.
                    AudioClipRepo.freeTimes(SpUtils.get("TAG_TOKEN", ""), "see", 0)
                        .observe(this@ImgDwonActivity, object : ApiObserver<TimesBean>() {
                            override fun onSuccess(response: Response<TimesBean>) {

                                //免费次数
                                val data = response.data!!
                                val freetime = data.times
                                //传送一个接口


                                ShowSaveVideoDialog(
                                    this@ImgDwonActivity,
                                    freetime,
                                    ShowSaveVideoDialog.OnDiaClickListener { type ->
                                        when (type) {
                                            // TAG_VIP opens the VIP purchase page and TAG_GG calls
                                            // Load_gdt. TAG_Free downloads when times is above 0
                                            // and otherwise calls showWechat.
                                            Constants.TAG_VIP -> BuyVipActivity.startActivity(this@ImgDwonActivity)
                                            Constants.TAG_GG -> {
                                                Load_gdt()
                                            }
                                            Constants.TAG_Free -> if (data.times > 0) dwonImg() else {
                                                showWechat()
                                            }
                                        }
                                    })

                            }

                            override fun onFailure(code: Int, message: String?) {
                                ToastUtils.showLongToastCenter(this@ImgDwonActivity, message)
                            }
                        })
                }
            } else {
                LoginActivity.startActivity(this, false)
            }

        }

    }

    /**
     * Clears before adding, so a repeated load replaces the list instead of appending to it.
     * sizeNub is taken right after, so the progress text matches the new list.
     */
    private fun initImgData() {
        AudioClipRepo.getGoodsDetail(SpUtils.get("TAG_TOKEN", ""), goodsId!!)
            .observe(this, object : ApiObserver<GoodsDetailBean>() {
                override fun onFailure(code: Int, message: String?) {
                    ToastUtils.showLongToastCenter(this@ImgDwonActivity, message)
                }

                override fun onSuccess(response: Response<GoodsDetailBean>) {
                    mList.clear()
                    val goods = response.data!!
                    mList.addAll(goods.card_res.vrs_image)
                    sizeNub = mList.size
                    mAdapter!!.notifyDataSetChanged()
                    val thumb = goods.thumb
                    if (thumb >= 10000) {
                        findViewById<TextView>(R.id.detailThumb).text =
                            String.format("%.1fw", thumb.toDouble() / 10000)
                    } else {
                        findViewById<TextView>(R.id.detailThumb).text = thumb.toString()
                    }
                    zjid = goods.zjid
                    // The album row shows only when zj is 1 and zjid is above 0. Otherwise it is
                    // set INVISIBLE, which keeps its space in the layout.
                    if (goods.zj == 1) {
                        zjid!!.let {
                            if (it > 0) {
                                findViewById<RelativeLayout>(R.id.albumLayout).visibility = View.VISIBLE

                            } else {
                                findViewById<RelativeLayout>(R.id.albumLayout).visibility = View.INVISIBLE
                            }
                        }
                    } else {
                        findViewById<RelativeLayout>(R.id.albumLayout).visibility = View.INVISIBLE
                    }
                }
            })
    }

    /**
     * Two columns. Change animations are turned off so that rebinding an item does not cross-fade
     * its image.
     */
    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.viewRecyclerView).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.viewRecyclerView).addItemDecoration(
            AverageGapItemDecoration(
                12F,
                3F,
                12F
            )
        )
        (findViewById<RecyclerView>(R.id.viewRecyclerView).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        mAdapter = ImgListQuickAdapter(this, mList)
        findViewById<RecyclerView>(R.id.viewRecyclerView).adapter = mAdapter
        // Opens CheckImgActivity with the goods id and the tapped grid position.
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            CheckImgActivity.startActivity(this, goodsId!!, position)
        }

    }

    /**
     * Image URLs from the detail's card_res.vrs_image, in reply order. Their indices become the
     * 1-based file-name prefixes in dwonImg.
     */
    val mList: MutableList<String> = arrayListOf()
    /**
     * Starts one download per URL at once, without waiting between them. successCount is reset
     * first so the completion check counts only this batch. An empty list does nothing and leaves
     * the button as it is.
     */
    fun dwonImg() {
        if (mList.size > 0) {
            successCount = 0
            for (i in mList.indices) {
                //文件名
                val imgName =
                    SimpleDateFormat("MM月dd日HH时mm分ss秒").format(Date(System.currentTimeMillis())) + "图片下载." +
                            FileManger.getFormatName(mList.get(i)) //获取后缀名字 .jpg/.png

                // The timestamp only goes down to seconds, so images in one batch usually share
                // it. The 1-based index passed here becomes a file-name prefix that keeps them
                // apart; for example, the third image's file name starts with 3.
                downloadImage(mList[i], imgName, i + 1)
            }
        }
    }



    /**
     * Called once per image, so every call in the batch reapplies the disabled state and the
     * 1/sizeNub text. The file is written under Constants.PATH_VIDEO as position plus fileName,
     * and the same path is later given to the media scanner.
     */
    private fun downloadImage(imageURL: String, fileName: String, position: Int?) {
        // The button is disabled for the whole batch; it is re-enabled by the completion branch,
        // or by an error so that the user can save again.
        findViewById<ProgressButton>(R.id.viewSave_).isClickable = false
        findViewById<ProgressButton>(R.id.viewSave_).text = "图片下载中...1/" + sizeNub
        AndroidNetworking.download(imageURL, Constants.PATH_VIDEO + "/", position.toString() + fileName)
            .setPriority(Priority.HIGH)
            .build()
            .setDownloadProgressListener { bytesDownloaded, totalBytes -> }
            .startDownload(object : DownloadListener {
                override fun onDownloadComplete() {
                    Log.e("----", position.toString())
                    // successCount counts the completions of the batch that dwonImg last started.
                    runOnUiThread {
                        // The count rises only after SingleMediaScanner reports back, so an image
                        // counts as saved once the scan of its path has finished.
                        SingleMediaScanner(this@ImgDwonActivity, Constants.PATH_VIDEO + "/" + position + fileName) {
                            successCount = successCount!! + 1
                            // done keeps this completion's own count. The posted check runs later,
                            // when other completions may already have raised successCount. Using
                            // the copy means exactly one check sees the full size; with 3 images,
                            // only the third completion's check finds 3.
                            val done = successCount
                            findViewById<ProgressButton>(R.id.viewSave_).text =
                                "图片下载中..." + successCount + "/" + sizeNub
                            findViewById<ProgressButton>(R.id.viewSave_).post {
                                // Completion is detected by count, not by order: downloads finish
                                // in any order, and only the last one scanned counts up to
                                // mList.size. If any download fails the count never
                                // reaches the size; the error re-enables the button instead.
                                if (done == mList.size) {
                                    //完成
                                    findViewById<ProgressButton>(R.id.viewSave_).text = "图片已保存至相册"
                                    findViewById<ProgressButton>(R.id.viewSave_).setBackgroundResource(R.drawable.background_blue);
                                    findViewById<ProgressButton>(R.id.viewSave_).isClickable = true
                                    goXC = true
                                    // Runs once per finished batch, after goXC has switched the
                                    // button to picker mode.
                                    desTimes()
                                }
                            }

                        }

                    }
                }

                // Each failed image resets the text and re-enables the button. The rest of the
                // batch keeps downloading and can still overwrite the text with progress.
                override fun onError(error: ANError?) {
                    runOnUiThread {
                        findViewById<ProgressButton>(R.id.viewSave_).text = "下载失败~"
                        findViewById<ProgressButton>(R.id.viewSave_).isClickable = true
                        ToastUtils.showLongToastCenterCenter(this@ImgDwonActivity, "下载失败！")
                    }
                }
            })
    }

    /**
     * 订阅单个事件 举例子 也可以订阅多个
     */
    private fun getLiveDataBus() {
        // Observed with this activity as lifecycle owner, so events are delivered only while it is
        // at least started. Each WX_SHARE event calls freeTimes with "inc" and 1. A reply state of
        // 1 starts a download batch; any other state only shows a toast.
        LiveDataBus.get().with("WX_SHARE", String::class.java)
            .observe(this@ImgDwonActivity, Observer<String> {
                AudioClipRepo.freeTimes(SpUtils.get("TAG_TOKEN", ""), "inc", 1)
                    .observe(this@ImgDwonActivity, object : ApiObserver<TimesBean>() {
                        override fun onSuccess(response: Response<TimesBean>) {
                            val data = response.data!!
                            if (data.state == 1) {
                                dwonImg()
                                ToastUtils.showLongToastCenterCenter(this@ImgDwonActivity, "微信分享成功")
                            } else {
                                ToastUtils.showLongToastCenterCenter(
                                    this@ImgDwonActivity,
                                    "亲，1天内重复分享不增加特权哦！"
                                )
                            }
                        }

                        override fun onFailure(code: Int, message: String?) {
                            ToastUtils.showLongToastCenter(this@ImgDwonActivity, message)
                        }
                    })
            })

    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context, title: String?, id: Int?) {
            val bundle = Bundle()
            val intent = Intent(context, ImgDwonActivity::class.java)
            bundle.putString("title", title)
            bundle.putInt("id", id!!)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

}
