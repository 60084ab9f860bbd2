/*
 * Plays a video passed in by path on a loop and lets the user mark a box on the cv_video overlay.
 * It then runs a clear-logo command built by VideoCmd and writes the result to a new file.
 * initData reads the path and subscribes to share events. initView starts playback, and once the
 * player is prepared it starts a 500 ms refresh loop. The save button first checks login, VIP
 * status and the server's free-use count, then calls saveVideo. After a successful save, goXC
 * flips the same button to opening a video picker, and runIngFFmpeg tells the back button whether
 * a run is in progress.
 */
package com.belvitix.qsy.activity

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.widget.SeekBar
import com.lingcreate.net.AudioClipRepo
import com.lingcreate.net.Bean.TimesBean
import com.lingcreate.net.net.ApiObserver
import com.lingcreate.net.net.Response
import com.longgame.core.tools.FFmpegUtils
import com.longgame.core.tools.LiveDataBus
import com.longgame.core.tools.SingleMediaScanner
import com.longgame.core.tools.ToastUtils
import com.longgame.core.tools.VideoCmd
import com.belvitix.qsy.R
import com.belvitix.qsy.base.ADA_JL_BaseActivity
import com.belvitix.qsy.tools.CommonUtils
import com.belvitix.qsy.tools.Constants
import com.belvitix.qsy.tools.FileManger
import com.belvitix.qsy.tools.SpUtils
import com.belvitix.qsy.tools.StatusBarUtil
import com.belvitix.qsy.view.ShowSaveVideoDialog
import io.microshow.rxffmpeg.RxFFmpegInvoke
import kotlinx.android.synthetic.main.activity_video_clear_logo.*
import java.text.SimpleDateFormat
import java.util.TimeZone

class VideoClearLogoActivity:ADA_JL_BaseActivity() {
    /**
     * Filled from the file's metadata in saveVideo; if extraction throws, they keep their previous
     * values, 0 on a first run.
     */
    private var videoWidth = 0
    private var videoHeight = 0
    /**
     * Set true when saveVideo starts and false on finish or error; imBack reads it to decide
     * whether to confirm before leaving.
     */
    private var runIngFFmpeg = false
    private var pausePosition = 0 //防止页面跳转或者后台进前台导致VideoView重置
    private var mVideoPath: String? = ""
    override fun initLayout(): Int {
        return R.layout.activity_video_clear_logo
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        StatusBarUtil.setStatusBar(this, false, true)
    }

    override fun initData() {
        // The "type" extra carries the video path, as put there by the companion startActivity.
        mVideoPath = intent.getStringExtra("type")
        getLiveDataBus()
    }

    override fun initView() {

        try {
            videoPlayer.setVideoPath(mVideoPath)
            videoPlayer.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The seek bar max is the duration in milliseconds, so progress values are playback
        // positions that seekTo can take directly; the refresh loop starts only once the duration
        // is known.
        videoPlayer.setOnPreparedListener { mp: MediaPlayer ->
            mp.isLooping = true
            startTime.text = time.format(videoPlayer.currentPosition) + " | " + time.format(videoPlayer.duration)
            prossBar.max = videoPlayer.duration
            handler.post(runnable)

        }

        // Each time the player's bounds change, its left and top offsets are passed to the overlay
        // under the tag "c_logo".
        videoPlayer.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            cv_video.setMargin(left.toFloat(), top.toFloat(), left.toFloat(), top.toFloat(), "c_logo")
            cv_video.setMarginll()
        }
        initGg()


    }

    private fun initGg() {
        // The success callback registered here is the path by which Load_gdt leads on to
        // saveVideo; errors are ignored.
        init_GDT(object : OnFinishListener {
            override fun onOnFinsh() {
                saveVideo()
            }
            override fun onOnError(code: Int, message: String?) {
            }
        })

    }

