/*
 * Robolectric tests that drive four screens through their views: feedback, skins, order details
 * and the image pager. Each test runs against a stub server that is started fresh before it. They
 * check both what the screen shows and what the server recorded. Results arrive asynchronously, so
 * the tests wait on conditions with TestKit.waitUntil instead of reading right after a click.
 */
package com.belvitix.qsy

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.belvitix.qsy.activity.CheckImgActivity
import com.belvitix.qsy.activity.FeedbackActivity
import com.belvitix.qsy.activity.OrderDetailsActivity
import com.belvitix.qsy.fragment.ToolsFragment
import com.belvitix.qsy.fragment.ToolsTopFragment
import com.belvitix.qsy.tools.Constants
import com.belvitix.qsy.tools.SpUtils
import com.google.android.material.tabs.TabLayout
import com.lingcreate.net.ApiConfig
import com.lingcreate.net.AudioClipRepo
import com.lingcreate.net.Bean.orderNumBean
import com.lingcreate.stub.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.ServerSocket

/** Feedback, skins, a paid order's details and the image pager, each through its own screen. */
@RunWith(RobolectricTestRunner::class)
class BaseScreensTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        // The assertions below query this same server for what the app sent.
        server = TestKit.server()
    }

    @Test
    fun feedbackIsRefusedWhenEmptyFailsOnTheButtonThenSentAndTheFormLocks() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val submit = activity.findViewById<TextView>(R.id.viewSubmit)!!
        val feed = activity.findViewById<EditText>(R.id.viewFeed)!!
        // With an empty field the click only shows a toast, and the server records no feedback.
        submit.performClick()
        assertEquals("您还未输入任何描述！", ShadowToast.getTextOfLatestToast())
        assertTrue(server.feedbacks().isEmpty())

        feed.setText("导出的视频没有声音")
        // ServerSocket(0) reserves a free port and then closes it, so the base URL points at a
        // port nothing listens on and the request fails.
        ApiConfig.baseUrl = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/"
        submit.performClick()
        TestKit.waitUntil { submit.text == "提交失败！请退出后重新提交~" }
        // After a failure the button stays clickable so the user can retry.
        assertTrue(submit.isClickable)

        // Pointing back at the stub lets the same click succeed.
        ApiConfig.baseUrl = server.baseUrl()
        submit.performClick()
        TestKit.waitUntil { submit.text == "提交成功！" }
        assertEquals(listOf("导出的视频没有声音"), server.feedbacks())
        // After a successful send both the button and the text field are locked.
        assertFalse(submit.isClickable)
        assertFalse(feed.isFocusable)
    }

    @Test
    fun chosenSkinIsStoredAndTheLibraryTabTakesItOnReturnToTheMainScreen() {
        // Keeps the controller, not just the activity, so the test can stop the main screen and
        // later restart it around the skin screen.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        TestKit.waitUntil { main.get().findViewById<ViewPager>(R.id.mViewPager)!!.adapter != null }
        main.get().findViewById<BottomNavigationBar>(R.id.bottomNavigationBar)!!.selectTab(1)
        // pageColours reads this fragment's child pages afresh on every call, so it sees the pages
        // as they are after the restart.
        val library = main.get().supportFragmentManager.fragments.first { it is ToolsTopFragment }
        /** The colour of each category page's selected tab. */
        fun pageColours() = library.childFragmentManager.fragments.filterIsInstance<ToolsFragment>().map {
            val tabs = it.requireView().findViewById<TabLayout>(R.id.viewTabLayout)!!
            (tabs.getTabAt(tabs.selectedTabPosition)?.customView as TextView?)?.currentTextColor
        }
        TestKit.waitUntil { library.requireView().findViewById<TabLayout>(R.id.topTabLayout)!!.tabCount == 3 }
        // Waits until every page has a coloured selected tab, so the colour change below is
        // measured from built pages.
        TestKit.waitUntil { pageColours().isNotEmpty() && pageColours().all { it != null } }

        // Stops the main screen as another activity covering it would, so the restart follows the
        // same path as returning to it.
        main.pause().stop()
        val skins = Robolectric.buildActivity(SkinActivity::class.java).setup().get()
        skins.findViewById<RadioButton>(R.id.skin_sum_btn)!!.performClick()
        // The chosen skin is stored under USER_NICKNAME_SKIN as the drawable id of its check icon.
        assertEquals(R.drawable.icon_check_btn_t_sum, SpUtils["USER_NICKNAME_SKIN", 0])
        skins.finish()
        main.restart().resume()

        val sum = main.get().resources.getColor(R.color.them_sum_f_s)
        // All three category pages must switch their selected tab to the new skin's colour once
        // the main screen resumes.
        TestKit.waitUntil { pageColours() == listOf(sum, sum, sum) }
        assertFalse(main.get().isFinishing)
    }

    @Test
    fun orderDetailsShowPaidOrderAndCopyItsKey() {
        TestKit.loginAs("test", "123456")
        var order: orderNumBean? = null
        // Buys item 101 through the repository and waits until the returned order arrives.
        AudioClipRepo.buy(SpUtils["TAG_TOKEN", ""], 101, 1).observeForever { order = it.data }
        TestKit.waitUntil { order != null }
        val intent = Intent().putExtra("id", order!!.order_id.toInt()).putExtra("name", "订单详情")
        // without details (the order is not paid yet) the copy and save buttons do nothing
        val unpaid = Robolectric.buildActivity(OrderDetailsActivity::class.java, intent).setup().get()
        TestKit.waitUntil { ShadowToast.showedToast("订单未支付") }
        // Clicking copy and save on an unpaid order must not crash; nothing else is checked for
        // these clicks.
        for (id in listOf(R.id.viewCopy, R.id.viewCopy2, R.id.viewCopy11, R.id.viewSaveIm)) unpaid.findViewById<TextView>(id)!!.performClick()

        // Marks the order paid on the stub, so a second screen opened with the same intent gets
        // the details.
        assertTrue(server.payOrder(order!!.order_id))
        val activity = Robolectric.buildActivity(OrderDetailsActivity::class.java, intent).setup().get()
        val code = activity.findViewById<TextView>(R.id.viewCode)!!
        TestKit.waitUntil { code.text.isNotEmpty() }
        assertEquals("zc8k", code.text.toString())
        assertEquals("转场特效合集", activity.findViewById<TextView>(R.id.viewName)!!.text.toString())

        activity.findViewById<TextView>(R.id.viewCopy)!!.performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("zc8k", clipboard.primaryClip!!.getItemAt(0).text.toString())

        activity.findViewById<TextView>(R.id.viewOpenBd)!!.performClick()
        // Nothing on the test device can open the open button's target, so the click only shows
        // the not-installed toast.
        assertEquals("您还未安装百度网盘客户端！", ShadowToast.getTextOfLatestToast())
        // A missing folder lists as null and counts as 0 files.
        val saved = File(Constants.PATH_IMAGE).list()?.size ?: 0
        activity.findViewById<TextView>(R.id.viewSaveIm)!!.performClick()
        TestKit.waitUntil { ShadowToast.getTextOfLatestToast() == "图片已保存到相册！" }
        // The save adds exactly one file to the image folder.
        assertEquals(saved + 1, File(Constants.PATH_IMAGE).list()!!.size)
    }

    @Test
    fun checkImgPagesGoodsImagesAsNOfM() {
        // Item 301, opened at image index 0.
        val intent = Intent().putExtra("id", 301).putExtra("postionImg", 0)
        val activity = Robolectric.buildActivity(CheckImgActivity::class.java, intent).setup().get()
        val counter = activity.findViewById<TextView>(R.id.viewText)!!
        TestKit.waitUntil { counter.text.isNotEmpty() }
        // The counter shows position plus one over the total: index 0 of 3 shows 1/3. Setting
        // currentItem to 2 shows 3/3 at once, without any wait.
        assertEquals("1/3", counter.text.toString())
        activity.findViewById<ViewPager>(R.id.viewPager_)!!.currentItem = 2
        assertEquals("3/3", counter.text.toString())
    }
}
