/*
 * Lists the user's orders and sends a tap to one of two screens depending on the order's status.
 * `initData` first sets up the RecyclerView with an adapter given `mList`, then requests the order
 * list with the stored token. On success the same `mList` is cleared, refilled and the adapter is
 * notified, so the list is changed in place and never reassigned. Orders with `order_status` 1
 * open `OrderDetailsActivity`; every other status opens `BuyToolsActivity`.
 */
package com.belvitix.qsy.activity

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.chad.library.adapter.base.BaseQuickAdapter
import com.lingcreate.net.AudioClipRepo
import com.lingcreate.net.Bean.LoginBean
import com.lingcreate.net.Bean.OrderBean
import com.lingcreate.net.Bean.OrderItemBean
import com.lingcreate.net.net.ApiObserver
import com.lingcreate.net.net.Response
import com.longgame.core.tools.ToastUtils
import com.belvitix.qsy.R
import com.belvitix.qsy.adapter.OrderListQuickAdapter
import com.belvitix.qsy.tools.SpUtils
import com.belvitix.qsy.tools.StatusBarUtil
import com.belvitix.video.base.BaseActivity
import kotlinx.android.synthetic.main.activity_order_list.*

import android.content.Intent

class OrderListActivity : BaseActivity() {

    private var mAdapter:OrderListQuickAdapter?=null
    private var goods_id : Int? = -9999
    private var mLoginBean: LoginBean? = null

    /**
     * The list shown by the adapter; it is replaced only by clear-and-add in `onSuccess`.
     */
    private val mList = mutableListOf<OrderItemBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        StatusBarUtil.setStatusBar(this, false, false)
    }

    override fun initData() {
        mLoginBean = SpUtils.readObject("TAG_LOGIN_BEAN", LoginBean::class.java)

        // Must run before `getOrderListData`, because `onSuccess` unwraps `mAdapter` with `!!`.
        initRecyclerView()
        getOrderListData()
    }

    override fun initClickListener() {
        im_back.setOnClickListener {
            finish()
        }
    }


    private fun getOrderListData() {
        AudioClipRepo.getOrderList(SpUtils.get("TAG_TOKEN", "")).observe(this, object : ApiObserver<OrderBean>() {
            override fun onSuccess(response: Response<OrderBean>) {
                // Clearing first means a repeated load replaces the rows instead of appending
                // duplicates.
                mList.clear()
                mList.addAll(response.data!!.list)
                mAdapter!!.notifyDataSetChanged()
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showLongToastCenter(this@OrderListActivity, msg)
            }
        })
    }

    private fun initRecyclerView() {
        val mLinearLayoutManager = LinearLayoutManager(this)
        mLinearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        viewRecyclerView.layoutManager = mLinearLayoutManager
        (viewRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false //防止item刷新闪烁
        mAdapter = OrderListQuickAdapter(this, mList)
        viewRecyclerView.adapter = mAdapter
        // The position `i` indexes `mList` directly, so `mList` must stay in step with what the
        // adapter shows.
        mAdapter!!.setOnItemClickListener { adapter, view, i ->
            if(mList[i].order_status==1){
                OrderDetailsActivity.startActivity(this@OrderListActivity,mList[i].id,mList[i].name)
            }else{
                // The buy screen also receives the goods id, along with the order id and name.
                BuyToolsActivity.startActivity(this@OrderListActivity,mList[i].goods_id,mList[i].id,mList[i].name)
            }
        }

        mAdapter!!.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom)
        // This layout is shown while `mList` is empty, which includes the time before the first
        // response arrives.
        mAdapter!!.setEmptyView(R.layout.empty)
    }

    override fun initView() {

    }

    override fun initLayout(): Int {
        return R.layout.activity_order_list
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            // The bundle is empty, so this screen needs no extras.
            val bundle = Bundle()
            val intent = Intent(context, OrderListActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
