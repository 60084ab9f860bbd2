/*
 * Tests launch, login and the main screen. It covers SplashActivity's consent and routing, account
 * login in ZhangHaoActivity, and WeChat login, share and pay answers delivered through the WeChat
 * SDK's MMessageActV2. It also covers MainActivity's tabs, update dialog and back handling. The
 * application's shadow records each activity and service start without running it, so a test
 * builds the next activity itself when it needs one. wechatAnswers turns an SDK response into the
 * intent WeChat would send and runs the entry activity on it. The entry activity then posts on
 * LiveDataBus keys or writes SpUtils values that the tests read back.
 */
package com.belvitix.qsy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import androidx.viewpager.widget.ViewPager
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.belvitix.qsy.activity.LoginActivity
import com.belvitix.qsy.activity.MoreLinksActivity
import com.belvitix.qsy.activity.SplashActivity
import com.belvitix.qsy.activity.WebLogoActivity2
import com.belvitix.qsy.activity.ZhangHaoActivity
import com.belvitix.qsy.fragment.GoodsFragment
import com.belvitix.qsy.fragment.HomeFragment
import com.belvitix.qsy.tools.Constants
import com.belvitix.qsy.tools.SpUtils
import com.belvitix.qsy.view.ShowSecrecyDialog
import com.belvitix.qsy.view.ShowUpdataDialog
import com.belvitix.qsy.wxapi.WXEntryActivity
import com.belvitix.qsy.wxapi.WXPayEntryActivity
import com.belvitix.video.base.App
import com.google.android.material.tabs.TabLayout
import com.lingcreate.net.AudioClipRepo
import com.lingcreate.net.Bean.UserBeanItem
import com.lingcreate.net.net.ApiObserver
import com.lingcreate.net.net.Response
import com.longgame.core.tools.LiveDataBus
import com.king.app.updater.service.DownloadService
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartLoginMainTest {
    /**
     * Its shadow keeps every activity and service start made through the application, in order.
     */
    private val app: App = RuntimeEnvironment.getApplication() as App
    /**
     * JUnit builds a new instance for each test method, so each test gets this server before its
     * body runs.
     */
    private val server = TestKit.server()

    /**
     * Takes and removes the next recorded start, so consecutive calls see consecutive starts; it
     * returns null when none is left.
     */
    private fun started(): String? = shadowOf(app).nextStartedActivity?.component?.className

    /**
     * Peeks without removing, so after the wait started() still returns that same start.
     */
    private fun waitStarted(cls: Class<*>) =
        TestKit.waitUntil { shadowOf(app).peekNextStartedActivity()?.component?.className == cls.name }

    @Test
    fun firstLaunchAsksConsentThenShowsLoginPanelAndMakesFolders() {
        // The first launch shows ShowSecrecyDialog, and declining finishes the splash.
        val declined = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is ShowSecrecyDialog && dialog.isShowing)
        dialog.findViewById<View>(R.id.secrecyUnAgree).performClick()
        assertTrue(declined.isFinishing)

        // On a second splash the login panel stays hidden until consent is given.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val panel = splash.findViewById<View>(R.id.view_show)
        assertEquals(View.GONE, panel.visibility)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.secrecyAgree).performClick()
        assertEquals(View.VISIBLE, panel.visibility)
        grantStorageAsUser(splash)
        // The app data folder under Constants.PATH_APPDATA is waited for after storage access is
        // granted.
        TestKit.waitUntil { File(Constants.PATH_APPDATA).isDirectory }
        splash.findViewById<View>(R.id.view_login_ZH).performClick()
        // started() reads the application's record, so the ZhangHaoActivity start is seen without
        // being built.
        assertEquals(ZhangHaoActivity::class.java.name, started())
    }

    @Test
    fun returningUserGoesOnToMain() {
        // With FIRST_COME_APP false, no consent dialog shows and the splash goes on to
        // MainActivity.
        SpUtils.put("FIRST_COME_APP", false)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
        waitStarted(MainActivity::class.java)
        assertTrue(splash.isFinishing)

        // the ad was shown a moment ago: no ad this time, MainActivity after 1.5 s
        shadowOf(app).clearNextStartedActivities()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Idling 1400 ms and then 200 ms brackets the 1.5 s delay: nothing starts before it, and
        // MainActivity has started by 1600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400))
        assertEquals(null, started())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(MainActivity::class.java.name, started())
    }

    @Test
    fun accountLogin() {
        val login = Robolectric.buildActivity(ZhangHaoActivity::class.java).setup().get()
        val account = login.findViewById<EditText>(R.id.view_feed)
        val password = login.findViewById<EditText>(R.id.view_feedmm)
        val submit = login.findViewById<View>(R.id.view_submit)
        // Checks run in this order: empty account, then empty password, then the server's refusal
        // of a wrong password.
        submit.performClick()
        assertEquals("账号不能为空！", ShadowToast.getTextOfLatestToast())
        account.setText("test")
        submit.performClick()
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast())
        password.setText("wrong")
        submit.performClick()
        TestKit.waitUntil { ShadowToast.getTextOfLatestToast() == "登录失败" }
        password.setText("123456")
        submit.performClick()
        waitStarted(MainActivity::class.java)
        var nickname: String? = null
        // The token saved under TAG_TOKEN is checked by fetching the profile with it.
        AudioClipRepo.getUser(SpUtils["TAG_TOKEN", ""]).observeForever(object : ApiObserver<UserBeanItem>() {
            override fun onSuccess(response: Response<UserBeanItem>) { nickname = response.data!!.nickname }
            override fun onFailure(code: Int, msg: String?) {}
        })
        TestKit.waitUntil { nickname == "测试用户" }
        assertEquals("UserIsLogin", SpUtils["LoginSatus", ""])
        assertTrue(login.isFinishing)
    }

    @Test
    fun wechatLogin() {
        // With type=true, back needs two presses; the first only shows a toast and keeps the
        // screen.
        val exitScreen = Robolectric.buildActivity(LoginActivity::class.java,
            Intent(app, LoginActivity::class.java).putExtra("type", true)).setup().get()
        pressBack(exitScreen)
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast())
        assertFalse(exitScreen.isFinishing)
        pressBack(exitScreen)
        assertTrue(exitScreen.isFinishing)

        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Under Robolectric the button finds no WeChat app and only toasts, so the answer is
        // delivered below as if WeChat had sent it.
        login.findViewById<View>(R.id.viewLogin).performClick()
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast())

        // The auth answer carries a code and the app's state string. Once it is handled,
        // MainActivity starts and the nickname and login status are stored.
        wechatAnswers(SendAuth.Resp().apply { code = "wx-demo"; state = "diandi_wx_login" }, WXEntryActivity::class.java)
        waitStarted(MainActivity::class.java)
        assertEquals("微信用户", SpUtils["USER_NICKNAME", ""])
        assertEquals("UserIsLogin", SpUtils["LoginSatus", ""])
    }

    /** WeChat hands its answer to the app by starting the app's entry activity [cls]. */
    private fun wechatAnswers(resp: BaseResp, cls: Class<out Activity>) {
        // The extras carry the response fields written by toBundle, plus the wx_token_key entry.
        val extras = Bundle().apply { resp.toBundle(this); putString("wx_token_key", "com.tencent.mm.openapi.token") }
        // send starts the target activity through the application, so its intent is caught by the
        // shadow and then used to build the entry activity.
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName; targetClassName = cls.name; bundle = extras; content = "weixin://sendresp"
        })
        val answer: Intent = shadowOf(app).nextStartedActivity
        assertEquals(cls.name, answer.component!!.className)
        Robolectric.buildActivity(cls, answer).setup()
    }

    @Test
    fun wechatShareAndPayAnswersReachTheirKeys() {
        val paid = mutableListOf<String?>()
        val shared = mutableListOf<String?>()
        LiveDataBus.get().with("BaseResp_Success", String::class.java).observeForever { paid.add(it) }
        LiveDataBus.get().with("WX_SHARE", String::class.java).observeForever { shared.add(it) }
        // A cancelled payment toasts a failure and posts nothing. An ERR_OK payment posts once on
        // BaseResp_Success, and a successful share through WXEntryActivity posts once on WX_SHARE.
        wechatAnswers(PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL }, WXPayEntryActivity::class.java)
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast())
        assertTrue(paid.isEmpty())
        wechatAnswers(PayResp().apply { errCode = BaseResp.ErrCode.ERR_OK }, WXPayEntryActivity::class.java)
        assertEquals(1, paid.size)
        wechatAnswers(SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK }, WXEntryActivity::class.java)
        assertEquals(1, shared.size)
    }

    /**
     * Only the key-down event is sent, which is enough for the double-press checks.
     */
    private fun pressBack(activity: Activity) =
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))

    /**
     * Logs in first, then waits for the pager adapter, which is set once the tabs are built.
     */
    private fun main(): MainActivity {
        TestKit.loginAs("test", "123456")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestKit.waitUntil { main.findViewById<ViewPager>(R.id.mViewPager).adapter != null }
        return main
    }

    @Test
    fun mainBuildsFiveTabsAndOffersNewerVersion() {
        // Version 99 makes MainActivity offer the update dialog once the tabs are up.
        server.setVersion(99)
        val main = main()
        val pager = main.findViewById<ViewPager>(R.id.mViewPager)
        assertEquals(5, pager.adapter!!.count)
        // The first fragment gets the home background URL, built from the server's base URL, as
        // param1.
        assertEquals(server.baseUrl() + "media/bg_index.png", main.supportFragmentManager.fragments[0].requireArguments().getString("param1"))
        val bar = main.findViewById<BottomNavigationBar>(R.id.bottomNavigationBar)
        bar.selectTab(3)
        assertEquals(3, pager.currentItem)
        TestKit.waitUntil { ShadowDialog.getLatestDialog() is ShowUpdataDialog }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.updataSure).performClick()
        // Confirming the update starts the updater's DownloadService rather than an activity.
        assertEquals(DownloadService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // Back is pressed from tab 0: the first press only toasts, the second finishes the
        // activity.
        bar.selectTab(0)
        pressBack(main)
        assertEquals("再按一次退出应用！", ShadowToast.getTextOfLatestToast())
        pressBack(main)
        assertTrue(main.isFinishing)
    }

    @Test
    fun homeTabOpensItsEntries() {
        val main = main()
        val home = main.supportFragmentManager.fragments.first { it is HomeFragment }
        val view = home.requireView()
        val tabs = view.findViewById<TabLayout>(R.id.home_tab_layout)
        TestKit.waitUntil { tabs.tabCount > 0 }
        // The entries are clicked only after the tabs and the GoodsFragment have loaded.
        TestKit.waitUntil { home.childFragmentManager.findFragmentById(R.id.goodFrameLayout) is GoodsFragment }
        view.findViewById<View>(R.id.view_get_videos).performClick()
        assertEquals(MoreLinksActivity::class.java.name, started())
        view.findViewById<View>(R.id.view_web).performClick()
        assertEquals(WebLogoActivity2::class.java.name, started())
        view.findViewById<View>(R.id.skin_chg).performClick()
        assertEquals(SkinActivity::class.java.name, started())
        view.findViewById<View>(R.id.view_green).performClick()
        // view_green switches the pager to tab 2 instead of starting an activity.
        assertEquals(2, main.findViewById<ViewPager>(R.id.mViewPager).currentItem)
        view.findViewById<View>(R.id.view_share_wechat).performClick()
        // Sharing to WeChat opens a dialog, and the dialog must be showing.
        assertNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })
    }
}
