/*
 * Shows one goods item: it loads its details and a recommendation list, prices it by the VIP level
 * stored in SpUtils, and links a three-tab bar to the sections of a scroll view. initData reads
 * the id and name from the intent and starts the detail request, the bus listener and the
 * recommendation request. The detail callback sets isBuyGoods and order_id, and these decide where
 * the buy button leads. A VIP purchase event refreshes the stored user profile and then reruns the
 * detail request, so the prices follow the new level.
 */
package com.belvitix.qsy.activity.good_details

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.tabs.TabLayout
import com.lingcreate.net.AudioClipRepo
import com.lingcreate.net.Bean.GoodBeanItem
import com.lingcreate.net.Bean.GoodsDetailBean
import com.lingcreate.net.Bean.UserBeanItem
import com.lingcreate.net.Bean.orderNumBean
import com.lingcreate.net.net.ApiObserver
import com.lingcreate.net.net.Response
import com.longgame.core.tools.LiveDataBus
import com.longgame.core.tools.ToastUtils
import com.belvitix.qsy.R
import com.belvitix.qsy.activity.BuyToolsActivity
import com.belvitix.qsy.activity.BuyVipActivity
import com.belvitix.qsy.activity.OrderDetailsActivity
import com.belvitix.qsy.adapter.TuiJianListQuickAdapter
import com.belvitix.qsy.tools.AverageGapItemDecoration
import com.belvitix.qsy.tools.SpUtils
import com.belvitix.qsy.tools.StatusBarUtil
import com.belvitix.video.base.BaseActivity
import kotlinx.android.synthetic.main.activity_good_details.*

import java.io.File

class GoodDetailsActivity : BaseActivity() {

    /**
     * Replaced with a new adapter each time the recommendation request succeeds.
     */
    private var mAdapter: TuiJianListQuickAdapter? = null
    /**
     * Comes from the "id" extra, or 0 when it is absent; the detail and buy requests unwrap it
     * with !!.
     */
    private var id: Int? = 0
    /**
     * Taken from the detail response when is_buy() is 1, or from getOrderId for free goods; the
     * buy button passes it to the order page.
     */
    private var order_id: Int? = 0
    private var name: String? = ""
    /**
     * Backing list shared with the adapter; each successful recommendation response clears and
     * refills it in place.
     */
    private val mList: MutableList<GoodBeanItem> = ArrayList()
    /**
     * The buy button reads this to open the order page when true or the purchase page when false.
     */
    private var isBuyGoods: Boolean = false//是否购买
    /**
     * Set to true by any touch on the scroll view and cleared by a tab selection; the tab
     * indicator follows the scroll only while it is true.
     */
    private var tagFlag = false
    /**
     * 滚动联动 Tab 时，同一位置只设置一次
     */
    private var content2NavigateFlagInnerLock = false
    /**
     * Section index from the previous scroll event; a change here releases the lock so the new
     * section can move the tab once.
     */
    private var lastTagIndex = 0

