/*
 * Shows search results for one keyword as one tab per top-level goods category, each tab paging to
 * a GoodsResultFragment for that category and keyword. After the view is created it requests the
 * category list. On success it fills the title and page lists, binds them to the ViewPager through
 * MyFragmentPagerAdapter, links the TabLayout to the pager and styles the selected tab. A tab
 * listener gives each newly selected tab a bold custom view in the skin colour and removes it when
 * the tab loses selection.
 */
package com.belvitix.qsy.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.lingcreate.net.AudioClipRepo
import com.lingcreate.net.Bean.GoodsBean
import com.lingcreate.net.net.ApiObserver
import com.lingcreate.net.net.Response
import com.longgame.core.tools.ToastUtils
import com.belvitix.qsy.R
import com.belvitix.qsy.tools.MyFragmentPagerAdapter
import com.belvitix.video.base.App

/**
 * Key for the search keyword, written by newInstance and read in onCreate.
 */
private const val ARG_KEYWORD = "param1"

class SearchResultFragment : Fragment() {
    private var mKeyword = ""

    /**
     * Category names, kept index-aligned with fragments so that title i belongs to page i.
     */
    private val topListTiles = ArrayList<String>()
    private val fragments = ArrayList<Fragment>()
    private var adapter: MyFragmentPagerAdapter? = null

    companion object {
        @JvmStatic
        fun newInstance(param1: String) =
            SearchResultFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_KEYWORD, param1)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mKeyword = it.getString(ARG_KEYWORD, "")
        }
    }

    /**
     * Styles the selected tab and the indicator in the skin colour. With no tabs,
     * selectedTabPosition is -1, getTabAt(-1) returns null and setSelectedTab changes nothing. A
     * skin matching none of the four constants leaves both unstyled. The view must exist, because
     * the position is read with !!.
     */
    fun setSkin() {
        val app: App = activity?.application as App
        var tab = view?.findViewById<TabLayout>(R.id.searchTabLayout)?.getTabAt(view?.findViewById<TabLayout>(R.id.searchTabLayout)?.selectedTabPosition!!)

        if (app.skinType == app.SKIN_BLACK) {
            view?.findViewById<TabLayout>(R.id.searchTabLayout)?.setSelectedTabIndicatorColor(
                resources.getColor(R.color.them_black_f_s)
            )

            setSelectedTab(tab, resources.getColor(R.color.them_black_f_s))
        } else if (app.skinType == app.SKIN_BLUE) {
            view?.findViewById<TabLayout>(R.id.searchTabLayout)?.setSelectedTabIndicatorColor(
                resources.getColor(R.color.them_blue_f_s)
            )

            setSelectedTab(tab, resources.getColor(R.color.them_blue_f_s))
        } else if (app.skinType == app.SKIN_ORG) {
            view?.findViewById<TabLayout>(R.id.searchTabLayout)?.setSelectedTabIndicatorColor(
                resources.getColor(R.color.them_org_f_s)
            )
            setSelectedTab(tab, resources.getColor(R.color.them_org_f_s))
        } else if (app.skinType == app.SKIN_SUM) {
            view?.findViewById<TabLayout>(R.id.searchTabLayout)?.setSelectedTabIndicatorColor(
                resources.getColor(R.color.them_sum_f_s)
            )
            setSelectedTab(tab, resources.getColor(R.color.them_sum_f_s))
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_search_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        getTopTabData()
        initEvent()
    }

    /**
     * Replaces the tab's view with a newly inflated TextView holding the tab's text, at size 15 in
     * bold and in the given colour. Clearing customView first drops any view left from an earlier
     * selection. A null tab leaves the inflated view unused.
     */
    fun setSelectedTab(tab: TabLayout.Tab?, color: Int) {

        val view = LayoutInflater.from(context).inflate(R.layout.tab_item_text, null) as TextView
        view.textSize = 15.0F

        tab?.apply {
            view.text = tab.text

            view.setTextColor(color)
            view.typeface = Typeface.DEFAULT_BOLD

            setCustomView(null)
            customView = view
        }
    }

    private fun initEvent() {
        // Attached right after the category request starts. Later selections are styled through
        // this listener, while the selection present after loading is styled by setSkin.
        view?.findViewById<TabLayout>(R.id.searchTabLayout)
            ?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    val app: App = activity?.application as App

                    if (app.skinType == app.SKIN_BLACK) {
                        setSelectedTab(tab, resources.getColor(R.color.them_black_f_s))
                    } else if (app.skinType == app.SKIN_BLUE) {
                        setSelectedTab(tab, resources.getColor(R.color.them_blue_f_s))
                    } else if (app.skinType == app.SKIN_ORG) {
                        setSelectedTab(tab, resources.getColor(R.color.them_org_f_s))
                    } else if (app.skinType == app.SKIN_SUM) {
                        setSelectedTab(tab, resources.getColor(R.color.them_sum_f_s))
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    // Removing the custom view lets the tab fall back to TabLayout's default look.
                    tab.customView = null
                }

                override fun onTabReselected(tab: TabLayout.Tab) {

                }
            })
    }

    private fun getTopTabData() {
        AudioClipRepo.getGoodsTopCategoryList().observe(viewLifecycleOwner, object : ApiObserver<List<GoodsBean>>() {
            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showLongToastCenter(activity, msg)
            }

            override fun onSuccess(response: Response<List<GoodsBean>>) {
                val app: App = activity?.application as App
                // A recreated view loads the list again, so the titles and pages start over.
                topListTiles.clear()
                fragments.clear()
                // Index i ties each title, tab and page to the same category; an empty list gives
                // an empty pager.
                for (i in 0 until response.data!!.size) {
                    topListTiles.add(response.data!![i].name)
                    view?.findViewById<TabLayout>(R.id.searchTabLayout)?.addTab(
                        view?.findViewById<TabLayout>(R.id.searchTabLayout)?.newTab()?.setText(
                            topListTiles[i]
                        )!!
                    )
                    // Each page gets the category id, the keyword, and the fixed value 1 for its
                    // second and fourth arguments.
                    fragments.add(
                        GoodsResultFragment.newInstance(
                            param1 = response.data!![i].id,
                            param2 = 1,
                            param3 = mKeyword,
                            param4 = 1
                        )
                    )
                }

                // childFragmentManager is used because the pages live inside this fragment.
                adapter = MyFragmentPagerAdapter(childFragmentManager, topListTiles, fragments)

                view?.findViewById<ViewPager>(R.id.searchViewPager)?.adapter = adapter
                // Linking makes tab taps switch pages and swipes select tabs.
                view?.findViewById<TabLayout>(R.id.searchTabLayout)
                    ?.setupWithViewPager(view?.findViewById(R.id.searchViewPager))
                // Runs last so that the selected tab exists when it is styled.
                setSkin()
            }
        })
    }
}
