/*
 * Lets the user mark a rectangle over an image and runs an FFmpeg command that clears that region,
 * writing the result to a new file. The image path arrives as the "type" extra set by
 * startActivity, is read in initData and shown in initView, where the CutView overlay is realigned
 * to the image view on each layout change. A save tap passes through a login check, a VIP check
 * and, for other users, a free-times query whose dialog leads to saving, buying VIP, an ad or a
 * WeChat share; a finished ad and a granted share also end in saveImage. The runIngFFmpeg and goXC
 * flags carry state between the save run, the back button and the save button.
 */
package com.belvitix.qsy.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import com.bumptech.glide.Glide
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
import com.belvitix.qsy.view.CutView
import com.belvitix.qsy.view.ProgressButton
import com.belvitix.qsy.view.ShowSaveVideoDialog

import io.microshow.rxffmpeg.RxFFmpegInvoke

class ImageClearLogoActivity : ADA_JL_BaseActivity() {
    /**
     * True only while an FFmpeg run started by saveImage is in progress; the back button reads it
     * to decide whether to warn before leaving.
     */
    private var runIngFFmpeg = false
    /**
     * Both sizes are filled from the decoded bitmap in saveImage, just before the selection is
     * scaled to pixels.
     */
    private var imageHeight: Int = 0
    private var imageWidth: Int = 0
    /**
     * initData sets this from the "type" extra, which may be null; saveImage asserts it is
     * non-null with !!.
     */
    private var mImagePath: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        StatusBarUtil.setStatusBar(this, false, true);
    }

    override fun initClickListener() {
        findViewById<RelativeLayout>(R.id.imBack).setOnClickListener {
            // During a run, confirming the exit calls exit on the RxFFmpegInvoke instance before
            // finishing; the other button has an empty handler, so it only closes the dialog.
            if (runIngFFmpeg) {
                AlertDialog.Builder(this).setTitle("提示")
                    .setMessage("图片去除水印中,退出将终止操作！")
                    .setNegativeButton("确认退出") { dialog, _ ->
                        RxFFmpegInvoke.getInstance().exit()
                        dialog.dismiss();finish()
                    }
                    .setPositiveButton("取消") { _, _ -> }
                    .show()
            }else{
                finish()
            }
        }

        findViewById<ProgressButton>(R.id.viewSaves).setMinProgress(0)
        // The progress range is 0 to 101, and onProgress writes the listener's value into it
        // unchanged.
        findViewById<ProgressButton>(R.id.viewSaves).setMaxProgress(101)
        findViewById<ProgressButton>(R.id.viewSaves).setOnClickListener {
            // Once a save has succeeded goXC is true, and the same button then sends an
            // ACTION_GET_CONTENT intent for images instead of saving again.
            if (goXC) {
                val intent = Intent()
                intent.setType("image/*")
                intent.setAction(Intent.ACTION_GET_CONTENT)
                startActivity(intent)
            }else {
                // Users who are not logged in go to LoginActivity, VIP users save at once, and
                // everyone else first queries their free times with the "see" action.
                if (CommonUtils.isLogin()) {
                    if (CommonUtils.isVip()) {
                        saveImage()
                    } else {
                        AudioClipRepo.freeTimes(SpUtils.get("TAG_TOKEN", ""), "see", 0)
                            .observe(this, object : ApiObserver<TimesBean>() {
                                override fun onSuccess(response: Response<TimesBean>) {
                                    ShowSaveVideoDialog(
                                        this@ImageClearLogoActivity,
                                        response.data.times
                                    ) {
                                        // TAG_VIP opens the purchase screen; TAG_GG loads an ad,
                                        // whose finish listener from initGg calls saveImage;
                                        // TAG_Free saves only while times is above zero and
                                        // otherwise offers the WeChat share.
                                        when (it) {
                                            Constants.TAG_VIP -> BuyVipActivity.startActivity(
                                                this@ImageClearLogoActivity
                                            )
                                            Constants.TAG_GG -> Load_gdt()
                                            Constants.TAG_Free -> if (response.data.times > 0) {
                                                saveImage()
                                            } else {
                                                showWechat()
                                            }
                                        }
                                    }
                                }

                                // A failed query shows the server message and starts no save.
                                override fun onFailure(code: Int, msg: String?) {
                                    ToastUtils.showLongToastCenter(this@ImageClearLogoActivity, msg)
                                }
                            })
                    }
                } else {
                    LoginActivity.startActivity(this, false)
                }
            }
        }
    }

    fun saveImage(){
        // Disabling the button stops a second tap from starting another run; onFinish or onError
        // enables it again.
        findViewById<ProgressButton>(R.id.viewSaves).isEnabled = false
        // The output file keeps the source file's format name as its extension.
        val savePath = FileManger.getSavePath(
            "." + FileManger.getFormatName(mImagePath!!),
            "图片去水印",
            Constants.PATH_VIDEO
        )

        // The whole bitmap is decoded only to read its width and height; a file that cannot be
        // decoded gives null, and reading width then throws.
        val bitmap = BitmapFactory.decodeFile(mImagePath)
        imageWidth = bitmap.width
        imageHeight = bitmap.height

        // Indices 0 and 2 are used as x values and 1 and 3 as y values, all in CutView
        // coordinates; rectWidth and rectHeight turn them into fractions.
        val floatArray = findViewById<CutView>(R.id.cv_video).cutArr
        val cax = floatArray[0]
        val cay = floatArray[1]
        val cbx = floatArray[2]
        val cby = floatArray[3]
        val rectWidth = findViewById<CutView>(R.id.cv_video).rectWidth
        val rectHeight = findViewById<CutView>(R.id.cv_video).rectHeight

        // map the selection rectangle from view coordinates to image pixels
        val dx = (cax / rectWidth)
        val dy = (cay / rectHeight)
        // cutWidth and cutHeight are the selection's size in image pixels, not its position: the fraction of
        // the view spanned between the two corners, scaled by the bitmap size. For example, with
        // rectWidth 500, cax 100, cbx 300 and a 1000 px wide image, dx is 0.2 and cutWidth is 1000 *
        // 0.4 = 400.
        val cutWidth = (imageWidth * ((cbx / rectWidth) - ((cax / rectWidth))))
        val cutHeight = (imageHeight * ((cby / rectHeight) - ((cay / rectHeight))))
        // The flag is set before Execute, so the back button warns from the very start of the run.
        runIngFFmpeg = true

        // The size (cutWidth, cutHeight) is passed before the top-left offset, which is dx and dy scaled to
        // pixels (200 in the example above). Swapping the pairs would cut the wrong region.
        FFmpegUtils.Execute(
            VideoCmd.getImageClearLogoCmd(
                mImagePath,
                cutWidth.toInt(),
                cutHeight.toInt(),
                (imageWidth * dx).toInt(), (imageHeight * dy).toInt(),
                savePath
            ),
            object : FFmpegUtils.OnFFmpegListener {
                // The new file is passed to SingleMediaScanner first, and the button is updated
                // through post once the scan callback runs, since post runs its block on the
                // view's UI thread.
                override fun onFinish() {
                    runIngFFmpeg = false
                    SingleMediaScanner(this@ImageClearLogoActivity, savePath) {
                        findViewById<ProgressButton>(R.id.viewSaves).post {
                            findViewById<ProgressButton>(R.id.viewSaves).isEnabled = true
                            // From here on, the button opens the image picker instead of starting
                            // another save.
                            goXC = true
                            findViewById<ProgressButton>(R.id.viewSaves).text = "下载完成"
                            desTimes()
                            findViewById<ProgressButton>(R.id.viewSaves).setBackgroundResource(R.drawable.background_blue)
                        }
                    }
                }

                // On error the button shows the error text and can be tapped to try again.
                override fun onError(message: String?) {
                    findViewById<ProgressButton>(R.id.viewSaves).text = "转码出错~"
                    findViewById<ProgressButton>(R.id.viewSaves).isEnabled = true
                    runIngFFmpeg = false
                }

                // The same value fills the button and is shown as a percentage in its text.
                override fun onProgress(progress: Int) {
                    findViewById<ProgressButton>(R.id.viewSaves).progress = progress
                    findViewById<ProgressButton>(R.id.viewSaves).text = "图片正在处理中..." + "$progress%"
                }

                override fun onCancel() {
                }

            })
    }

    private var goXC = false
    override fun initView() {
        Glide.with(this).load(mImagePath).into(findViewById<ImageView>(R.id.mImageView))
        // On every layout change, the image view's left and top are passed to the CutView as its
        // margins, keeping the overlay in step with where the image sits.
        findViewById<ImageView>(R.id.mImageView).addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            findViewById<CutView>(R.id.cv_video).setMargin(left.toFloat(), top.toFloat(), left.toFloat(), top.toFloat(),"c_logo")
            findViewById<CutView>(R.id.cv_video).setMarginll()
        }

        initGg()
    }

    /**
     * The ad listener starts saveImage when an ad finishes and ignores ad errors.
     */
    private fun initGg() {
        init_GDT(object : OnFinishListener {
            override fun onOnFinsh() {
                saveImage()
            }

            override fun onOnError(code: Int, message: String?) {
            }

        })
    }

    override fun initData() {
        // The key matches the one startActivity writes, and initView's Glide load reads the path
        // set here.
        mImagePath = intent.getStringExtra("type")
        getLiveDataBus()
    }

    private fun getLiveDataBus() {
        // Each "WX_SHARE" event asks the server to add one free time with "inc"; state 1 means it
        // was granted and the save starts at once, and any other state only shows a toast.
        LiveDataBus.get().with("WX_SHARE", String::class.java).observe(this) {
            AudioClipRepo.freeTimes(SpUtils.get("TAG_TOKEN", ""), "inc", 1).observe(this, object : ApiObserver<TimesBean>() {
                override fun onSuccess(response: Response<TimesBean>) {
                    if (response.data.state == 1) {
                        ToastUtils.showLongToastCenterCenter(this@ImageClearLogoActivity, "微信分享成功")
                        saveImage()
                    } else {
                        ToastUtils.showLongToastCenterCenter(this@ImageClearLogoActivity, "亲，1天内重复分享不增加特权哦！")
                    }
                }

                override fun onFailure(code: Int, msg: String?) {
                    ToastUtils.showLongToastCenter(this@ImageClearLogoActivity, msg)
                }
            })
        }
    }

    override fun initLayout(): Int {
        return R.layout.activity_image_clear_logo
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context, path: String?) {
            val bundle = Bundle()
            val intent = Intent(context, ImageClearLogoActivity::class.java)
            bundle.putString("type", path)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
