/*
 * Robolectric tests that start MainActivity against a fresh stub server and then walk its library
 * and home tabs. They check the category tab titles, a first page of six goods followed by load
 * more, and which activity a card click starts. Lists fill asynchronously, so clickCard and
 * goods() wait for a view holder or a full first page before acting.
 */
package com.belvitix.qsy

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.belvitix.qsy.activity.VideoDwonActivity
import com.belvitix.qsy.activity.good_details.GoodDetailsActivity
import com.belvitix.qsy.fragment.GoodsFragment
import com.belvitix.qsy.fragment.HomeFragment
import com.belvitix.qsy.fragment.ToolsTopFragment
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The material library tab, its category tabs, paging and the cards, as MainActivity shows them. */
@RunWith(RobolectricTestRunner::class)
class LibraryTabTest {
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        TestKit.server()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // setUp returns only once the library fragment's view exists, so each test can look up its
        // views directly.
        TestKit.waitUntil { activity.supportFragmentManager.fragments.any { it is ToolsTopFragment && it.view != null } }
    }

    /**
     * Tab titles in order, for comparison with an expected list.
     */
    private fun tabs(tabLayout: TabLayout) = (0 until tabLayout.tabCount).map { tabLayout.getTabAt(it)!!.text.toString() }

    private fun clickCard(list: RecyclerView, position: Int): String {
        TestKit.waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Reads the intent the click started without launching it.
        return shadowOf(activity).nextStartedActivity.component!!.className
    }

    @Test
    fun libraryShowsCategoriesPagesGoodsAndOpensCards() {
        activity.findViewById<BottomNavigationBar>(R.id.bottomNavigationBar)!!.selectTab(1)
        val library = activity.supportFragmentManager.fragments.first { it is ToolsTopFragment }.requireView()
        val top = library.findViewById<TabLayout>(R.id.topTabLayout)!!
        TestKit.waitUntil { top.tabCount == 3 }
        assertEquals(listOf("素材商城", "视频素材", "图片素材"), tabs(top))

        val second = library.findViewById<TabLayout>(R.id.viewTabLayout)!!
        TestKit.waitUntil { second.tabCount == 2 }
        assertEquals(listOf("剪辑素材", "调色预设"), tabs(second))

        // 剪辑素材 holds 8 goods: a page of 6, then load more brings the last 2 and stops
        val pager = library.findViewById<ViewPager>(R.id.mViewPager)!!
        // For the current position, instantiateItem returns the page fragment the adapter has
        // already added, so this view is the one on screen.
        val page = (pager.adapter!!.instantiateItem(pager, pager.currentItem) as Fragment).requireView()
        val list = page.findViewById<RecyclerView>(R.id.viewRecyclerView)!!
        TestKit.waitUntil { list.adapter?.itemCount == 6 }
        val refresh = page.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
        refresh.autoLoadMore()
        // At 6 goods per page, 8 goods means load more brings the last 2.
        TestKit.waitUntil { list.adapter!!.itemCount == 8 && !refresh.isLoading }
        // With every good loaded, autoLoadMore starts no further load and returns false.
        assertFalse(refresh.autoLoadMore())

        assertEquals(GoodDetailsActivity::class.java.name, clickCard(list, 0))

        library.findViewById<android.view.View>(R.id.topTabSearch)!!.performClick()
        // The search icon opens the search screen.
        assertEquals(SearchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun homeGoodsPagesOpenVideoAndImageMaterials() {
        val home = activity.supportFragmentManager.fragments.first { it is HomeFragment }
        val homeTabs = home.requireView().findViewById<TabLayout>(R.id.home_tab_layout)!!
        TestKit.waitUntil { homeTabs.tabCount == 3 }

        /** The goods list of the home tab just selected, once its first page is in. */
        fun goods(): RecyclerView {
            var list: RecyclerView? = null
            TestKit.waitUntil {
                val page = home.childFragmentManager.findFragmentById(R.id.goodFrameLayout) as GoodsFragment?
                list = page?.view?.findViewById(R.id.viewRecyclerView)
                // Compares the shown page's param1 with the selected tab's tag, so the previous
                // tab's list is not taken while the new page replaces it. 6 is a full first page.
                page?.arguments?.getInt("param1") == homeTabs.getTabAt(homeTabs.selectedTabPosition)!!.tag && list?.adapter?.itemCount == 6
            }
            return list!!
        }

        // 视频素材 holds 7 videos: a page of 6 and one more
        homeTabs.getTabAt(1)!!.select()
        val videos = goods()
        home.childFragmentManager.findFragmentById(R.id.goodFrameLayout)!!.requireView()
            .findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.autoLoadMore()
        TestKit.waitUntil { videos.adapter!!.itemCount == 7 }
        assertEquals(VideoDwonActivity::class.java.name, clickCard(videos, 0))

        homeTabs.getTabAt(2)!!.select()
        // Cards on the third home tab open ImgDwonActivity.
        assertEquals(ImgDwonActivity::class.java.name, clickCard(goods(), 0))
    }
}