    companion object {
        @JvmStatic
        fun startActivity(context: Context, id: Int?, name: String?) {
            val bundle = Bundle()
            val intent = Intent(context, GoodDetailsActivity::class.java)
            bundle.putInt("id", id!!)
            bundle.putString("name", name)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Locks the screen to portrait before StatusBarUtil styles the status bar.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        StatusBarUtil.setStatusBar(this, false, false)
    }

    override fun initLayout(): Int {
        return R.layout.activity_good_details
    }

    override fun initData() {
        id = intent.getIntExtra("id", 0)
        name = intent.getStringExtra("name")
        initSomeData()
        getLiveDataBus()
        // The token defaults to an empty string when none is stored; this request runs
        // independently of the detail request started above.
        AudioClipRepo.getRecommendList(SpUtils.get("TAG_TOKEN", ""))
            .observe(this, object : ApiObserver<Any>() {
                override fun onFailure(code: Int, msg: String?) {
                    ToastUtils.showLongToastCenter(this@GoodDetailsActivity, msg)
                }

                override fun onSuccess(response: Response<Any>) {
                    mList.clear()
                    mList.addAll(response.data!! as Collection<GoodBeanItem>)
                    // Builds a fresh grid and adapter over mList on every successful response.
                    initRecyclerView()
                }
            })
    }


    /**
     * Fetches the item and fills in the title, sales count, rating, prices and buy button. The
     * branch is chosen by the stored VIP_LEVEL_SATUSL: 0 (or no stored value) uses the non-member
     * layout, 99 uses the "永久会员" layout with an_2_price, and any other value uses the member
     * layout with an_1_price. For example, level 3 takes the member path. The method runs again
     * after a VIP purchase, so each branch rewrites the views it owns.
     */
    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    fun initSomeData() {
        AudioClipRepo.getGoodsDetail(SpUtils.get("TAG_TOKEN", ""), id!!)
            .observe(this, object : ApiObserver<GoodsDetailBean>() {
                override fun onFailure(code: Int, msg: String?) {
                    ToastUtils.showLongToastCenter(this@GoodDetailsActivity, msg)
                }

                override fun onSuccess(response: Response<GoodsDetailBean>) {
                    viewTitle2.text = response.data!!.name//标题
                    viewSaled.text = "已经销售" + response.data!!.sales_sum + "+"//销量
                    viewPraise.text = "好评率" + response.data!!.praise//好评率
                    // subname is shown when it is non-empty; otherwise slogan is used.
                    if (response.data!!.subname.isNotEmpty()) {
                        viewSlogan.text = response.data!!.subname//描述
                    } else {
                        viewSlogan.text = response.data!!.slogan//描述
                    }
                    // viewMarketPrice1 is struck through in every branch, and some branches set
                    // this again later.
                    viewMarketPrice1.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG//给 textview文字加上中划线

                    // The free-price checks below compare strings with "0", so a value such as
                    // "0.00" falls through to the paid path.
                    if (SpUtils.get("VIP_LEVEL_SATUSL", 0) != 0) {
                        if (SpUtils.get("VIP_LEVEL_SATUSL", 0) != 99) {
                            viewMarketPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG//给 textview文字加上中划线
                            viewPriceName.text = "会员"
                            viewMarketPrice.text = "￥" + response.data!!.price_list.an_old_price//原价
                            // When the tier price is free, the goods count as bought: the order is
                            // the existing one, or getOrderId creates it, so the buy button opens
                            // the order page instead of the purchase flow.
                            if (response.data!!.price_list.an_1_price == "0") {
                                viewMarketPrice1.visibility = View.VISIBLE
                                viewIsPayVip.visibility = View.GONE
                                viewMarketPrice1.text = "￥" + response.data!!.price_list.an_old_price//原价
                                viewMarketPrice1.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG//给 textview文字加上中划线
                                isBuyGoods = true
                                viewBuy.text = "获取素材"
                                viewPrice.text = "免费"
                                viewPrice1.text = "免费"
                                // Without an existing order, order_id stays at its previous value
                                // until the buy call returns; a tap on the button before then opens
                                // the order page with that older id.
                                if (response.data!!.is_buy() == 1) order_id = response.data!!.order_id else getOrderId()
                            } else {
                                viewPrice.text = "￥" + response.data!!.price_list.an_1_price//会员价
                                viewPrice1.text = "￥" + response.data!!.price_list.an_1_price//会员价
                                viewMarketPrice1.text = "原价:" + response.data!!.price_list.an_old_price
                                if (response.data!!.is_buy() == 1) {
                                    isBuyGoods = true
                                    viewBuy.text = "获取素材"
                                    order_id = response.data!!.order_id
                                } else {
                                    isBuyGoods = false
                                    viewBuy.text = "限时秒杀"
                                }

                                // When an_2_price is "0", viewIsPayVip replaces the struck-through
                                // original price, and tapping it opens BuyVipActivity.
                                if (response.data!!.price_list.an_2_price == "0") {
                                    viewMarketPrice1.visibility = View.GONE
                                    viewIsPayVip.visibility = View.VISIBLE
                                } else {
                                    viewMarketPrice1.visibility = View.VISIBLE
                                    viewIsPayVip.visibility = View.GONE
                                    viewMarketPrice1.text = "￥" + response.data!!.price_list.an_old_price//原价
                                    viewMarketPrice1.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG//给 textview文字加上中划线
                                }
                            }
                        } else {
                            // Level 99 branch: the original price is always shown struck through,
                            // and the paid price comes from an_2_price instead of an_1_price.
                            viewMarketPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG//给 textview文字加上中划线
                            viewPriceName.text = "永久会员"
                            viewMarketPrice1.text = "￥" + response.data!!.price_list.an_old_price//原价
                            viewMarketPrice.text = "￥" + response.data!!.price_list.an_old_price//原价
                            viewMarketPrice1.visibility = View.VISIBLE
                            viewIsPayVip.visibility = View.GONE
                            // Free for this tier: isBuyGoods becomes true even before any order
                            // exists, and getOrderId supplies the order id when the item was not
                            // already bought.
                            if (response.data!!.price_list.an_2_price == "0") {
                                viewPrice.text = "免费"
                                viewPrice1.text = "免费"
                                isBuyGoods = true
                                if (response.data!!.is_buy() == 1) {
                                    order_id = response.data!!.order_id
                                    viewBuy.text = "获取素材"
                                } else {
                                    viewBuy.text = "永久会员免费"
                                    getOrderId()
                                }
                            } else {
                                viewPrice.text = "￥" + response.data!!.price_list.an_2_price//会员价
                                viewPrice1.text = "￥" + response.data!!.price_list.an_2_price//会员价
                                if (response.data!!.is_buy() == 1) {
                                    isBuyGoods = true
                                    viewBuy.text = "获取素材"
                                    order_id = response.data!!.order_id
                                } else {
                                    isBuyGoods = false
                                    viewBuy.text = "限时秒杀"
                                }
                            }
                        }
                    } else {
                        // Non-member branch: the original price is the main price and the member
                        // price is the secondary label.
                        viewMarketPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG//给 textview文字加上中划线
                        viewPriceName.text = "原价"
                        viewPrice.text = "￥" + response.data!!.price_list.an_old_price//原价
                        viewMarketPrice.text = "会员价:" + response.data!!.price_list.an_1_price
                        viewPrice1.text = "￥" + response.data!!.price_list.an_old_price//原价
                        if (response.data!!.price_list.an_2_price == "0") {
                            viewMarketPrice1.visibility = View.GONE
                            viewIsPayVip.visibility = View.VISIBLE
                        } else {
                            // Both views stay hidden here; the text is set on a view that is not
                            // visible.
                            viewMarketPrice1.visibility = View.GONE
                            viewIsPayVip.visibility = View.GONE
                            viewMarketPrice1.text = "原价:" + response.data!!.price_list.an_old_price//原价
                        }
                        if (response.data!!.is_buy() == 1) {
                            isBuyGoods = true
                            viewBuy.text = "获取素材"
                            order_id = response.data!!.order_id
                        } else {
                            isBuyGoods = false
                            viewBuy.text = "限时秒杀"
                        }
                    }
                    // Cover image, center-cropped with 10 px rounded corners.
                    Glide.with(this@GoodDetailsActivity).load(response.data!!.image)
                        .apply(RequestOptions().transforms(CenterCrop(), RoundedCorners(10)))
                        .into(viewIm)
                    // The detail image is downloaded to a cache file and decoded at full
                    // resolution (sample size 1) before it is set on viewContent.
                    Glide.with(this@GoodDetailsActivity)
                        .load(response.data!!.content)
                        .downloadOnly(object : SimpleTarget<File?>() {
                            override fun onResourceReady(
                                resource: File,
                                transition: Transition<in File?>?
                            ) {
                                val imagePath: String = resource.absolutePath
                                val bitmap = BitmapFactory.decodeFile(imagePath, getBitmapOption(1))
                                viewContent.setImageBitmap(bitmap)
                            }
                        })
                }

            })

    }

    /**
     * Tabs are added in the order 0 简介, 1 详情, 2 推荐. onTabSelected and the scroll listener rely on
     * these indexes, so reordering the tabs breaks the link.
     */
    override fun initView() {
        viewTitle.text = name
        viewTabLayout.addTab(viewTabLayout.newTab().setText("简介"))
        viewTabLayout.addTab(viewTabLayout.newTab().setText("详情"))
        viewTabLayout.addTab(viewTabLayout.newTab().setText("推荐"))
        initHuaDong()
    }

    override fun initClickListener() {
        imBack.setOnClickListener {
            finish()
        }
        viewBuy.setOnClickListener {
            // True means the item is owned or free, so the order page opens with order_id;
            // otherwise the purchase screen opens for this id and name.
            if (isBuyGoods) {
                OrderDetailsActivity.startActivity(this, order_id!!, name)
            } else {
                BuyToolsActivity.startActivity(this, id, -9999, name)
            }
        }
        viewIsPayVip.setOnClickListener {
            BuyVipActivity.startActivity(this)
        }
    }

    /**
     * Listens for "BuyVip_Success" for as long as this activity's lifecycle lasts. Each event
     * fetches the user, stores the profile and level in SpUtils, and then reruns initSomeData.
     */
    private fun getLiveDataBus() {
        LiveDataBus.get().with("BuyVip_Success", String::class.java)
            .observe(this) {
                AudioClipRepo.getUser(SpUtils.get("TAG_TOKEN", ""))
                    .observe(this, object : ApiObserver<UserBeanItem>() {
                        override fun onFailure(code: Int, msg: String?) {
                            ToastUtils.showLongToastCenter(this@GoodDetailsActivity, msg)
                        }

                        override fun onSuccess(response: Response<UserBeanItem>) {
                            SpUtils.put("USER_NICKNAME", response.data!!.nickname)
                            SpUtils.put("USER_AVATAR", response.data!!.avatar)
                            SpUtils.put("USER_EXPIRE", response.data!!.expire)
                            SpUtils.put("USER_LEVELNAME", response.data!!.levelname)
                            // LoginSatus is written only for VIP users; a non-VIP response leaves
                            // any earlier value in place.
                            if (response.data!!.isvip == 1) {
                                SpUtils.put("LoginSatus", "UserIsVip")
                            }
                            // Stored before initSomeData runs, because its response handler reads
                            // this level to choose the price branch.
                            SpUtils.put("VIP_LEVEL_SATUSL", response.data!!.level)
                            initSomeData()
                        }
                    })
            }
    }

    /**
     * Two-column grid with gap decoration; change animations are off, so item updates do not
     * flash.
     */
    private fun initRecyclerView() {
        viewRecyclerView.layoutManager = GridLayoutManager(this, 2)
        viewRecyclerView.addItemDecoration(AverageGapItemDecoration(12f, 3f, 12f))
        (viewRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mAdapter = TuiJianListQuickAdapter(this, mList)
        viewRecyclerView.adapter = mAdapter
        // Tapping a recommendation opens another instance of this screen through the companion
        // startActivity, using that item's id and name.
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            startActivity(this, (adapter.data[position] as GoodBeanItem).id, (adapter.data[position] as GoodBeanItem).name)
        }
    }

    /**
     * Links the tabs and the scroll view in both directions: a tab tap scrolls to its section, and
     * scrolling by touch moves the tab indicator.
     */
    private fun initHuaDong() {
        viewTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val position = tab.position
                // Cleared so the scroll events caused by this smooth scroll are not treated as
                // user scrolling; the next touch on the scroll view sets it back to true.
                tagFlag = false
                if (position == 0) {
                    // Sections 1 and 2 are scrolled 10 px past their top, because the scroll
                    // listener needs scrollY to be strictly greater than a top. For example, with
                    // viewXiangQing.top at 800 the view scrolls to 810, and 810 > 800 maps to tab
                    // 1.
                    mNestedScrollView.smoothScrollTo(0, viewJianJie.top)
                }
                if (position == 1) {
                    mNestedScrollView.smoothScrollTo(0, viewXiangQing.top + 10)
                }
                if (position == 2) {
                    mNestedScrollView.smoothScrollTo(0, viewTuiJian.top + 10)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // Returning false leaves the touch for the scroll view to handle; the listener only
        // records that the user is scrolling.
        mNestedScrollView.setOnTouchListener { _, _ ->
            tagFlag = true
            false
        }
        // Maps scrollY to a section. With tops of 800 and 1600, scrollY 801 gives 1 and 1601 gives
        // 2, while 800 or exactly 1600 fall to the else branch and give 0.
        mNestedScrollView.viewTreeObserver.addOnScrollChangedListener {
            if (mNestedScrollView.scrollY > viewXiangQing.top && mNestedScrollView.scrollY < viewTuiJian.top) {
                refreshContent2NavigationFlag(1)
            } else if (mNestedScrollView.scrollY > viewTuiJian.top) {
                refreshContent2NavigationFlag(2)
            } else {
                refreshContent2NavigationFlag(0)
            }
        }
    }

    /**
     * Called on every scroll change. The lock makes setScrollPosition run at most once each time a
     * new section is entered. If tagFlag is false at that moment, the lock is still taken, so the
     * tab is not moved again until the section changes.
     */
    private fun refreshContent2NavigationFlag(currentTagIndex: Int) {
        if (lastTagIndex != currentTagIndex) {
            content2NavigateFlagInnerLock = false
        }
        if (!content2NavigateFlagInnerLock) {
            content2NavigateFlagInnerLock = true
            if (tagFlag) {
                viewTabLayout.setScrollPosition(currentTagIndex, 0f, true)
            }
        }
        lastTagIndex = currentTagIndex
    }


    /**
     * Requests a garbage collection before each decode. The sample size is applied as given, so 1
     * decodes at full size and 2 at half width and height.
     */
    fun getBitmapOption(inSampleSize: Int): BitmapFactory.Options {
        System.gc()
        val options = BitmapFactory.Options()
        options.inPurgeable = true
        options.inSampleSize = inSampleSize
        return options
    }

    private fun getOrderId() {
        // Places a purchase (pay_way 1) only to obtain an order number for free goods; the id
        // arrives as a string and is converted with toInt, which throws on a non-numeric value.
        AudioClipRepo.buy(SpUtils.get("TAG_TOKEN", ""), id!!, 1).observe(this, object : ApiObserver<orderNumBean>() {
            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showLongToastCenter(this@GoodDetailsActivity, msg)
            }

            override fun onSuccess(response: Response<orderNumBean>) {
                order_id = response.data!!.order_id.toInt()
            }
        })
    }
}
