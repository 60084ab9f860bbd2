/*
 * Shows the details of one order, fetched by its id, and lets the user copy codes, save a code
 * image and open another app. The companion `startActivity` puts "id" and "name" into the intent.
 * `initData` reads them, sets the title and calls `getData`, which asks `AudioClipRepo` for the
 * order with the stored token. On success it fills the text views and loads three images. The
 * click handlers all read `mOrderDetail`, so they depend on that request having succeeded first.
 */
package com.belvitix.qsy.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Bundle

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lingcreate.net.AudioClipRepo
import com.lingcreate.net.Bean.OrderDetail
import com.lingcreate.net.net.ApiObserver
import com.lingcreate.net.net.Response
import com.longgame.core.tools.ToastUtils
import com.belvitix.qsy.R
import com.belvitix.qsy.tools.DonwloadSaveImg
import com.belvitix.qsy.tools.SpUtils
import com.belvitix.qsy.tools.StatusBarUtil
import com.belvitix.video.base.BaseActivity
import kotlinx.android.synthetic.main.activity_order_details.*

import java.io.File

class OrderDetailsActivity : BaseActivity() {

    /**
     * Set once in `initData`; because `getIntExtra` returns a non-null Int, the `!!` in `getData`
     * cannot fail after that.
     */
    private var orderId : Int? = 0
    /**
     * Holds the last successful response; the click handlers read it, and it stays null if the
     * request fails.
     */
    private var mOrderDetail: OrderDetail? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        StatusBarUtil.setStatusBar(this, false, false)
    }

    override fun initData() {

        viewTitle.text = intent.getStringExtra("name")
        // Falls back to 1 when the caller gave no "id" extra, so a missing id still requests order
        // 1.
        orderId = intent.getIntExtra("id", 1)

        getData()
    }

    private fun getData() {
        // The token is read from `SpUtils` under "TAG_TOKEN", with an empty string when none is
        // saved, and sent together with `orderId`.
        AudioClipRepo.getOrderDetail(SpUtils.get("TAG_TOKEN", ""),orderId!!).observe(this, object : ApiObserver<OrderDetail>() {
            override fun onSuccess(response: Response<OrderDetail>) {
                // The copy and save buttons do nothing until this callback has set mOrderDetail.
                mOrderDetail = response.data

                viewName.text=mOrderDetail!!.name
                viewsubname.text=mOrderDetail!!.subname
                viewTips.text=mOrderDetail!!.tips

                // `disk_key` is shown in two places, and the `viewCopy` and `viewCopy2` buttons
                // both copy this same value.
                viewBdName.text=mOrderDetail!!.card_res.disk_name
                viewCode.text=mOrderDetail!!.card_res.disk_key
                viewCode2.text=mOrderDetail!!.card_res.disk_key

                // Center crop runs before the 10-pixel rounding, so the corners are rounded on the
                // already cropped image.
                Glide.with(this@OrderDetailsActivity).load(response.data!!.image)
                    .apply(RequestOptions().transforms(CenterCrop(), RoundedCorners(10)))
                    .into(viewIm)
                Glide.with(this@OrderDetailsActivity).load(mOrderDetail!!.card_res.bdcode)
                    .apply(RequestOptions().transforms(CenterCrop(), RoundedCorners(10)))
                    .into(viewImCode)

                // `downloadOnly` fetches the tutorial image into a local file rather than straight
                // into a view, and that file is then decoded by hand at full size.
                Glide.with(this@OrderDetailsActivity).load(response.data!!.card_res.download_tutorial).downloadOnly(object : SimpleTarget<File>() {
                    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                        val pathUrl: String = resource.absolutePath
                        // A sample size of 1 keeps full resolution; a value of 2 would halve both
                        // width and height.
                        val bitmap = BitmapFactory.decodeFile(pathUrl, getBitmapOption(1))
                        viewJiaoC.setImageBitmap(bitmap)
                    }
                })
            }

            override fun onFailure(code: Int, msg: String?) {
                // Only the message is shown; the error code is dropped.
                ToastUtils.showLongToastCenter(this@OrderDetailsActivity, msg)
            }
        })

    }

    override fun initClickListener() {
        im_back.setOnClickListener {
            finish()
        }
        viewCopy2.setOnClickListener {
            mOrderDetail ?: return@setOnClickListener
            var cmb: ClipboardManager = getSystemService(CLIPBOARD_SERVICE) as (ClipboardManager)
            cmb.setPrimaryClip(ClipData.newPlainText("Label", mOrderDetail!!.card_res.disk_key))
            ToastUtils.showLongToastCenterCenter(this@OrderDetailsActivity, "已复制到剪切板！")
        }
        viewCopy.setOnClickListener {
            mOrderDetail ?: return@setOnClickListener
            var cmb: ClipboardManager = getSystemService(CLIPBOARD_SERVICE) as (ClipboardManager)
            cmb.setPrimaryClip(ClipData.newPlainText("Label", mOrderDetail!!.card_res.disk_key))
            ToastUtils.showLongToastCenterCenter(this@OrderDetailsActivity, "已复制到剪切板！")
        }
        // Unlike the other two copy buttons, this one copies the order name rather than the disk
        // key.
        viewCopy11.setOnClickListener {
            mOrderDetail ?: return@setOnClickListener
            var cmb: ClipboardManager = getSystemService(CLIPBOARD_SERVICE) as (ClipboardManager)
            cmb.setPrimaryClip(ClipData.newPlainText("Label", mOrderDetail!!.name))
            ToastUtils.showLongToastCenterCenter(this@OrderDetailsActivity, "已复制到剪切板！")
        }
        viewOpenBd.setOnClickListener {
            // Both open buttons launch the same package through `checkIsInstall`.
            checkIsInstall(this@OrderDetailsActivity, "com.baidu.netdisk");
        }
        viewOpenBd2.setOnClickListener {
            checkIsInstall(this@OrderDetailsActivity, "com.baidu.netdisk");
        }
        viewSaveIm.setOnClickListener {
            mOrderDetail ?: return@setOnClickListener
            // Saves the image from `bdcode`, the same address shown in `viewImCode`.
            DonwloadSaveImg.donwloadImg(this@OrderDetailsActivity,mOrderDetail!!.card_res.bdcode)
        }
    }


    /**
     * Shows a toast when the package is not found, and otherwise starts the package's launch
     * intent.
     */
    fun checkIsInstall(ctx: Context, packageName: String?) {
        if(!isAvilible(packageName,ctx)){
            ToastUtils.showLongToastCenter(this@OrderDetailsActivity, "您还未安装百度网盘客户端！")
        }else{
            startActivity(packageManager.getLaunchIntentForPackage(packageName!!))
        }
    }

    /**
     * Scans every installed package and returns true at the first name that contains the argument
     * as a substring. For example, "com.a" matches "com.abc".
     */
    fun isAvilible(packageName: String?, mContext : Context): Boolean {
        val packageManager: PackageManager = mContext!!.packageManager
        val pinfo = packageManager.getInstalledPackages(0)
        for (i in pinfo.indices) {
            val pn = pinfo[i].packageName
            if (pn!!.contains(packageName.toString())) {
                return true
            }
        }
        return false
    }

    /**
     * Builds decode options with the given sample size and calls `System.gc()` before decoding.
     */
    internal fun getBitmapOption(inSampleSize: Int): BitmapFactory.Options {
        System.gc()
        val options = BitmapFactory.Options()
        options.inPurgeable = true
        options.inSampleSize = inSampleSize
        return options
    }

    override fun initView() {
    }

    override fun initLayout(): Int {
        return R.layout.activity_order_details
    }

    companion object {

        /**
         * The "id" and "name" keys here must match the ones `initData` reads.
         */
        @JvmStatic
        fun startActivity(context: Context, id: Int, name: String?) {
            val bundle = Bundle()
            val intent = Intent(context, OrderDetailsActivity::class.java)
            bundle.putInt("id", id)
            bundle.putString("name", name)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

}
