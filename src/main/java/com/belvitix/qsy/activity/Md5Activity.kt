/*
 * Plays a chosen video and shows its MD5. On save it re-encodes the video with a VideoCmd FFmpeg
 * command into a new file and then shows that file's MD5 next to the original. initView uses the
 * path that initData reads from the "type" extra. Saving needs a login; without one, LoginActivity
 * opens with exit-all off. runIngFFmpeg guards the back button with a confirm dialog while
 * encoding runs. goXC turns the save button into a video picker after a successful save.
 * pausePosition carries the playback point from onPause to onRestart.
 */
package com.belvitix.qsy.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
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
import com.belvitix.qsy.tools.CommonUtils
import com.belvitix.qsy.tools.Constants
import com.belvitix.qsy.tools.FileManger
import com.belvitix.qsy.tools.SpUtils
import com.belvitix.qsy.tools.StatusBarUtil
import com.belvitix.video.base.BaseActivity
import io.microshow.rxffmpeg.RxFFmpegInvoke
import kotlinx.android.synthetic.main.activity_md5.*
import java.io.File

class Md5Activity : BaseActivity() {

    private var cmd: Array<String>? = null
    /**
     * Playback position in milliseconds, saved in onPause and restored in onRestart.
     */
    private var pausePosition = 0
    private var runIngFFmpeg = false
    private var mVideoPath: String? = ""
    /**
     * Stays false until a save finishes; after that the save button opens a video picker instead
     * of encoding again.
     */
    private var goXC: Boolean? = false

    override fun initLayout(): Int {
        return R.layout.activity_md5
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 设置状态栏颜色
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        StatusBarUtil.setStatusBar(this, false, true)
    }

    override fun initData() {

        mVideoPath = intent.getStringExtra("type")
    }

    private fun getLiveDataBus() {

        //通知微信分享成功,添加特权时长
        LiveDataBus.get().with("WX_SHARE", String::class.java)
                .observe(this, Observer<String> {

                    AudioClipRepo.freeTimes(SpUtils.get("TAG_TOKEN", ""), "inc", 1).observe(this@Md5Activity, object : ApiObserver<TimesBean>() {
                        override fun onSuccess(response: Response<TimesBean>) {

                            val bean = response.data!!

                            if (bean.state == 1) {
                                ToastUtils.showLongToastCenterCenter(this@Md5Activity, "微信分享成功")
                            } else {
                                ToastUtils.showLongToastCenterCenter(this@Md5Activity, "亲，1天内重复分享不增加特权哦！")
                            }
                        }

                        override fun onFailure(code: Int, msg: String?) {
                            ToastUtils.showLongToastCenter(this@Md5Activity, msg)
                        }
                    })

                })
    }

    override fun initView() {

        // Errors from setVideoPath or start are caught and printed. The MD5 line below sits
        // outside the try and still runs.
        try {
            videoPlayer.setVideoPath(mVideoPath)
            videoPlayer.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        viewMD5_start.text = "原MD5:" + FileManger.getFileMD5(File(mVideoPath))

    }

    override fun initClickListener() {

        // The 0–100 range matches the percent values that onProgress passes in.
        viewSave.setMinProgress(0)
        viewSave.setMaxProgress(100)
        viewSave.setOnClickListener {

            viewPlay.visibility = View.VISIBLE
            videoPlayer.pause()

            // goXC is never assigned null, so the !! does not throw.
            if (goXC!!) {
                val i = Intent()
                i.type = "video/*"
                i.action = Intent.ACTION_GET_CONTENT
                startActivity(i)
                return@setOnClickListener
            }

            // Passing false means that leaving LoginActivity only finishes it and returns here.
            if (CommonUtils.isLogin()) {
                saveVideo()
            } else {
                LoginActivity.startActivity(this, false)
            }
        }

        // Looping keeps the preview running until the user pauses it.
        videoPlayer.setOnPreparedListener({ mp -> mp.isLooping = true })

        videoPlayer.setOnClickListener({
            viewPlay.visibility = View.VISIBLE
            videoPlayer.pause()
        })

        viewPlay.setOnClickListener({
            viewPlay.visibility = View.GONE
            videoPlayer.start()
        })

        imBack.setOnClickListener {
            if (runIngFFmpeg) {
                // "确认退出" stops FFmpeg through RxFFmpegInvoke and closes the screen; "取消" only
                // closes the dialog.
                AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("视频正在转码中,退出将终止操作！")
                        .setNegativeButton("确认退出") { dialog, which ->
                            RxFFmpegInvoke.getInstance().exit()
                            dialog.dismiss()
                            finish()
                        }
                        .setPositiveButton("取消") { dialog, which -> }
                        .show()
            } else {
                finish()
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        // onRestart fires when the activity comes back from being stopped, so playback resumes
        // where onPause left it.
        videoPlayer.seekTo(pausePosition)
    }

    override fun onPause() {
        super.onPause()
        pausePosition = videoPlayer.currentPosition
    }

    /**
     * 保存视频
     */
    private fun saveVideo() {
        // The button stays disabled until encoding ends, which blocks a second concurrent run.
        viewSave.isEnabled = false

        // The output keeps the source's format name as its extension and goes under the "MD5" name
        // in the video folder.
        val savePath = FileManger.getSavePath("." + FileManger.getFormatName(mVideoPath!!), "MD5", Constants.PATH_VIDEO)

        cmd = VideoCmd.getVideoMd5Cmd(mVideoPath, savePath)

        // Set before Execute, so the back button shows the confirm dialog for the whole run.
        runIngFFmpeg = true
        FFmpegUtils.Execute(cmd, object : FFmpegUtils.OnFFmpegListener {
            override fun onFinish() {

                runIngFFmpeg = false
                // The UI updates run after the media scan of the new file; the ones inside
                // viewSave.post run on the view's UI thread.
                SingleMediaScanner(this@Md5Activity, savePath) {

                    hideLoadingDialog()

                    // Forces the bar to full even if the last reported progress was below 100.
                    viewSave.setProgress(100)
                    viewSave.post {
                        viewSave.setText("视频已保存至相册")

                        viewSave.isEnabled = true
                        // The next click on the save button opens the picker instead of encoding
                        // again.
                        goXC = true
                        viewSave.setBackgroundResource(R.drawable.background_blue)

                        viewMD5_End.visibility = View.VISIBLE
                        // The new file's MD5 is shown under the original one for comparison.
                        viewMD5_End.text = "新MD5:" + FileManger.getFileMD5(File(savePath))

                        desTimes()
                    }
                    videoPlayer.pause()
                }
            }

            override fun onProgress(progress: Int) {
                viewSave.setProgress(progress)
                // For example, a progress of 42 shows "视频转码中...42%".
                viewSave.setText("视频转码中..." + progress + "%")
            }

            override fun onError(msg: String?) {
                viewSave.setText("转码出错~")
                // Re-enabling the button lets the user retry; goXC stays false, so the next click
                // encodes again.
                viewSave.isEnabled = true

                runIngFFmpeg = false
            }

            override fun onCancel() {

            }
        })
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context, path: String?) {
            val bundle = Bundle()
            val intent = Intent(context, Md5Activity::class.java)
            // The path is stored under "type", which initData reads back.
            bundle.putString("type", path)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
