/*
 * Shows goods cards in a two-column staggered list and loads them in pages of 6, either from the
 * category goods list for categoryId or from a search request, depending on param2. The first page
 * is requested in onCreate, before the view exists, but its callbacks fill mList, notify mAdapter
 * and touch refreshLayout, which are only set up in onViewCreated. Pull-to-refresh reloads page 1
 * and replaces mList, while load-more appends page pageNum. mList is the list the adapter shows,
 * and pageNum is the shared cursor that every successful load moves forward.
 */
package com.belvitix.qsy.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.lingcreate.net.AudioClipRepo
import com.lingcreate.net.Bean.GoodBean
import com.lingcreate.net.Bean.GoodBeanItem
import com.lingcreate.net.net.ApiObserver
import com.lingcreate.net.net.Response
import com.longgame.core.tools.ToastUtils
import com.belvitix.qsy.ImgDwonActivity
import com.belvitix.qsy.R
import com.belvitix.qsy.activity.VideoDwonActivity
import com.belvitix.qsy.activity.good_details.GoodDetailsActivity
import com.belvitix.qsy.adapter.GoodsListQuickAdapter
import com.belvitix.qsy.base.BaseFragment
import com.belvitix.qsy.tools.AverageGapItemDecoration
import com.belvitix.qsy.tools.SpUtils
import kotlinx.android.synthetic.main.fragment_goods.*

/**
 * 商品的fragment
 */
class GoodsFragment : BaseFragment() {
    // Read from the "param1" argument and sent as the category id in both the list request and the
    // search request.
    private var categoryId: Int? = 0
    private var param2: Int? = 0
    // Passed as the last argument of getSearchList, so it only matters when param2 is not 0.
    private var param3: String? = ""
    // Next page that load-more will request. Each page-1 load sets it to 2, and each appended page
    // adds 1, so after the first load-more it is 3.
    var pageNum: Int? = 1
    private var pageSize: Int? = 6
    var mAdapter: GoodsListQuickAdapter? = null
    // The adapter is built over this same list object, so every request changes it in place and
    // then calls notifyDataSetChanged instead of handing the adapter a new list.
    val mList = mutableListOf<GoodBeanItem>()
    private var isLastPage: Boolean? = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments nothing loads here, and a later pull-to-refresh uses the defaults
        // (category 0, list mode).
        arguments?.let {
            categoryId = it.getInt("param1", 0)
            param2 = it.getInt("param2", 0)
            param3 = it.getString("param3", "")

            // Runs during onCreate, so getTabListData observes with the fragment itself, because
            // viewLifecycleOwner cannot be used before onCreateView.
            getTabListData()

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_goods, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The recycler view goes first so mAdapter exists before any refresh or load-more callback
        // calls it.
        initRecyclerView()
        initRefresh()
        initLoadMore()
    }

    private fun initRefresh() {
        // A refresh always requests page 1 with size 6, whichever mode is active, and replaces the
        // whole list.
        refreshLayout.setOnRefreshListener {
            Log.e("---refreshLayout--",categoryId.toString())
            if (param2 != null && param2 == 0) {//商品分类列表
                AudioClipRepo.getGoodsList(categoryId!!, 1, 6).observe(viewLifecycleOwner,
                    object : ApiObserver<GoodBean>() {
                        override fun onFailure(code: Int, msg: String?) {
                            ToastUtils.showLongToastCenter(activity, msg)
                            // Here `it` is the refresh layout passed into the listener, and false
                            // ends the refresh as failed.
                            it.finishRefresh(false)
                            Log.e("---onFailure--",   "onFailure")

                        }

                        override fun onSuccess(response: Response<GoodBean>) {
                            Log.e("---onSuccess--",   "onSuccess")
                            mList.clear()
                            mList.addAll(response.data!!.list!!)
                            mAdapter!!.notifyDataSetChanged()
                            it.finishRefresh(true)
                            // Page 1 is now loaded, so the next load-more asks for page 2.
                            pageNum = 2

                            // A `more` value of zero or less turns off load-more on the layout.
                            if (response.data!!.more <= 0) {
                                refreshLayout.setNoMoreData(true)
                            }
                        }
                    })
            } else {
                // The stored token (empty string if none) is sent with every search request,
                // including the one in getTabListData and the one for load-more.
                val token = SpUtils.get("TAG_TOKEN", "")
                AudioClipRepo.getSearchList(token,categoryId!!,1,6,param3!!).observe(viewLifecycleOwner,
                    object : ApiObserver<GoodBean>() {
                        override fun onFailure(code: Int, msg: String?) {
                            ToastUtils.showLongToastCenter(activity, msg)
                            it.finishRefresh(false)
                            Log.e("---onFailure--",   "onFailure")


                        }

                        override fun onSuccess(response: Response<GoodBean>) {
                            Log.e("---onSuccess--",   "onSuccess")

                            mList.clear()
                            mList.addAll(response.data!!.list!!)
                            mAdapter!!.notifyDataSetChanged()
                            it.finishRefresh(true)
                            pageNum = 2

                            if (response.data!!.more <= 0) {
                                refreshLayout.setNoMoreData(true)
                            }
                        }
                    })
            }
        }
    }

