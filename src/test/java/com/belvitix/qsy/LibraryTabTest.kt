package com.belvitix.qsy

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.belvitix.qsy.activity.VideoDwonActivity
import com.belvitix.qsy.activity.good_details.GoodDetailsActivity
import com.belvitix.qsy.fragment.GoodsFragment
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

/** Job 6: the material library tab, its category tabs, paging and the cards. */
@RunWith(RobolectricTestRunner::class)
class LibraryTabTest {

    @Before
    fun setUp() {
        TestKit.server()
    }

    private fun host(fragment: Fragment): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    private fun tabs(tabLayout: TabLayout) = (0 until tabLayout.tabCount).map { tabLayout.getTabAt(it)!!.text.toString() }

    /** The RecyclerView of the page the pager shows. */
    private fun shownList(pager: ViewPager): RecyclerView {
        val page = pager.adapter!!.instantiateItem(pager, pager.currentItem) as Fragment
        return page.requireView().findViewById(R.id.viewRecyclerView)!!
    }

    private fun clickCard(activity: AppCompatActivity, list: RecyclerView, position: Int): String {
        TestKit.waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return shadowOf(activity).nextStartedActivity.component!!.className
    }

    @Test
    fun libraryShowsCategoriesPagesGoodsAndOpensCards() {
        val activity = host(ToolsTopFragment.newInstance(""))
        val top = activity.findViewById<TabLayout>(R.id.topTabLayout)!!
        TestKit.waitUntil { top.tabCount == 3 }
        assertEquals(listOf("素材商城", "视频素材", "图片素材"), tabs(top))

        val second = activity.findViewById<TabLayout>(R.id.viewTabLayout)!!
        TestKit.waitUntil { second.tabCount == 2 }
        assertEquals(listOf("剪辑素材", "调色预设"), tabs(second))

        // 剪辑素材 holds 8 goods: a page of 6, then load more brings the last 2 and stops
        val list = shownList(activity.findViewById(R.id.mViewPager)!!)
        TestKit.waitUntil { list.adapter?.itemCount == 6 }
        val refresh = activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
        refresh.autoLoadMore()
        TestKit.waitUntil { list.adapter!!.itemCount == 8 && !refresh.isLoading }
        assertFalse(refresh.autoLoadMore())

        assertEquals(GoodDetailsActivity::class.java.name, clickCard(activity, list, 0))
    }

    @Test
    fun homeGoodsPagesOpenVideoAndImageMaterials() {
        // 视频素材 (top category 2) holds 7 videos, 图片素材 (3) 7 images
        val videos = GoodsFragment.newInstance(2)
        val activity = host(videos)
        val list = videos.requireView().findViewById<RecyclerView>(R.id.viewRecyclerView)!!
        TestKit.waitUntil { list.adapter?.itemCount == 6 }
        videos.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.autoLoadMore()
        TestKit.waitUntil { list.adapter!!.itemCount == 7 }
        assertEquals(VideoDwonActivity::class.java.name, clickCard(activity, list, 0))

        val images = GoodsFragment.newInstance(3)
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, images).commitNow()
        val imageList = images.requireView().findViewById<RecyclerView>(R.id.viewRecyclerView)!!
        TestKit.waitUntil { imageList.adapter?.itemCount == 6 }
        assertEquals(ImgDwonActivity::class.java.name, clickCard(activity, imageList, 0))
    }
}
