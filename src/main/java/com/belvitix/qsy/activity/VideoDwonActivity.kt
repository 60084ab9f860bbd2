/*
 * Shows one item's video page: the id, title and cover passed through startActivity are read back
 * in initData. The item's details then arrive from AudioClipRepo and give the playable video, the
 * download URL, the like count and the album link. The thumed flag, the like icon and the count
 * text are kept in step by the like, unlike and double-tap paths and by the server replies that
 * confirm or roll them back. Saving follows a login, VIP, free-times chain into dwonVideo. After a
 * successful save, goXC switches the save button to opening a video picker, and a WX_SHARE bus
 * event can also trigger a download.
 */
package com.belvitix.qsy.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.lingcreate.net.AudioClipRepo
import com.lingcreate.net.Bean.GoodsDetailBean
import com.lingcreate.net.Bean.ThumbRecordBean
import com.lingcreate.net.Bean.TimesBean
import com.lingcreate.net.Bean.shareBean
import com.lingcreate.net.DownloadUtil
import com.lingcreate.net.net.ApiObserver
import com.lingcreate.net.net.Response
import com.longgame.core.tools.LiveDataBus
import com.longgame.core.tools.SingleMediaScanner
import com.longgame.core.tools.ToastUtils
import com.longgame.core.view.DialogLoading2
import com.belvitix.qsy.Listener.MyClickListener
import com.belvitix.qsy.R
import com.belvitix.qsy.base.ADA_JL_BaseActivity
import com.belvitix.qsy.activity.good_details.GoodDetailsActivity
import com.belvitix.qsy.tools.CommonUtils
import com.belvitix.qsy.tools.Constants
import com.belvitix.qsy.tools.SpUtils
import com.belvitix.qsy.tools.StatusBarUtil
import com.belvitix.qsy.tools.WxShareUtils
import com.belvitix.qsy.view.ShowSaveVideoDialog
import com.belvitix.qsy.view.showWeChatDialog
import com.belvitix.video.base.App
import kotlinx.android.synthetic.main.activity_video_dwon.*

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random

