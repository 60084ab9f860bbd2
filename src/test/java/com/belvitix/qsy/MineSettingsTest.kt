/*
 * Tests the mine tab of MainActivity and SettingActivity under Robolectric while the StubServer
 * from TestKit.server() answers the app's requests. Tests log in through TestKit where they need
 * to, then build fresh activities, so each screen loads its state from the server and from
 * SpUtils. Events that come from outside the screen are replayed by setting values on LiveDataBus
 * keys: the WeChat share, a finished VIP purchase and logout. The fragment's text is read back
 * through the text helper.
 */
package com.belvitix.qsy

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.belvitix.qsy.activity.AgreementActivity
import com.belvitix.qsy.activity.LoginActivity
import com.belvitix.qsy.activity.OrderListActivity
import com.belvitix.qsy.activity.SettingActivity
import com.belvitix.qsy.fragment.MimeFragment
import com.belvitix.qsy.tools.CommonUtils
import com.lingcreate.stub.StubServer
import com.longgame.core.tools.LiveDataBus
import com.belvitix.qsy.tools.SpUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The mine tab and the settings screen against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class MineSettingsTest {
    /**
     * Set before each test; the tests read free times and user info through it and change the
     * reported version.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        // Taken before every test, so each test method uses the server that its own app instance
        // talks to.
        server = TestKit.server()
    }

    /** The mine tab of a fresh MainActivity. */
    private fun showMine(): MimeFragment {
        // setup() takes the activity through create, start and resume. The pager's adapter is
        // waited for, since selecting a tab before it exists would leave no mine fragment to find.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestKit.waitUntil { main.findViewById<ViewPager>(R.id.mViewPager).adapter != null }
        // Index 4 is the fifth bottom tab. first{} throws NoSuchElementException if no
        // MimeFragment is attached after the switch.
        main.findViewById<BottomNavigationBar>(R.id.bottomNavigationBar).selectTab(4)
        return main.supportFragmentManager.fragments.first { it is MimeFragment } as MimeFragment
    }

    /**
     * The !! fails the test with a NullPointerException when the id is not in the fragment's
     * layout.
     */
    private fun MimeFragment.text(id: Int) = requireView().findViewById<TextView>(id)!!.text.toString()

    /**
     * Gives a new, resumed SettingActivity on each call.
     */
    private fun settings() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    @Test
    fun mineTabShowsTheProfileByStatusFollowsShareAndTurnsBackOnLogout() {
        // Before any login the name field shows the logged-out text.
        assertEquals("暂未登录", showMine().text(R.id.view_user_name))

        // The returned token is kept for becomeVip below.
        val token = TestKit.loginAs("test", "123456")
        // A new MainActivity is built after login so the tab loads the logged-in profile.
        val mine = showMine()
        TestKit.waitUntil { mine.text(R.id.view_user_name) == "测试用户" }
        assertEquals("普通用户", mine.text(R.id.view_levle))

        // The count is read before the share so the check is relative: if it was 3, one WX_SHARE
        // event must make it 4.
        val times = server.freeTimes("test")
        // Posting "1" on WX_SHARE plays the part of WeChat's share answer; the app toasts and
        // reports the share to the server.
        LiveDataBus.get().with("WX_SHARE").value = "1"
        TestKit.waitUntil { ShadowToast.getTextOfLatestToast() == "微信分享成功" }
        assertEquals(times + 1, server.freeTimes("test"))

        // becomeVip changes the account on the server. The BuyVip_Success event on the next line
        // is what the open tab reacts to.
        TestKit.becomeVip(token)
        LiveDataBus.get().with("BuyVip_Success").value = "1"
        // Keeps the first ten characters of the server's expire value and turns dashes into
        // slashes. For example, a value of the form YYYY-MM-DD hh:mm:ss is shown as YYYY/MM/DD.
        val expire = server.userInfo("test").get("expire").asString.substring(0, 10).replace("-", "/")
        TestKit.waitUntil { mine.text(R.id.view_expire) == "有效期至:$expire" }
        assertEquals("月度会员", mine.text(R.id.view_levle))

        // The stored status is set first and then LOGIN_OUT is posted. The assertions follow with
        // no wait, so the tab resets its fields at once.
        SpUtils.put("LoginSatus", "UserNotLogin")
        LiveDataBus.get().with("LOGIN_OUT").value = "1"
        assertEquals("暂未登录", mine.text(R.id.view_user_name))
        assertEquals("暂未登录", mine.text(R.id.view_levle))
    }

    @Test
    fun ordersNeedLogin() {
        // Logged out, the order entry starts LoginActivity instead of the order list.
        var mine = showMine()
        mine.requireView().findViewById<View>(R.id.view_order)!!.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(mine.requireActivity()).nextStartedActivity.component!!.className)

        TestKit.loginAs("test", "123456")
        // Rebuilt after login, since the first MainActivity was created logged out.
        mine = showMine()
        mine.requireView().findViewById<View>(R.id.view_order)!!.performClick()
        assertEquals(OrderListActivity::class.java.name, shadowOf(mine.requireActivity()).nextStartedActivity.component!!.className)
    }

    @Test
    fun logOutOfAVipClearsTheStatusTheExpiryAndHoldsAtTheNextStart() {
        TestKit.becomeVip(TestKit.loginAs("test", "123456"))
        TestKit.loginAs("test", "123456")
        val mine = showMine()
        val expire = mine.requireView().findViewById<View>(R.id.view_expire)!!
        // The expiry line turning visible shows that the VIP profile has loaded.
        TestKit.waitUntil { expire.visibility == View.VISIBLE }

        val activity = settings()
        // view_tc clears the login state, starts LoginActivity with type=true and finishes
        // SettingActivity. The mine tab that is already open resets without being rebuilt.
        activity.findViewById<View>(R.id.view_tc)!!.performClick()
        assertFalse(CommonUtils.isLogin())
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("type", false))
        assertTrue(activity.isFinishing)
        assertEquals("暂未登录", mine.text(R.id.view_user_name))
        assertEquals(View.GONE, expire.visibility)

        // A new MainActivity checks that logout holds at the next start. Idling 1000 ms lets any
        // delayed profile load run before the status and name are read.
        val later = showMine()
        TestKit.idle(1000)
        assertEquals("UserNotLogin", SpUtils["LoginSatus", ""])
        assertEquals("暂未登录", later.text(R.id.view_user_name))
    }

    @Test
    fun checkVersionSaysNoNewVersionUnlessTheServerHasOne() {
        val activity = settings()
        // With the server's default version, view_bb answers with a toast and no dialog.
        activity.findViewById<View>(R.id.view_bb)!!.performClick()
        TestKit.waitUntil { ShadowToast.getTextOfLatestToast() == "暂无新版本！" }

        // Once the server reports version 32, the same click opens a dialog instead of the toast.
        server.setVersion(32)
        activity.findViewById<View>(R.id.view_bb)!!.performClick()
        TestKit.waitUntil { ShadowDialog.getLatestDialog() != null }
    }

    @Test
    fun eachAgreementOpensWithItsTitle() {
        val activity = settings()
        // Each triple holds the row id, the expected title and the asset page name. Robolectric
        // records the started intent without launching it, so the agreement activity is built from
        // that intent.
        for ((id, title, page) in listOf(Triple(R.id.view_FW, "服务协议", "service"), Triple(R.id.view_ys, "隐私协议", "privacy"))) {
            activity.findViewById<View>(id)!!.performClick()
            val agreement = Robolectric.buildActivity(AgreementActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
            assertEquals(title, agreement.findViewById<TextView>(R.id.view_title)!!.text.toString())
            val url = shadowOf(agreement.findViewById<WebView>(R.id.viewWeb)!!).lastLoadedUrl
            // assets.open throws IOException if the page is not packaged, so this also proves the
            // loaded file exists.
            assertEquals("file:///android_asset/agreement/$page.html", url)
            assertNotNull(agreement.assets.open("agreement/$page.html"))
        }
    }
}