    private fun initLoadMore() {

        // pageNum only moves on success, so after a failure the next load-more asks for the same
        // page again.
        refreshLayout.setOnLoadMoreListener {
            if (param2 != null && param2 == 0) {
                AudioClipRepo.getGoodsList(
                    categoryId!!,
                    pageNum!!, 6
                ).observe(viewLifecycleOwner, object : ApiObserver<GoodBean>() {
                    override fun onFailure(code: Int, msg: String?) {
                        ToastUtils.showLongToastCenter(activity, msg)
                        it.finishLoadMore()
                    }

                    override fun onSuccess(response: Response<GoodBean>) {
                        // Appends without clearing, so pages build up in order below the existing
                        // cards.
                        mList.addAll(response.data!!.list!!)
                        mAdapter!!.notifyDataSetChanged()
                        it.finishLoadMore(true)
                        pageNum = pageNum!! + 1
                        if(response.data!!.more <=0){
                            refreshLayout.setNoMoreData(true)
                        }
                    }
                })
            } else {
                val token = SpUtils.get("TAG_TOKEN", "")
                AudioClipRepo.getSearchList(
                    token,
                    categoryId!!, pageNum!!, 6,param3!!
                ).observe(viewLifecycleOwner, object : ApiObserver<GoodBean>() {
                    override fun onFailure(code: Int, msg: String?) {
                        ToastUtils.showLongToastCenter(activity, msg)
                        it.finishLoadMore()

                    }

                    override fun onSuccess(response: Response<GoodBean>) {
                        mList.addAll(response.data!!.list!!)
                        mAdapter!!.notifyDataSetChanged()
                        it.finishLoadMore(true)
                        pageNum = pageNum!! + 1
                        if(response.data!!.more <=0){
                            refreshLayout.setNoMoreData(true)
                        }
                    }
                })
            }
        }

    }

    private fun initRecyclerView() {
        // Two staggered columns laid out vertically, with the same 2f gaps applied by the item
        // decoration below.
        viewRecyclerView.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        viewRecyclerView.addItemDecoration(AverageGapItemDecoration(2f, 2f, 0f))
        (viewRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        println("good to go>>>>>>>>>>>>>>")
        mAdapter = GoodsListQuickAdapter(activity, mList)
        viewRecyclerView.adapter = mAdapter
        // card_type picks the screen to open: 1 opens goods details (id, name), 2 the image screen
        // (name, id), and 3 the video screen (name, id, image). Any other value does nothing.
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as GoodBeanItem
            if (item.card_type == 1){
                GoodDetailsActivity.startActivity(requireActivity(),item.id,item.name)
            }
            if (item.card_type == 2){
                ImgDwonActivity.startActivity(requireActivity(),item.name,item.id)
            }
            if (item.card_type == 3){
                VideoDwonActivity.startActivity(requireActivity(),item.name,item.id,item.image)
            }
        }
    }


    // Left empty, so loading comes only from onCreate and the refresh layout listeners.
    override fun lazyLoad() {
    }

    private fun getTabListData() {
        // param2 picks the data source: 0 means the category goods list for categoryId, and any other
        // value means a search for param3. newInstance(param1) never writes param2, so that
        // fragment reads 0 and uses the category list.
        if (param2 != null && param2 == 0) {
            AudioClipRepo.getGoodsList(categoryId!!, 1, 6).observe(this,
                object : ApiObserver<GoodBean>() {
                    override fun onFailure(code: Int, msg: String?) {
                        ToastUtils.showLongToastCenter(activity, msg)
                        // The refresh indicator is still closed on failure, so it does not keep
                        // spinning after the toast.
                        refreshLayout.finishRefresh(true)
                    }

                    override fun onSuccess(response: Response<GoodBean>) {
                        Log.e("00000-----", "-------")
                        mList.clear()
                        mList.addAll(response.data!!.list!!)
                        mAdapter!!.notifyDataSetChanged()
                        // View.post queues this block until the recycler view is attached, so the
                        // refresh-layout calls wait for the view, while the list itself has
                        // already been updated.
                        viewRecyclerView.post {
                            pageNum = 2
                            refreshLayout?.finishRefresh()
                            if (response.data!!.more <= 0) {
                                refreshLayout?.setNoMoreData(true)
                            }
                        }
                    }
                })

        } else {
            val token = SpUtils.get("TAG_TOKEN", "")

            // Like the list branch, this asks for page 1 with size 6 and leaves pageNum at 2 once
            // it succeeds.
            AudioClipRepo.getSearchList(token, categoryId!!, 1, 6,param3!!).observe(this,
                object : ApiObserver<GoodBean>() {
                    override fun onFailure(code: Int, msg: String?) {
                        ToastUtils.showLongToastCenter(activity, msg)
                        refreshLayout.finishRefresh(true)
                    }

                    override fun onSuccess(response: Response<GoodBean>) {
                        Log.e("00000-----", "-------")
                        mList.clear()
                        mList.addAll(response.data!!.list!!)
                        mAdapter!!.notifyDataSetChanged()
                        viewRecyclerView .post {
                            pageNum = 2
                            refreshLayout.finishRefresh()
                            if (response.data!!.more <= 0) {
                                refreshLayout.setNoMoreData(true)
                            }
                        }
                    }
                })
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @return A new instance of fragment GoodsFragment.
         */
        @JvmStatic
        fun newInstance(param1: Int) =
            GoodsFragment().apply {
                // Only param1 is stored, so onCreate reads param2 as 0 and param3 as an empty
                // string, and the fragment shows the category list.
                arguments = Bundle().apply {
                    putInt("param1", param1)
                }
            }

        /**
         * Sets all three arguments, so a param2 other than 0 turns the fragment into a search for
         * param3 in category param1.
         */
        fun newInstance(param1: Int, param2: Int, param3: String) =
            GoodsFragment().apply {
                arguments = Bundle().apply {
                    // These keys must match the ones read in onCreate, or the values fall back to
                    // their defaults.
                    putInt("param1", param1)
                    putInt("param2", param2)
                    putString("param3", param3)
                }
            }
    }
}
