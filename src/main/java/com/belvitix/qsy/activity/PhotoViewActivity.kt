/*
 * Shows a swipeable gallery of one goods item's images. startActivity packs the goods id and a
 * starting page index into intent extras. initData reads them back and requests the goods detail
 * with the saved token. On success the image URL list is copied into mList and handed to initPage
 * on the UI thread. initPage attaches a PagerAdapter that builds one Glide-loaded ImageView per
 * live page and keeps a one-based counter such as "3/5" in step with the selected page, while
 * postionImg tracks the zero-based index.
 */
package com.belvitix.qsy.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.lingcreate.net.AudioClipRepo
import com.lingcreate.net.Bean.GoodsDetailBean
import com.lingcreate.net.net.ApiObserver
import com.lingcreate.net.net.Response
import com.longgame.core.tools.ToastUtils
import com.belvitix.qsy.R
import com.belvitix.qsy.tools.SpUtils
import com.belvitix.qsy.tools.StatusBarUtil
import com.belvitix.video.base.BaseActivity
import kotlinx.android.synthetic.main.activity_photo_view.*

class PhotoViewActivity : BaseActivity() {
    private var pagerAdapter: PagerAdapter? = null
    // Zero-based index of the page to show; it stays 1 (the second image) when the caller passes
    // no extra.
    private var postionImg: Int = 1
    private var goodsId: Int = 0
    // Holds only the ImageViews the ViewPager currently keeps alive: each is added in
    // instantiateItem and removed in destroyItem, so its size is not the image count.
    val mImageViewList: MutableList<ImageView> = ArrayList()
    private val mList: MutableList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        StatusBarUtil.setStatusBar(this, false, true)
    }

    override fun initLayout(): Int {
        return R.layout.activity_photo_view
    }

    override fun initView() {
    }

    override fun initData() {
        // Keys must match those written in startActivity; a missing extra falls back to 1 for both
        // values.
        postionImg = intent.getIntExtra("postionImg", 1)
        goodsId = intent.getIntExtra("id", 1)
        initImgData()
    }

    private fun initImgData() {
        // Saved login token, or an empty string when none was stored.
        val token = SpUtils["TAG_TOKEN", ""]
        AudioClipRepo.getGoodsDetail(token, goodsId).observe(
            this,
            object : ApiObserver<GoodsDetailBean?>() {
                override fun onFailure(code: Int, msg: String) {
                    ToastUtils.showLongToastCenter(this@PhotoViewActivity, msg)
                }

                override fun onSuccess(response: Response<GoodsDetailBean?>) {
                    // Clearing first means a repeated success replaces the list instead of
                    // appending to it.
                    mList.clear()
                    // Page i shows element i of vrs_image, so this order is the swipe order.
                    mList.addAll(response.data!!.card_res.vrs_image)
                    // Adapter and counter text touch views, so initPage is run on the main thread.
                    runOnUiThread { initPage(mList) }
                }
            })
    }

    private fun initPage(imageList: List<String>) {
        // The adapter reads the list passed in, which is mList itself, so getCount follows mList's
        // current size.
        pagerAdapter = object : PagerAdapter() {
            override fun getCount(): Int {
                return imageList.size
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                Log.e("----", "" + imageList[position])
                val imageView = ImageView(this@PhotoViewActivity)
                Glide.with(this@PhotoViewActivity).load(imageList[position]).into(imageView)
                mImageViewList.add(imageView)
                container.addView(imageView)
                return imageView
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
                mImageViewList.remove(`object`)
            }

            // POSITION_NONE tells ViewPager to treat every page as changed on notifyDataSetChanged
            // and rebuild it.
            override fun getItemPosition(`object`: Any): Int {
                return PagerAdapter.POSITION_NONE
            }

            // instantiateItem returns the ImageView as the page key, so an identity check matches
            // page to view.
            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view === `object`
            }
        }
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Counter is one-based: selecting position 2 of 5 images shows "3/5".
            override fun onPageSelected(position: Int) {
                viewPager.currentItem = position
                viewText.text = (position + 1).toString() + "/" + imageList.size
                postionImg = position
            }
        })
        // Set after the adapter is attached so the requested start page applies.
        viewPager.currentItem = postionImg
        // Written directly because onPageSelected does not fire when the start index equals the
        // current item, e.g. 0.
        viewText.text = (postionImg + 1).toString() + "/" + imageList.size
    }

    companion object {
        /**
         * id is the goods id used for the detail request; postionImg is the zero-based page to
         * open on.
         */
        @JvmStatic
        fun startActivity(context: Context, id: Int, postionImg: Int) {
            val bundle = Bundle()
            val intent = Intent(context, PhotoViewActivity::class.java)
            bundle.putInt("id", id)
            bundle.putInt("postionImg", postionImg)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun initClickListener() {
    }

}
