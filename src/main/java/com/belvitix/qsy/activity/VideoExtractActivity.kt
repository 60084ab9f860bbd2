/*
 * Plays a video from a URL passed in the launching intent, lets the user copy its title, and saves
 * the video to the device. The play button, the player's error listener and the save button share
 * the flags isFirstPlay, isError and goXC, which decide what each tap does. Saving follows one of
 * several paths. It may start the download directly, go to login, open the VIP purchase screen,
 * run the base class's ad flow, or run the free-times dialog, and every path that downloads ends
 * in dwonVideo. A WX_SHARE event on LiveDataBus also adds a free use on the server and may start
 * the download.
 */
package com.belvitix.qsy.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.lingcreate.net.Bean.TimesBean
import com.lingcreate.net.AudioClipRepo
import com.lingcreate.net.DownloadUtil
import com.lingcreate.net.net.ApiObserver
import com.lingcreate.net.net.Response
import com.longgame.core.tools.LiveDataBus
import com.longgame.core.tools.SingleMediaScanner
import com.longgame.core.tools.ToastUtils
import com.longgame.core.view.DialogLoading2
import com.belvitix.qsy.R
import com.belvitix.qsy.base.ADA_JL_BaseActivity
import com.belvitix.qsy.tools.CommonUtils
import com.belvitix.qsy.tools.Constants
import com.belvitix.qsy.tools.SpUtils
import com.belvitix.qsy.tools.StatusBarUtil
import com.belvitix.qsy.view.ShowSaveVideoDialog
import kotlinx.android.synthetic.main.activity_video_extract.*

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The screen is built from initLayout, initData, initView and initClickListener, all overridden
 * from ADA_JL_BaseActivity. The view fields come from the synthetic layout import, so they can
 * only be used once the content view is set.
 */
