/*
 * Hosts a top bar of category tabs over a pager of child pages, with a themed background and a
 * search button. When the view is created, initView clears any earlier pages and asks
 * AudioClipRepo for the top category list. It then wires the search and tab listeners and applies
 * the skin. On success, each category yields one title in topListTiles and one ToolsFragment in
 * fragments at the same index, and both lists go to the pager adapter. setSkin can be called again
 * later to swap the background and pass the skin change to every page built so far.
 */
package com.belvitix.qsy.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.lingcreate.net.AudioClipRepo
import com.lingcreate.net.Bean.GoodsBean
import com.lingcreate.net.net.ApiObserver
import com.lingcreate.net.net.Response
import com.longgame.core.tools.ToastUtils
import com.belvitix.qsy.R
import com.belvitix.qsy.SearchActivity
import com.belvitix.qsy.tools.MyFragmentPagerAdapter
import com.belvitix.video.base.App
import kotlinx.android.synthetic.main.fragment_tools_top.*

private val FragmentBg: String = "param1"

/**
 * A simple [Fragment] subclass.
 * Use the [ToolsTopFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ToolsTopFragment : Fragment() {
    /**
     * Filled from the arguments in onCreate; stays empty when no bundle or key is given.
     */
    private var mViewBgPath: String = ""


    /**
     * Titles here and pages in fragments are kept in parallel, so index i of each belongs to the
     * same category.
     */
    private val topListTiles: ArrayList<String> = ArrayList()

    private val fragments: ArrayList<Fragment> = ArrayList()

    private var adapter: MyFragmentPagerAdapter? = null


    /**
     * Loads the background image matching the App's skinType into viewTopBg; an unmatched type
     * leaves the image as it is, yet the pages are still reskinned. It needs the inflated view,
     * and it casts every page to ToolsFragment, which holds because getTopTabData adds only those.
     */
    fun setSkin(){
        activity?.application?.let {
            val app = it as App
            if (app.skinType == app.SKIN_BLACK){
                Glide.with(this).load(R.mipmap.app_them_black).into(viewTopBg)
            }else if (app.skinType == app.SKIN_BLUE){
                Glide.with(this).load(R.mipmap.app_them_blue).into(viewTopBg)
            }else if (app.skinType == app.SKIN_ORG){
                Glide.with(this).load(R.mipmap.app_them_org).into(viewTopBg)
            }else if (app.skinType == app.SKIN_SUM){
                Glide.with(this).load(R.mipmap.app_them_sum).into(viewTopBg)
            }
            fragments.forEach { fragment ->
                (fragment as ToolsFragment).setSkin()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mViewBgPath = it.getString(FragmentBg, "")
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tools_top, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

    }


    private fun initView() {

        getTopTabData()

        // Raised to the top of their parent's drawing order so overlapping views do not cover
        // them.
        topTabLayout.bringToFront()
        topTabSearch.bringToFront()
        initEvent()

        // At this point fragments holds only pages from a success callback that has already run.
        setSkin()
    }

    private fun initEvent() {
        //搜索
        topTabSearch.setOnClickListener {
            SearchActivity.startActivity(requireContext())
        }
        //tab点击事件
        topTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Each selection inflates a fresh bold white 16sp label and sets it as the tab's
            // custom view; onTabUnselected drops it so the tab falls back to its default look.
            override fun onTabSelected(tab: TabLayout.Tab) {
                // 修改 被选中tab的样式
                val targetView =
                    LayoutInflater.from(context).inflate(R.layout.tab_item_text, null) as TextView
                targetView.textSize = 16f
                targetView.typeface = Typeface.DEFAULT_BOLD
                targetView.text = tab.text
                targetView.setTextColor(Color.WHITE)
                tab.customView = targetView
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // 清除 未被选中tab的样式
                tab.customView = null
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    private fun getTopTabData() {
        // A recreated view loads the list again, so its titles and pages start over without the old view's pages.
        fragments.forEach { childFragmentManager.beginTransaction().remove(it).commitNow() }
        fragments.clear()
        topListTiles.clear()
        AudioClipRepo.getGoodsTopCategoryList().observe(viewLifecycleOwner, object : ApiObserver<List<GoodsBean>>() {
            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showLongToastCenter(activity, msg)
            }

            override fun onSuccess(response: Response<List<GoodsBean>>) {
                // A null data throws before any tab is added.
                val topTabData = response.data!!
                // An empty list gives the range 0..-1, so no tabs or pages are made and the pager
                // gets an empty adapter.
                for (i in 0..(topTabData.size - 1)) {
                    topListTiles.add(topTabData[i].name)
                    topTabLayout.addTab(topTabLayout.newTab().setText(topListTiles[i]))
                    fragments.add(ToolsFragment.newInstance("param1", topTabData[i].id, "推荐"))
                }
                adapter = MyFragmentPagerAdapter(childFragmentManager, topListTiles, fragments)
                topViewPager.adapter = adapter
                // Every page stays created, so setSkin can reskin each of them.
                topViewPager.offscreenPageLimit = fragments.size
                // TabLayout then takes its tabs from the pager adapter and keeps selection and
                // swipes in step.
                topTabLayout.setupWithViewPager(topViewPager)
            }
        })
    }

    companion object {
        /**
         * @param param1 fragment Bg.
         * @return A new instance of fragment ToolsTopFragment.
         */
        @JvmStatic
        fun newInstance(param1: String) =
            ToolsTopFragment().apply {
                // Stored under the same key that onCreate reads back into mViewBgPath.
                arguments = Bundle().apply {
                    putString(FragmentBg, param1)
                }
            }
    }
}
