/*
 * Shows a two-column grid of goods cards for one category, filled page by page from the network.
 * Arguments read in onCreate choose the category, the keyword, and whether the search endpoint or
 * the plain category endpoint is used. The first page is requested right away from onCreate.
 * onViewCreated then builds the adapter over the shared mList and wires pull-to-refresh and
 * load-more, which replace or append to mList and track the next page in pageNum. Tapping a card
 * opens one of three screens depending on its card_type.
 */
package com.belvitix.qsy.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.lingcreate.net.AudioClipRepo
import com.lingcreate.net.Bean.GoodBean
import com.lingcreate.net.Bean.GoodBeanItem
import com.lingcreate.net.net.ApiObserver
import com.lingcreate.net.net.Response
import com.longgame.core.tools.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.belvitix.qsy.ImgDwonActivity
import com.belvitix.qsy.R
import com.belvitix.qsy.activity.VideoDwonActivity
import com.belvitix.qsy.activity.good_details.GoodDetailsActivity
import com.belvitix.qsy.adapter.GoodsResultListQuickAdapter
import com.belvitix.qsy.base.BaseFragment
import com.belvitix.qsy.tools.AverageGapItemDecoration
import com.belvitix.qsy.tools.SpUtils
import com.belvitix.video.base.App
import kotlinx.android.synthetic.main.fragment_goods.*

class GoodsResultFragment : BaseFragment() {
    // Category id sent with every request. It is set from param1 in onCreate and unwrapped with !!
    // at each call, which holds because getInt never yields null.
    private var categoryId: Int? = 0
    // Selects the endpoint: 0 uses getGoodsList, and any other value uses getSearchList with the
    // token and keyword. initRecyclerView tests it against 1 instead, so for example istop = 2
    // means search results drawn in the skin-dependent style.
    private var istop: Int? = 0
    private var color: Int? = 0
    // Search text passed only to getSearchList; it is empty when param3 is absent.
    private var keyword: String = ""

    var mAdapter: GoodsResultListQuickAdapter? = null
    // Backing list handed to the adapter when the adapter is built. Every load mutates it in place
    // and then calls notifyDataSetChanged, so the list object itself must stay the same.
    val mList: MutableList<GoodBeanItem> = ArrayList()
    // Next page to fetch on load-more. Each first-page load sets it to 2 and each successful
    // load-more increments it, so after a refresh and two more loads it is 4. A failed load leaves
    // it unchanged, so the next attempt asks for the same page again.
    var pageNum: Int? = 1
    private var pageSize: Int? = 6
    private var isLastPage: Boolean? = false