    override fun initClickListener() {
        //点击播放暂停
        imPlayVideo.setOnClickListener {
            if (videoPlayer.isPlaying) {
                videoPlayer.pause()
                imPlayVideo.setImageResource(R.drawable.im_play);
            } else {
                videoPlayer.start()
                imPlayVideo.setImageResource(R.drawable.im_stop);
            }
        }
        viewSave.setOnClickListener {
            if(goXC!!){
                val intent = Intent()
                intent.type = "video/*"
                intent.action = Intent.ACTION_GET_CONTENT
                startActivity(intent)
            }else {
                // Order of checks: a user who is not logged in goes to login, a VIP saves at once,
                // and anyone else triggers the free-times query with "see".
                if (CommonUtils.isLogin()) {
                    if (CommonUtils.isVip()) {
                        saveVideo()
                    } else {
                        // Non-VIP users are first asked for their remaining free uses; a failure
                        // shows the server's message.
                        AudioClipRepo.freeTimes(SpUtils.get("TAG_TOKEN", ""), "see", 0).observe(this, object : ApiObserver<TimesBean>() {
                            override fun onSuccess(response: Response<TimesBean>) {
                                ShowSaveVideoDialog(this@VideoClearLogoActivity, response.data.times,
                                        ShowSaveVideoDialog.OnDiaClickListener { which ->
                                            when (which) {
                                                Constants.TAG_VIP -> {
                                                    BuyVipActivity.startActivity(this@VideoClearLogoActivity)
                                                }
                                                Constants.TAG_GG -> {
                                                    Load_gdt()
                                                }
                                                Constants.TAG_Free -> {
                                                    // Saves only when the server reports remaining uses;
                                                    // otherwise showWechat is shown, and a resulting
                                                    // WX_SHARE event is handled in getLiveDataBus.
                                                    if (response.data.times > 0) {
                                                        saveVideo()
                                                    } else {
                                                        showWechat()
                                                    }
                                                }
                                                else -> {
                                                }
                                            }
                                        })
                            }

                            override fun onFailure(code: Int, msg: String) {
                                ToastUtils.showLongToastCenter(this@VideoClearLogoActivity, msg)
                            }
                        })
                    }
                } else {
                    LoginActivity.startActivity(this, false)
                }
            }
        }
        imBack.setOnClickListener {
            if(runIngFFmpeg){
                // Confirming stops the running FFmpeg task through RxFFmpegInvoke before closing,
                // so the job does not outlive the screen.
                AlertDialog.Builder(this@VideoClearLogoActivity)
                        .setTitle("提示")
                        .setMessage("视频去除水印中,退出将终止操作！")
                        .setNegativeButton("确认退出") { dialog: DialogInterface, which: Int ->
                            RxFFmpegInvoke.getInstance().exit()
                            dialog.dismiss()
                            finish()
                        }
                        .setPositiveButton("取消") { dialog: DialogInterface, which: Int -> }
                        .show()
            }else{
                finish()
            }

        }

    }