class VideoDwonActivity : ADA_JL_BaseActivity() {
    companion object {
        @JvmStatic
        fun startActivity(context: Context, title: String?, id: Int?, cover: String?) {
            val b = Bundle()
            val intent = Intent(context, VideoDwonActivity::class.java).apply {
                b.putString("title", title)
                b.putInt("id", id!!)
                b.putString("cover", cover)
                putExtras(b)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Created lazily by showLoadingDialog2 and reused on every later call, so only one loading
     * dialog exists per screen.
     */
    private var loading2: DialogLoading2? = null
    /**
     * True while the item counts as liked by this user. It is flipped before each like or unlike
     * request is answered, and set back from the failure callbacks.
     */
    private var thumed = false
    /**
     * Filled from the details reply's card_res.video_url, not from the streamed video field. Until
     * that reply arrives it stays empty, and dwonVideo would be handed an empty URL.
     */
    private var mVideoDwonPath = ""
    private var mVideoTitle: String? = ""
    private var mVideoCover: String? = ""
    private var goodsId: Int? = 0
    /**
     * Album id from the details reply. A positive value together with zj == 1 shows albumLayout,
     * and albumBtn loads that id's details.
     */
    private var zjid: Int? = 0
    private var name = ""

    fun setSkin() {
        // With either skin value, the top bar ends up black, and the title, back icon tint and
        // bottom text end up white.
        if ((this.application as App).skinType == (this.application as App).SKIN_BLACK) {
            topMain.setBackgroundColor(Color.BLACK)
            hdtitle.setTextColor(Color.WHITE)
            hdback.drawable.setTint(Color.WHITE)
            hdbottom.setTextColor(Color.WHITE)
        } else {
            topMain.setBackgroundColor(Color.BLACK)
            hdtitle.setTextColor(Color.WHITE)
            hdback.drawable.setTint(Color.WHITE)
            hdbottom.setTextColor(Color.WHITE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //强制竖屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        StatusBarUtil.setStatusBar(this, false, true)
    }

    override fun initData() {
        // A missing "id" extra falls back to 0, so goodsId is never null after this line. The
        // later goodsId!! calls rely on that.
        goodsId = intent.getIntExtra("id", 0)
        mVideoTitle = intent.getStringExtra("title")
        mVideoCover = intent.getStringExtra("cover")
        initVideoData()
        getLiveDataBus()
    }

    private fun initVideoData() {
        setSkin()
        // A success reply means the item is liked, and any failure, including a network error, is
        // taken to mean not liked.
        AudioClipRepo.isThumb(SpUtils.get("TAG_TOKEN", ""), goodsId!!)
            .observe(this@VideoDwonActivity, object : ApiObserver<ThumbRecordBean>() {
                override fun onFailure(code: Int, msg: String?) {
                    thumed = false
                    thumbBtn.setImageDrawable(resources.getDrawable(R.drawable.g_ht))
                }

                override fun onSuccess(response: Response<ThumbRecordBean>) {
                    thumed = true
                    thumbBtn.setImageResource(R.drawable.g_ht_r)
                }
            })
        AudioClipRepo.getGoodsDetail(SpUtils.get("TAG_TOKEN", ""), goodsId!!)
            .observe(this@VideoDwonActivity, object : ApiObserver<GoodsDetailBean>() {
                override fun onFailure(code: Int, msg: String?) {
                    ToastUtils.showLongToastCenter(this@VideoDwonActivity, msg)
                }

                override fun onSuccess(response: Response<GoodsDetailBean>) {
                    mVideoDwonPath = response.data!!.card_res.video_url
                    val r = response.data!!.thumb
                    // Counts of 10000 and above are shown in units of ten thousand with one
                    // decimal. For example, 12345 gives 1.2345 and is shown as "1.2w", 10000 is
                    // shown as "1.0w", and 9999 stays "9999".
                    if (r >= 10000) {
                        detailThumb.text = "%.1fw".format(r.toDouble() / 10000)
                    } else {
                        detailThumb.text = r.toString()
                    }
                    name = response.data!!.name
                    zjid = response.data!!.zjid
                    // The album row is shown only when zj is 1 and zjid is positive. Every other
                    // combination hides it with INVISIBLE, so it still keeps its layout space.
                    if (response.data!!.zj == 1) {
                        if (zjid!! > 0) {
                            albumLayout.visibility = View.VISIBLE
                        } else {
                            albumLayout.visibility = View.INVISIBLE
                        }
                    } else {
                        albumLayout.visibility = View.INVISIBLE
                    }
                    videoPlayer.setVideoPath(response.data!!.video)
                    // Preparation ending closes the first-load dialog and clears isFirstPlay, so
                    // later play or tap toggles start without showing it again.
                    videoPlayer.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                        override fun onPrepared(mp: MediaPlayer?) {
                            hideLoadingDialog2()
                            isFirstPlay = false
                        }
                    })
                    videoPlayer.requestFocus()
                    // Runs right after setVideoPath while isFirstPlay is still true. The player is
                    // not yet playing, so play takes its start branch and shows the loading dialog
                    // until onPrepared.
                    play()
                }

            })
    }

    override fun initView() {
        // When playback ends, the play overlay is shown again so a tap can restart it.
        videoPlayer.setOnCompletionListener {
            viewPlay_.visibility = View.VISIBLE
        }
        bottomBar.bringToFront()
        Glide.with(this).load(mVideoCover).into(viewCover)
        viewTitle.text = mVideoTitle
        initGg()
        copyTitle.setOnClickListener {
            // 获取 coboard 管理器
            val cmb: ClipboardManager =
                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val mClipData = ClipData.newPlainText("文案", viewTitle.text)
            cmb.setPrimaryClip(mClipData)
            ToastUtils.showLongToastCenter(this, "复制文案成功")
        }
        thumbLayout.setOnClickListener {
            // A tap picks the request from the local thumed flag, which each request sets as it is
            // sent and puts back if it fails, so quick repeated taps never send the same request
            // twice.
            if (thumed) {
                rmThumb()
            } else {
                payThumb()
            }
        }
    }

    private fun initGg() {
        // The error callback only prints the message. The finish callback starts the same download
        // that the save button's other paths use.
        val listener = object : OnFinishListener {
            override fun onOnError(code: Int, message: String?) {
                println(message)
            }

            override fun onOnFinsh() {
                dwonVideo()
            }
        }
        init_GDT(listener)
    }

    private fun payThumb() {
        val zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoomin)
        val zoomOut = AnimationUtils.loadAnimation(this, R.anim.zoomout)
        // The icon turns red when the first animation ends, before the server answers. On failure
        // the onFailure callback drops that change and sets it back.
        thumed = true
        thumbBtn.startAnimation(zoomIn)
        // The red icon and the shrink animation are set only when the grow animation ends, so the
        // heart swaps at the peak of the zoom.
        zoomIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                thumbBtn.setImageResource(R.drawable.g_ht_r)
                thumbBtn.startAnimation(zoomOut)
            }
        })
        AudioClipRepo.payThumb(SpUtils.get("TAG_TOKEN", ""), goodsId!!)
            .observe(this@VideoDwonActivity, object : ApiObserver<GoodsDetailBean>() {
                override fun onSuccess(response: Response<GoodsDetailBean>) {
                    thumed = true
                    // Uses the same ten-thousand formatting as the details reply, so the count
                    // shown always comes from the server after a successful like.
                    val r = response.data!!.thumb
                    if (r >= 10000) {
                        detailThumb.text = "%.1fw".format(r.toDouble() / 10000)
                    } else {
                        detailThumb.text = r.toString()
                    }
                }

                override fun onFailure(code: Int, msg: String?) {
                    thumed = false
                    // Clearing the listener stops a still-running grow animation from turning the
                    // icon red after the failure has already put the grey icon back.
                    zoomIn.setAnimationListener(null)
                    thumbBtn.setImageResource(R.drawable.g_ht)
                }
            })
    }

    private fun rmThumb() {
        val zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoomin)
        val zoomOut = AnimationUtils.loadAnimation(this, R.anim.zoomout)
        // Mirrors payThumb with the states swapped: not-liked is set at once, and a failure
        // restores liked and the red icon.
        thumed = false
        thumbBtn.startAnimation(zoomIn)
        zoomIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                thumbBtn.setImageResource(R.drawable.g_ht)
                thumbBtn.startAnimation(zoomOut)
            }
        })
        AudioClipRepo.rmThumb(SpUtils.get("TAG_TOKEN", ""), goodsId!!)
            .observe(this@VideoDwonActivity, object : ApiObserver<GoodsDetailBean>() {
                override fun onFailure(code: Int, msg: String?) {
                    thumed = true
                    // Same guard as in payThumb, so a late animation end cannot overwrite the
                    // restored red icon with the grey one.
                    zoomIn.setAnimationListener(null)
                    thumbBtn.setImageResource(R.drawable.g_ht_r)
                }

                override fun onSuccess(response: Response<GoodsDetailBean>) {
                    thumed = false
                    val r = response.data!!.thumb
                    if (r >= 10000) {
                        detailThumb.text = "%.1fw".format(r.toDouble() / 10000)
                    } else {
                        detailThumb.text = r.toString()
                    }
                }

            })
    }

    private fun showHeart(x: Int, y: Int) {
        val heart = ImageView(this)
        heart.setImageResource(R.drawable.g_ht_r)
        // nextInt(80) gives 0 to 79, so the heart is tilted between -39 and 40 degrees.
        heart.rotation = (40 - Random().nextInt(80)).toFloat()
        val p = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        p.width = 300
        p.height = 300
        // The 300 by 300 heart is placed with its bottom edge at the touch point and centred
        // horizontally on it. For example, a tap at (500, 800) gives a left margin of 350 and a
        // top margin of 500.
        p.topMargin = y - 300
        p.leftMargin = x - 150
        topMain.addView(heart, p)
        heart.bringToFront()
        val heartOut = AnimationUtils.loadAnimation(this, R.anim.heart_out)
        heart.startAnimation(heartOut)
        heartOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                // Only hidden, not removed from topMain, so each double tap leaves one more GONE
                // view in the layout.
                heart.visibility = View.GONE
            }
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {}
        })
    }

    /**
     * True until the video first reports prepared. It decides whether starting playback shows the
     * loading dialog.
     */
    var isFirstPlay: Boolean? = true
    /**
     * Toggles playback: pausing shows the play overlay, and starting hides both the overlay and
     * the cover image.
     */
    fun play() {
        if (videoPlayer.isPlaying) {
            viewPlay_.visibility = View.VISIBLE
            videoPlayer.pause()
        } else {
            viewPlay_.visibility = View.GONE
            viewCover.visibility = View.GONE
            if (isFirstPlay!!) {
                showLoadingDialog2("视频加载中...")
            }
            videoPlayer.start()
        }
    }

    /**
     * Kept so the anonymous ApiObserver and Thread objects below can reach the activity, because
     * inside them `this` means the anonymous object.
     */
    val that = this
    override fun initClickListener() {
        imBack.setOnClickListener {
            finish()
        }
        albumBtn.setOnClickListener {
            // zjid was set from the details reply, and the album's own details are fetched so
            // GoodDetailsActivity opens with the id and name the server returns for it.
            if (zjid != null) {
                val mid = zjid!!.toInt()
                AudioClipRepo.getGoodsDetail(SpUtils.get("TAG_TOKEN", ""), zjid!!)
                    .observe(this, object : ApiObserver<GoodsDetailBean>() {
                        override fun onSuccess(response: Response<GoodsDetailBean>) {
                            GoodDetailsActivity.startActivity(
                                this@VideoDwonActivity,
                                response.data!!.id, response.data!!.name
                            )
                        }

                        override fun onFailure(code: Int, msg: String?) {
                            ToastUtils.showLongToastCenter(this@VideoDwonActivity, msg)
                        }
                    })
            }
        }
        coverBg.setOnTouchListener(
            MyClickListener(object : MyClickListener.MyClickCallBack {
                // The single-tap branch repeats play()'s toggle.
                override fun oneClick() {

                    if (videoPlayer.isPlaying) {
                        viewPlay_.visibility = View.VISIBLE
                        videoPlayer.pause()
                    } else {
                        viewPlay_.visibility = View.GONE
                        viewCover.visibility = View.GONE
                        if (isFirstPlay!!) {
                            showLoadingDialog2("视频加载中...")
                        }
                        videoPlayer.start()
                    }
                }

                // Double and continued taps always draw a heart at the touch point but only send a
                // like when not yet liked, so they never unlike.
                override fun doubleClick(motionEvent: MotionEvent) {
                    showHeart(motionEvent.x.toInt(), motionEvent.y.toInt())
                    if (!thumed) {
                        payThumb()
                    }
                }

                override fun continueClick(motionEvent: MotionEvent) {
                    showHeart(motionEvent.x.toInt(), motionEvent.y.toInt())
                    if (!thumed) {
                        payThumb()
                    }
                }

            })
        )
        shareBtn.setOnClickListener {
            // The chosen scene is carried into the share call after the share link, title, intro
            // and image come back from the server. The share itself runs on a new thread, off the
            // main thread.
            showWeChatDialog(this) { scene ->
                AudioClipRepo.share().observe(this, object : ApiObserver<shareBean>() {
                    override fun onFailure(code: Int, msg: String?) {
                        ToastUtils.showLongToastCenter(that, msg)
                    }

                    override fun onSuccess(response: Response<shareBean>) {
                        object : Thread() {
                            override fun run() {
                                super.run()
                                WxShareUtils.shareWeb(
                                    that,
                                    response.data!!.app_share_link,
                                    response.data!!.app_share_title,
                                    response.data!!.app_share_intro, response.data!!.app_share_image,
                                    scene
                                )
                            }
                        }.start()
                    }
                })
            }
        }

        viewSave_.setOnClickListener {
            // Playback is paused and the play overlay shown before any save path runs.
            hasQuanXian {
                viewPlay_.visibility = View.VISIBLE
                videoPlayer.pause()
                // Once a download has finished, goXC is true and taps open a video picker instead
                // of downloading again.
                if (goXC!!) {
                    val intent = Intent()
                    intent.type = "video/*" // 视频
                    intent.action = Intent.ACTION_GET_CONTENT
                    startActivity(intent)
                } else {
                    if (CommonUtils.isLogin()) {
                        if (CommonUtils.isVip()) {
                            dwonVideo()
                        } else {
                            // A non-VIP user first fetches the remaining free times. The dialog
                            // then offers VIP purchase, the Load_gdt path, or a free download that
                            // runs only while times is above 0 and otherwise goes to showWechat.
                            AudioClipRepo.freeTimes(
                                SpUtils.get("TAG_TOKEN", ""), "see", 0
                            ).observe(that, object : ApiObserver<TimesBean>() {
                                override fun onSuccess(response: Response<TimesBean>) {

                                    ShowSaveVideoDialog(
                                        that, response.data!!.times
                                    ) { position ->
                                        when (position) {
                                            Constants.TAG_VIP -> {
                                                BuyVipActivity.startActivity(that)
                                            }
                                            Constants.TAG_GG -> {
                                                Load_gdt()
                                            }
                                            Constants.TAG_Free -> {
                                                if (response.data!!.times > 0) {
                                                    dwonVideo()
                                                } else {
                                                    showWechat()
                                                }
                                            }
                                        }
                                    }

                                }

                                override fun onFailure(code: Int, msg: String?) {
                                    ToastUtils.showLongToastCenter(that, msg)
                                }
                            })
                        }
                    } else {
                        LoginActivity.startActivity(that, false)
                    }
                }
            }
        }
    }

    private var goXC: Boolean? = false
    /**
     * The save button stays disabled from the start of the download until it either fails or
     * finishes its media scan. This keeps repeated taps from starting parallel downloads.
     */
    fun dwonVideo() {
        Log.e("-dwonVideo--", mVideoDwonPath)
        viewSave_.isEnabled = false
        // The file name is built from the current month, day, hour, minute and second in the
        // device's time zone, plus a fixed suffix, and is saved under Constants.PATH_VIDEO.
        val fileName = SimpleDateFormat("MM月dd日HH时mm分ss秒").format(
            Date(
                System.currentTimeMillis()
            )
        ) + "提取无水印.mp4"
        DownloadUtil.get().download(
            mVideoDwonPath,
            Constants.PATH_VIDEO,
            fileName,
            object : DownloadUtil.OnDownloadListener {
                override fun onDownloadSuccess(file: File?) {
                    hideLoadingDialog()
                    // Download callbacks are moved onto the UI thread before touching views.
                    runOnUiThread {
                        viewSave_.progress = 100
                        ToastUtils.showLongToastCenterCenter(this@VideoDwonActivity, "下载成功！")
                        // The file is scanned into the media store first. Only after the scan
                        // callback is the button re-enabled, goXC set and desTimes called, posted
                        // back to the view.
                        SingleMediaScanner(
                            this@VideoDwonActivity,
                            Constants.PATH_VIDEO + "/" + fileName
                        ) {
                            viewSave_.post {
                                viewSave_.isEnabled = true
                                goXC = true
                                viewSave_.text = "视频已保存至相册"
                                viewSave_.setBackgroundResource(R.drawable.background_blue)
                                desTimes()
                            }

                        }
                    }
                }

                override fun onDownloading(progress: Int) {
                    runOnUiThread {
                        viewSave_.progress = progress
                        viewSave_.text = "视频下载中..." + progress + "%"
                    }

                }

                override fun onDownloadFailed(msg: String?) {
                    runOnUiThread {
                        // On failure the button is re-enabled without setting goXC, so the next
                        // tap retries the download.
                        viewSave_.isEnabled = true
                        viewSave_.text = "下载失败~"
                        ToastUtils.showLongToastCenterCenter(
                            this@VideoDwonActivity, "下载失败！"
                        )
                    }

                }
            })
    }

    /**
     * Creates the dialog once, then updates its label and shows it only if it is not already
     * visible. Closing the dialog finishes the whole activity.
     */
    fun showLoadingDialog2(msg: String?) {
        if (loading2 == null) {
            loading2 = DialogLoading2(this, object : DialogLoading2.OnCommentClickListener {
                override fun onClose() {
                    finish()
                }
            })
        }
        loading2!!.setDialogLabel(msg)
        if (!loading2!!.isShowing) {
            loading2!!.show()
        }
    }

    /**
     * Any exception from dismissing is caught and only printed.
     */
    fun hideLoadingDialog2() {
        try {
            if (loading2 != null) {
                if (loading2!!.isShowing) {
                    loading2!!.dismiss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getLiveDataBus() {
        // Every WX_SHARE event asks the server to add one free time. A reply state of 1 starts the
        // download right away; any other state only shows a toast saying repeated shares within a
        // day add nothing.
        LiveDataBus.get().with("WX_SHARE", String::class.java).observe(this) {
            AudioClipRepo.freeTimes(SpUtils.get("TAG_TOKEN", ""), "inc", 1)
                .observe(this, object : ApiObserver<TimesBean>() {
                    override fun onSuccess(response: Response<TimesBean>) {
                        if (response.data!!.state == 1) {
                            dwonVideo()
                            ToastUtils.showLongToastCenterCenter(this@VideoDwonActivity, "微信分享成功")
                        } else {
                            ToastUtils.showLongToastCenterCenter(
                                this@VideoDwonActivity,
                                "亲，1天内重复分享不增加特权哦！"
                            )
                        }
                    }

                    override fun onFailure(code: Int, msg: String?) {
                        ToastUtils.showLongToastCenter(this@VideoDwonActivity, msg)
                    }
                })
        }
    }

    /**
     * Supplies the layout resource for this activity's screen.
     */
    override fun initLayout(): Int {
        return R.layout.activity_video_dwon
    }
}