    companion object {
        @JvmStatic
        fun newInstance(param1: Int): GoodsResultFragment {
            // Builds the fragment with only a category, so istop defaults to 0 in onCreate, the
            // plain category list is used and keyword is empty.
            return GoodsResultFragment().apply {
                arguments = Bundle().apply {
                    putInt("param1", param1)
                }
            }
        }

        fun newInstance(param1: Int, param2: Int, param3: String): GoodsResultFragment {
            // Adds istop and the search keyword, which the getSearchList path needs.
            return GoodsResultFragment().apply {
                arguments = Bundle().apply {
                    putInt("param1", param1)
                    putInt("param2", param2)
                    putString("param3", param3)
                }
            }
        }

        /**
         * param4 is read into color, which is stored but never read.
         */
        fun newInstance(param1: Int, param2: Int, param3: String, param4: Int): GoodsResultFragment {
            return GoodsResultFragment().apply {
                arguments = Bundle().apply {
                    putInt("param1", param1)
                    putInt("param2", param2)
                    putString("param3", param3)
                    putInt("param4", param4)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments nothing is read and no first page is requested, so the grid stays
        // empty until the user pulls to refresh.
        arguments?.let {
            categoryId = it.getInt("param1", 0)
            istop = it.getInt("param2", 0)
            keyword = it.getString("param3", "")
            color = it.getInt("param4", 0)
            // Starts the first page before the view exists. Its response handlers use mAdapter and
            // the layout's views, so they rely on arriving after onViewCreated has run
            // initRecyclerView.
            getTabListData()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_goods, container, false)
    }

    // Left empty; loading is started from onCreate instead.
    override fun lazyLoad() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is set up here before the listeners below, since their callbacks call
        // mAdapter!!.
        initRecyclerView()
        initRefresh()
        initLoadMore()
    }

    private fun initRefresh() {

        // Pull-to-refresh reloads page 1 with six items, replaces the list, and reports success or
        // failure to the layout so its header animation ends.
        refreshLayout.setOnRefreshListener { layout: RefreshLayout ->
            Log.e("---refreshLayout--", "" + categoryId)
            if (istop == null || istop != 0) {
                AudioClipRepo.getSearchList(
                    SpUtils.get("TAG_TOKEN", ""),
                    categoryId!!,
                    1,
                    6, keyword
                ).observe(viewLifecycleOwner, object : ApiObserver<GoodBean?>() {
                    override fun onFailure(code: Int, msg: String?) {
                        ToastUtils.showLongToastCenter(activity, msg)
                        layout.finishRefresh(false)
                        Log.e("---onFailure--", "onFailure")
                    }

                    override fun onSuccess(response: Response<GoodBean?>) {
                        Log.e("---onSuccess--", "onSuccess")
                        mList.clear()
                        mList.addAll(response.data!!.list)
                        mAdapter!!.notifyDataSetChanged()
                        layout.finishRefresh(true)
                        // Page 1 is now shown, so the next load-more asks for page 2.
                        pageNum = 2
                        // A more value of 0 or below means the server has no further pages, and
                        // the footer then stops offering load-more.
                        if (response.data!!.more <= 0) {
                            refreshLayout.setNoMoreData(true)
                        }
                    }

                })
            } else {
                AudioClipRepo.getGoodsList(
                    categoryId!!,
                    1,
                    6
                ).observe(viewLifecycleOwner, object : ApiObserver<GoodBean?>() {
                    override fun onFailure(code: Int, msg: String?) {
                        ToastUtils.showLongToastCenter(activity, msg)
                        layout.finishRefresh(false)
                        Log.e("---onFailure--", "onFailure")
                    }

                    override fun onSuccess(response: Response<GoodBean?>) {
                        Log.e("---onSuccess--", "onSuccess")
                        mList.clear()
                        mList.addAll(response.data!!.list)
                        mAdapter!!.notifyDataSetChanged()
                        layout.finishRefresh(true)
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
        // Load-more appends the page held in pageNum to mList, again with a fixed size of 6.
        refreshLayout.setOnLoadMoreListener { layout: RefreshLayout ->

            if (istop == null || istop != 0) {
                AudioClipRepo.getSearchList(
                    SpUtils.get("TAG_TOKEN", ""),
                    categoryId!!,
                    pageNum!!,
                    6, keyword
                ).observe(viewLifecycleOwner, object : ApiObserver<GoodBean?>() {
                    override fun onFailure(code: Int, msg: String?) {
                        ToastUtils.showLongToastCenter(activity, msg)
                        layout.finishLoadMore()
                    }

                    override fun onSuccess(response: Response<GoodBean?>) {
                        mList.addAll(response.data!!.list)
                        mAdapter!!.notifyDataSetChanged()
                        layout.finishLoadMore(true)
                        // Incremented only on success, after the items are appended. For example,
                        // a successful request for page 3 leaves pageNum at 4.
                        pageNum = pageNum!! + 1
                        if (response.data!!.more <= 0) {
                            refreshLayout.setNoMoreData(true)
                        }
                    }

                })
            } else {
                AudioClipRepo.getGoodsList(
                    categoryId!!,
                    pageNum!!,
                    6
                ).observe(viewLifecycleOwner, object : ApiObserver<GoodBean?>() {
                    override fun onFailure(code: Int, msg: String?) {
                        ToastUtils.showLongToastCenter(activity, msg)
                        layout.finishLoadMore()
                    }

                    override fun onSuccess(response: Response<GoodBean?>) {
                        mList.addAll(response.data!!.list)
                        mAdapter!!.notifyDataSetChanged()
                        layout.finishLoadMore(true)
                        pageNum = pageNum!! + 1
                        if (response.data!!.more <= 0) {
                            refreshLayout.setNoMoreData(true)
                        }
                    }

                })

            }


        }
    }

    private fun initRecyclerView() {
        // Two vertical columns of variable-height cards; LinearLayoutManager.VERTICAL has the same
        // value as the staggered manager's own constant.
        viewRecyclerView.layoutManager = StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL)
        viewRecyclerView.addItemDecoration(AverageGapItemDecoration(2f, 2f, 0f))
        (viewRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        println("good to go>>>>>>>>>>>>>>")
        // Chooses the adapter style. When istop is not 1, the style follows the app skin: 0 for
        // the black skin and 1 otherwise. When istop is 1, the style is always 1. The cast needs
        // an attached activity whose Application is App.
        if (istop == null || istop != 1) {
            val app = activity?.application as App
            if (app.SKIN_BLACK != app.skinType) {

                mAdapter = GoodsResultListQuickAdapter(activity, mList, 1)
            } else {
                mAdapter = GoodsResultListQuickAdapter(activity, mList, 0)
            }
        } else {
            mAdapter = GoodsResultListQuickAdapter(activity, mList, 1)
        }
        viewRecyclerView.adapter = mAdapter
        // Routes a tap by card_type. Type 1 opens details with id then name, type 2 opens the
        // image screen with name then id, and type 3 opens the video screen with name, id and
        // image. Any other type does nothing.
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            if ((adapter.data[position] as GoodBeanItem).card_type == 1) {
                requireActivity().let {
                    GoodDetailsActivity.startActivity(
                        it,
                        (adapter.data[position] as GoodBeanItem).id,
                        (adapter.data[position] as GoodBeanItem).name
                    )
                }
            }

            if ((adapter.data[position] as GoodBeanItem).card_type == 2) {

                requireActivity().let {
                    ImgDwonActivity.startActivity(
                        it,
                        (adapter.data[position] as GoodBeanItem).name,
                        (adapter.data[position] as GoodBeanItem).id
                    )
                }
            }
            if ((adapter.data[position] as GoodBeanItem).card_type == 3) {


                requireActivity().let {
                    VideoDwonActivity.startActivity(
                        it,
                        (adapter.data[position] as GoodBeanItem).name,
                        (adapter.data[position] as GoodBeanItem).id,
                        (adapter.data[position] as GoodBeanItem).image
                    )
                }
            }
        }
    }


    // Loads page 1 for the first display. It observes on the fragment's own lifecycle because the
    // view lifecycle owner does not exist yet when onCreate calls it.
    private fun getTabListData() {

        if (istop == null || istop != 0) {
            AudioClipRepo.getSearchList(
                SpUtils.get("TAG_TOKEN", ""),
                categoryId!!,
                1,
                6,
                keyword
            ).observe(this, object : ApiObserver<GoodBean?>() {
                override fun onFailure(code: Int, msg: String?) {
                    ToastUtils.showLongToastCenter(activity, msg)
                    refreshLayout.finishRefresh(true)
                }

                override fun onSuccess(response: Response<GoodBean?>) {
                    Log.e("00000-----", "-------")

                    mList.clear()
                    mList.addAll(response.data!!.list)
                    mAdapter!!.notifyDataSetChanged()
                    // Posting to the view runs this block on the main thread after the current
                    // callback returns. The pageNum = 2 and no-more-data handling then match the
                    // refresh handler.
                    viewRecyclerView.post {
                        pageNum = 2
                        refreshLayout.finishRefresh()
                        if (response.data!!.more <= 0) {
                            refreshLayout.setNoMoreData(true)
                        }
                    }

                }

            })
        } else {
            AudioClipRepo.getGoodsList(
                categoryId!!,
                1,
                6
            ).observe(this, object : ApiObserver<GoodBean?>() {
                override fun onFailure(code: Int, msg: String?) {
                    ToastUtils.showLongToastCenter(activity, msg)
                    refreshLayout.finishRefresh(true)
                }

                override fun onSuccess(response: Response<GoodBean?>) {
                    Log.e("00000-----", "-------")
                    mList.clear()
                    mList.addAll(response.data!!.list)
                    mAdapter!!.notifyDataSetChanged()
                    viewRecyclerView.post {
                        pageNum = 2
                        refreshLayout?.finishRefresh()
                        if (response.data!!.more <= 0) {
                            refreshLayout?.setNoMoreData(true)
                        }
                    }
                }

            })
        }
    }
}
