/*
 * Shows the image gallery of one goods item as swipeable pages with a "current/total" counter. The
 * companion launcher packs the goods id and starting index into the intent. initData reads them
 * back and calls initImgData, which fetches the goods detail using the token stored under
 * TAG_TOKEN. On success each image URL becomes one ImgFragment and one page title. The pager then
 * opens at the requested index, and a page listener keeps the counter in step.
 */
package com.belvitix.qsy.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.lingcreate.net.AudioClipRepo
import com.lingcreate.net.Bean.GoodsDetailBean
import com.lingcreate.net.net.ApiObserver
import com.lingcreate.net.net.Response
import com.longgame.core.tools.ToastUtils
import com.belvitix.qsy.R
import com.belvitix.qsy.fragment.ImgFragment
import com.belvitix.qsy.tools.MyFragmentPagerAdapter
import com.belvitix.qsy.tools.SpUtils
import com.belvitix.qsy.tools.StatusBarUtil
import com.belvitix.video.base.BaseActivity
import kotlinx.android.synthetic.main.activity_check_img.*
import kotlin.jvm.JvmStatic

class CheckImgActivity : BaseActivity() {


    /**
     * Zero-based index of the page to open first; initData replaces it with the intent value.
     */
    private var postionImg: Int? = 1
    private var goodsId: Int? = 0
    /**
     * Image URLs from the last successful response; its size is the total shown in the counter.
     */
    val mList= mutableListOf<String>()
    private var adapter: MyFragmentPagerAdapter? = null
    /**
     * Pages and titles are filled in the same loop, so index i in both lists refers to the same
     * image URL.
     */
    private val fragments: java.util.ArrayList<Fragment> = ArrayList()
    private val mListTiles: java.util.ArrayList<String> =  ArrayList()

    override fun initLayout() = R.layout.activity_check_img

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        StatusBarUtil.setStatusBar(this, false, true)
    }

    override fun initView() {

    }

    override fun initData() {
        // Both keys must match the ones written by startActivity; a missing extra falls back to 1.
        postionImg = intent.getIntExtra("postionImg", 1)
        goodsId = intent.getIntExtra("id", 1)
        // Runs after the extras are read because the request needs goodsId.
        initImgData()
    }

    override fun initClickListener() {

        viewFH.setOnClickListener {
            finish()
        }

    }

    private fun initImgData(){
        val TAG_Token = SpUtils["TAG_TOKEN",""]
        val model = AudioClipRepo.getGoodsDetail(TAG_Token.toString(),
            goodsId!!
        )
        model.observe(this, object : ApiObserver<GoodsDetailBean>() {
            override fun onFailure(code: Int, msg: String?) {
                // On failure a toast with the server message appears and nothing is added to the
                // pager.
                ToastUtils.showLongToastCenter(this@CheckImgActivity, msg)
            }

            override fun onSuccess(response: Response<GoodsDetailBean>) {
                mList?.clear()
                mList?.addAll(response.data!!.card_res.vrs_image)
                // For an empty image list the range 0..-1 is empty, so no pages are created.
                for (i in 0..mList?.size!! - 1) {
                    fragments.add(ImgFragment.newInstance(mList[i]))
                    mListTiles.add(mList[i])
                }
                adapter= MyFragmentPagerAdapter(
                    supportFragmentManager,
                    mListTiles,
                    fragments
                )
                // The stored index is zero-based while the counter is one-based: opening at index
                // 2 of 5 images shows "3/5".
                viewText.text="${postionImg!! + 1}/${mList?.size}"
                viewPager_.adapter = adapter
                // Set after the adapter is attached so the pager has pages to move to.
                viewPager_.currentItem=postionImg!!
                viewPager_.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {

                    }

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                    }

                    override fun onPageSelected(position: Int) {
                        // The counter follows swipes with the same one-based rule, so landing on
                        // position 0 of 4 images shows "1/4".
                        viewText.text="${position + 1}/${mList?.size}"
                    }

                })
            }
        })
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context, goodsId: Int, postionImg: Int) {
            val bundle = Bundle()
            val intent = Intent(context, CheckImgActivity::class.java)
            bundle.putInt("id", goodsId)
            bundle.putInt("postionImg", postionImg)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

}