    /**
     * Only ever assigned false or true, so the !! in the click handler cannot throw.
     */
    private var goXC: Boolean? = false
    fun saveVideo(){
        // Disabling the button blocks a second concurrent run until onFinish or onError runs.
        viewSave.isEnabled=false
        runIngFFmpeg=true
        // The output keeps the input's extension.
        val suffix = FileManger.getFormatName(mVideoPath!!)
        var savePath = FileManger.getSavePath("." + suffix, "视频去水印",
                Constants.PATH_VIDEO)
        try {
            val mmr = MediaMetadataRetriever()
            mmr.setDataSource(mVideoPath)
            videoWidth = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH).toInt()
            videoHeight = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT).toInt()
            mmr.release()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        // cutArr holds the box's left, top, right and bottom in overlay coordinates; dividing by
        // the overlay size gives fractions, which are then scaled to video pixels. For example,
        // with a 1000x500 overlay, a box from (100,50) to (300,150) and a 1920x1080 video, the
        // fractions are 0.1 and 0.3, so x=192, y=108, w=384 and h=216.
        val cutArr=cv_video.cutArr
        val width1_ratio=cutArr[0]!!/cv_video.rectWidth
        val height1_ratio=cutArr[1]!!/cv_video.rectHeight
        val width2_ratio=cutArr[2]!!/cv_video.rectWidth
        val height2_ratio=cutArr[3]!!/cv_video.rectHeight
        val x=width1_ratio*videoWidth
        val y=height1_ratio*videoHeight
        val w=(width2_ratio-width1_ratio)*videoWidth
        val h=(height2_ratio-height1_ratio)*videoHeight
        // toInt truncates, so the region fed to the command can be up to a pixel smaller than the
        // computed size.
        FFmpegUtils.Execute(VideoCmd.getVideoClearLogoCmd(mVideoPath, w.toInt(), h.toInt(), x.toInt(), y.toInt(), savePath) ,object :FFmpegUtils.OnFFmpegListener {
            override fun onFinish() {
                runIngFFmpeg=false
                 // The UI changes are posted to viewSave so they run on the main thread, whatever
                 // thread the scanner's runnable is called on.
                 SingleMediaScanner(this@VideoClearLogoActivity, savePath,runnable = Runnable {
                     hideLoadingDialog()
                     viewSave.post {
                         viewSave.isEnabled=true
                         goXC=true
                         viewSave.text="视频已保存至相册"
                         viewSave.setBackgroundResource(R.drawable.background_blue)
                         imPlayVideo.setImageResource(R.drawable.im_play)
                         desTimes()
                     }
                     videoPlayer.pause()

                }) }

            override fun onProgress(progress: Int) {
                // FFmpeg progress drives both the button's progress fill and its percentage label.
                viewSave.progress=progress
                viewSave.text="视频转码中..."+progress+"%"
            }

            override fun onError(message: String?) {
                // Re-enabling the button lets the user retry; goXC stays false, so the next tap
                // saves again.
                viewSave.text="操作出错~"
                viewSave.isEnabled=true
                runIngFFmpeg=false
            }
            override fun onCancel() { }
        })
    }

    override fun onPause() {
        super.onPause()
        imPlayVideo.setImageResource(R.drawable.im_play);
        // Paired with onRestart, which seeks back to this position.
        pausePosition = videoPlayer.currentPosition
    }


    override fun onRestart() {
        super.onRestart()
        videoPlayer.seekTo(pausePosition)
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context, path: String?) {
            // The path goes under the "type" key that initData reads.
            val bundle = Bundle()
            val intent = Intent(context, VideoClearLogoActivity::class.java)
            bundle.putString("type", path)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
    /**
     * UTC keeps millisecond positions from picking up a local time-zone offset: 75000 ms prints as
     * "01:15". Minutes wrap past an hour, so 3725000 ms prints as "02:05".
     */
    private val time = SimpleDateFormat("mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }
    private var handler = Handler()
    /**
     * Reposts itself every 500 ms from the time the player is prepared until onDestroy removes it.
     * The seek listener is reassigned on every tick, and seeking happens only when a drag is
     * released.
     */
    private var runnable: Runnable = object : Runnable {
        override fun run() {
            //每500毫秒刷新一次播放时间和进度条
            if (videoPlayer.isPlaying) {
                startTime.text = time.format(videoPlayer.currentPosition) + " | " + time.format(videoPlayer.duration)
                prossBar.progress = videoPlayer.currentPosition
            }
            prossBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {}
                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    videoPlayer.seekTo(seekBar.progress)
                }
            })
            handler.postDelayed(this, 500)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the callback stops the loop from touching views after the activity is gone.
        if (handler != null) handler.removeCallbacks(runnable)
    }
    private fun getLiveDataBus() {
        // A WX_SHARE event sends an "inc" request of 1. A state of 1 means the share was credited
        // and the save proceeds; any other state only shows a toast. Both observers are tied to
        // this activity's lifecycle.
        LiveDataBus.get().with("WX_SHARE", String::class.java).observe(this, { s: String? ->
            AudioClipRepo.freeTimes(SpUtils.get("TAG_TOKEN", ""), "inc", 1).observe(this@VideoClearLogoActivity, object : ApiObserver<TimesBean>() {
                override fun onSuccess(response: Response<TimesBean>) {
                    if (response.data.state == 1) {
                        ToastUtils.showLongToastCenterCenter(this@VideoClearLogoActivity, "微信分享成功")
                        saveVideo()
                    } else {
                        ToastUtils.showLongToastCenterCenter(this@VideoClearLogoActivity, "亲，1天内重复分享不增加特权哦！")
                    }
                }

                override fun onFailure(code: Int, msg: String) {
                    ToastUtils.showLongToastCenter(this@VideoClearLogoActivity, msg)
                }
            })
        })
    }


}