class VideoExtractActivity : ADA_JL_BaseActivity() {
    private var loading2: DialogLoading2? = null
    private var mVideoPath: String? = ""
    private var mVideoTitle: String? = ""
    private var rename = ""
    private var mVideoCover: String? = ""
    /**
     * Stays true until the player first reports it is prepared. It makes the play button show the
     * loading dialog only before that first preparation.
     */
    private var isFirstPlay = true
    /**
     * Set by the player's error listener and never cleared. After that, play and save both show
     * the invalid-link toast instead of acting.
     */
    private var isError = false
    /**
     * Becomes true after a download is saved and scanned. From then on the save button opens a
     * video content picker instead of downloading again.
     */
    private var goXC = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        StatusBarUtil.setStatusBar(this, false, false)
    }

    /**
     * The OnFinishListener passed to init_GDT starts the download once the base class's ad flow
     * finishes. Errors from that flow are ignored.
     */
    private fun initGg() {
        super.init_GDT(object : OnFinishListener {
            override fun onOnFinsh() {
                dwonVideo()
            }

            override fun onOnError(code: Int, message: String) {}
        })
    }

    /**
     * The extra keys "url", "title" and "cover" must match the ones written by the companion
     * startActivity. Any missing extra leaves its field null.
     */
    override fun initData() {
        mVideoPath = intent.getStringExtra("url")
        mVideoTitle = intent.getStringExtra("title")
        mVideoCover = intent.getStringExtra("cover")
        getLiveDataBus()
    }

    /**
     * The cover image and title use the values read in initData. The player starts preparing right
     * away, but playback only begins when the play button is tapped.
     */
    override fun initView() {
        //加载封面
        Glide.with(this)
                .load(mVideoCover)
                .into(findViewById<ImageView>(R.id.viewCover))
        //加载标题
        viewTitle.text = mVideoTitle
        //加载视频
        videoPlayer.setVideoPath(mVideoPath)
        videoPlayer.requestFocus()
        //视频加载监听
        videoPlayer.setOnPreparedListener {
            hideLoadingDialog2()
            isFirstPlay = false
        }
        copyTitle.setOnClickListener {
            val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // 将文本内容放到系统剪贴板里
            val clipData = ClipData.newPlainText("文案", viewTitle.text)
            cm.setPrimaryClip(clipData)
            ToastUtils.showLongToastCenter(this, "复制文案成功")
        }
        initGg()
        // Shows the cover and play button again and hides the player. It returns false, so
        // VideoView also runs its own default error handling.
        videoPlayer.setOnErrorListener { _, _, _ ->
            viewPlay_.visibility = View.VISIBLE
            viewCover.visibility = View.VISIBLE
            videoPlayer.visibility = View.GONE
            hideLoadingDialog2()
            isError = true
            false
        }
    }

    override fun initClickListener() {
        imBack.setOnClickListener { finish() }
        // Tapping the playing video pauses it and brings back the play overlay, which resumes
        // playback through the listener below.
        videoPlayer.setOnClickListener {
            viewPlay_.visibility = View.VISIBLE
            videoPlayer.pause()
        }
        viewPlay_.setOnClickListener {
            if (!isError) {
                viewPlay_.visibility = View.GONE
                viewCover.visibility = View.GONE
                videoPlayer.visibility = View.VISIBLE
                if (isFirstPlay) showLoadingDialog2("视频加载中...")
                videoPlayer.start()
            } else {
                ToastUtils.showLongToastCenterCenter(this@VideoExtractActivity, "无效视频链接！")
            }
        }
        viewSave_.setOnClickListener {
            // Every save branch runs inside hasQuanXian, and the video is paused first so the
            // overlay matches the player state.
            hasQuanXian {
                if (!isError) {
                    viewPlay_.visibility = View.VISIBLE
                    videoPlayer.pause()
                    if (goXC) {
                        val intent = Intent()
                        intent.type = "video/*"
                        intent.action = Intent.ACTION_GET_CONTENT
                        startActivity(intent)
                    } else {
                        if (CommonUtils.isLogin()) {
                            if (CommonUtils.isVip()) {
                                dwonVideo()
                            } else {
                                // For logged-in users without VIP, the server is asked for the
                                // remaining free times with action "see" and amount 0. The result
                                // is shown in ShowSaveVideoDialog.
                                AudioClipRepo.freeTimes(SpUtils.get("TAG_TOKEN", ""), "see", 0).observe(this, object : ApiObserver<TimesBean?>() {
                                    override fun onSuccess(response: Response<TimesBean?>) {
                                        ShowSaveVideoDialog(this@VideoExtractActivity, response.data!!.times) { i ->
                                            when (i) {
                                                Constants.TAG_VIP -> BuyVipActivity.startActivity(this@VideoExtractActivity)
                                                Constants.TAG_GG -> Load_gdt()
                                                // The free option downloads only when the server
                                                // reports more than zero times left. Otherwise
                                                // showWechat is called instead.
                                                Constants.TAG_Free -> if (response.data!!.times > 0) {
                                                    dwonVideo()
                                                } else {
                                                    showWechat()
                                                }
                                            }
                                        }
                                    }

                                    override fun onFailure(code: Int, msg: String) {
                                        ToastUtils.showLongToastCenter(this@VideoExtractActivity, msg)
                                    }
                                })
                            }
                        } else {
                            LoginActivity.startActivity(this@VideoExtractActivity, false)
                        }
                    }
                } else {
                    ToastUtils.showLongToastCenterCenter(this@VideoExtractActivity, "无效视频链接！")
                }
            }
        }
    }

    /**
     * 下载视频
     */
    fun dwonVideo() {
        // The save button is disabled before the download starts and re-enabled in the media-scan
        // callback after success, or on failure or an exception so that the user can try again.
        try {
            // Disabling here stops a second tap from starting an overlapping download. It is the
            // only guard against that.
            viewSave_.isEnabled = false
            // With no title, the file is named from the current time to the second, e.g.
            // "03月05日14时07分09秒提取无水印.mp4"; with a title, the title is used with each '/' made '_',
            // so the file stays in the video folder and two videos with the same title share one name.
            rename = if (mVideoTitle.isNullOrEmpty()) {
                val format = SimpleDateFormat("MM月dd日HH时mm分ss秒")
                format.format(Date(System.currentTimeMillis())) + "提取无水印.mp4"
            } else {
                "${mVideoTitle!!.replace('/', '_')}.mp4"
            }
            // Constants.PATH_VIDEO together with rename is the target path. The same joined path
            // is later handed to SingleMediaScanner, so both must stay in step.
            DownloadUtil.get().download(
                    mVideoPath,
                    Constants.PATH_VIDEO, rename, object : DownloadUtil.OnDownloadListener {
                override fun onDownloadSuccess(file: File) {
                    hideLoadingDialog()
                    runOnUiThread {
                        ToastUtils.showLongToastCenterCenter(this@VideoExtractActivity, "下载成功！")
                        // The scanner callback updates the button through viewSave_.post so the
                        // change runs on the UI thread. It sets goXC and calls desTimes only after
                        // the file has been scanned.
                        SingleMediaScanner(this@VideoExtractActivity, Constants.PATH_VIDEO + "/" + rename) {
                            viewSave_.setProgress(100)
                            viewSave_.post(Runnable {
                                viewSave_.isEnabled = true
                                goXC = true
                                viewSave_.setText("视频已保存至相册")
                                desTimes()
                                viewSave_.setBackgroundResource(R.drawable.background_blue)
                            })
                        }
                    }
                }

                // Called repeatedly with a percentage. Each call moves the button's progress and
                // shows the number in its label, for example "视频下载中...42%".
                override fun onDownloading(progress: Int) {
                    runOnUiThread {
                        viewSave_.setProgress(progress)
                        viewSave_.setText("视频下载中...$progress%")
                    }
                }

                override fun onDownloadFailed(msg: String) {
                    runOnUiThread {
                        viewSave_.isEnabled = true
                        viewSave_.setText("下载失败~")
                        ToastUtils.showLongToastCenterCenter(this@VideoExtractActivity, "下载失败！")
                    }
                }
            })
        } catch (e: Exception) {
            viewSave_.isEnabled = true
            ToastUtils.showLongToastCenterCenter(this@VideoExtractActivity, "无效视频链接！" + e.message)
            Log.e("--111--", e.message.toString())
        }
    }

    /**
     * The observer is bound to this activity's lifecycle, so share events are only handled while
     * it is active.
     */
    private fun getLiveDataBus() {
        LiveDataBus.get().with("WX_SHARE", String::class.java).observe(this, { s ->
            AudioClipRepo.freeTimes(SpUtils.get("TAG_TOKEN", ""), "inc", 1).observe(this, object : ApiObserver<TimesBean?>() {
                override fun onSuccess(response: Response<TimesBean?>) {
                    if (response.data!!.state == 1) {
                        dwonVideo()
                        ToastUtils.showLongToastCenterCenter(this@VideoExtractActivity, "微信分享成功")
                    } else {
                        ToastUtils.showLongToastCenterCenter(this@VideoExtractActivity, "亲，1天内重复分享不增加特权哦！")
                    }
                }

                override fun onFailure(code: Int, msg: String) {
                    ToastUtils.showLongToastCenter(this@VideoExtractActivity, msg)
                }
            })
        })
    }

    /**
     * The dialog is created once and then reused, with only its label changed. Closing it through
     * its onClose callback finishes the whole activity, not just the dialog.
     */
    fun showLoadingDialog2(text: String) {
        if (loading2 == null) {
            loading2 = DialogLoading2(this, object : DialogLoading2.OnCommentClickListener {
                override fun onClose() {
                    finish()
                }
            })
        }
        loading2!!.setDialogLabel(text)
        // Checking isShowing keeps repeated calls from calling show on a dialog that is already
        // visible.
        if (!loading2!!.isShowing) loading2!!.show()
    }

    /**
     * Safe to call when the dialog was never created. Exceptions from dismiss are caught and
     * printed so that callers in player listeners go on.
     */
    fun hideLoadingDialog2() {
        try {
            if (loading2 != null && loading2!!.isShowing) {
                loading2!!.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initLayout(): Int {
        return R.layout.activity_video_extract
    }

    /**
     * The extras are put in a Bundle whose keys match the ones initData reads. Any of title, url
     * or cover may be null.
     */
    companion object {
        @JvmStatic
        fun startActivity(context: Context, title: String?, url: String?, cover: String?) {
            val bundle = Bundle()
            val intent = Intent(context, VideoExtractActivity::class.java)
            bundle.putString("title", title)
            bundle.putString("url", url)
            bundle.putString("cover", cover)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
