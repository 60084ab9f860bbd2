/*
 * The main screen hosts five tab fragments in a ViewPager kept in step with a bottom navigation
 * bar. initData starts four requests through AudioClipRepo: the user and app-config results are
 * cached in SpUtils, the version result may open an update dialog, and only a successful
 * home-config result builds the pager and applies the skin. setSkin rebuilds the bar in a dark or
 * light style from App.skinType and pushes the skin to every fragment, then
 * setBottomNavigationItem resizes the tab views through reflection. curTabId, updated on page
 * changes, lets each rebuilt bar reselect the current tab, and isfirst keeps onStart from
 * reskinning before the pager exists.
 */
package com.belvitix.qsy

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.ashokvarma.bottomnavigation.BottomNavigationItem
import com.king.app.updater.AppUpdater
import com.lingcreate.net.AudioClipRepo
import com.lingcreate.net.Bean.AppConfigBean
import com.lingcreate.net.Bean.HomeBgBean
import com.lingcreate.net.Bean.UpDataBean
import com.lingcreate.net.Bean.UserBeanItem
import com.lingcreate.net.net.ApiObserver
import com.lingcreate.net.net.Response
import com.longgame.core.tools.ToastUtils
import com.belvitix.qsy.fragment.ClearLogoFragment
import com.belvitix.qsy.fragment.HomeFragment
import com.belvitix.qsy.fragment.Md5Fragment
import com.belvitix.qsy.fragment.MimeFragment
import com.belvitix.qsy.fragment.ToolsTopFragment
import com.belvitix.qsy.tools.ActivityManager
import com.belvitix.qsy.tools.FileManger
import com.belvitix.qsy.tools.FixedSpeedScroller
import com.belvitix.qsy.tools.SpUtils
import com.belvitix.qsy.tools.StatusBarUtil
import com.belvitix.qsy.view.ShowUpdataDialog
import com.belvitix.video.base.App
import com.belvitix.video.base.BaseActivity
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity(), BottomNavigationBar.OnTabSelectedListener, ViewPager.OnPageChangeListener {
    // Pager pages in tab order; built once in initViewPager and handed to SectionsPagerAdapter.
    private var mFragments: ArrayList<Fragment>? = null
    private var mHomeFragment: HomeFragment? = null
    private var mToolsTopFragment: ToolsTopFragment? = null

    private var mClearLogoFragment: ClearLogoFragment? = null
    private var mMd5Fragment: Md5Fragment? = null
    private var mMimeFragment: MimeFragment? = null
    // Home config from appIndex; it stays null until that request succeeds, and the pager and both
    // bar builders read it with !!.
    private var mHomeBgBean: HomeBgBean? = null
    // Time in ms of the last back press on the first page; 0 makes the first press always show the
    // exit hint.
    private var exitTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //强制竖屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        if (application != null) {
            // Kept so the skin can be read from and written to App in onStart and setSkin.
            app = application as App
        }
        StatusBarUtil.setStatusBar(this, false, true)
    }

    override fun initData() {
        // Only the appIndex callbacks hide this dialog, so it stays up until that request
        // finishes, whatever the other three requests do.
        showLoadingDialog("页面初始化中...")

        // The token comes from SpUtils with an empty default, and the callback is observed with
        // this activity as lifecycle owner.
        AudioClipRepo.getUser(SpUtils.get("TAG_TOKEN", "")).observe(this, object : ApiObserver<UserBeanItem>() {
            override fun onSuccess(response: Response<UserBeanItem>) {

                SpUtils.put("USER_NICKNAME", response.data!!.nickname)
                SpUtils.put("USER_AVATAR", response.data!!.avatar)
                SpUtils.put("USER_EXPIRE", response.data!!.expire)
                SpUtils.put("USER_ID", response.data!!.id)
                SpUtils.put("USER_LEVELNAME", response.data!!.levelname)
                // The VIP marker is written only when isvip is 1 and is never cleared here, so a
                // value saved by an earlier session stays if the user is no longer VIP.
                if (response.data!!.isvip == 1) {
                    SpUtils.put("LoginSatus", "UserIsVip")
                }
                SpUtils.put("VIP_LEVEL_SATUSL",  response.data!!.level)

            }

            // A failed user fetch is ignored and the cached user values remain unchanged.
            override fun onFailure(code: Int, msg: String?) {

            }

        })

        AudioClipRepo.appIndex().observe(this, object : ApiObserver<HomeBgBean>() {
            override fun onFailure(code: Int, msg: String?) {
                hideLoadingDialog()
                // On failure no pager is built and the bar is never initialised; only its colours
                // are set.
                bottomNavigationBar
                        .setActiveColor(R.color.colorAccent)
                        .setInActiveColor(R.color.colorText66)
            }

            override fun onSuccess(response: Response<HomeBgBean>) {
                hideLoadingDialog()
                mHomeBgBean = response.data!!

                // The pager must come first: it creates the fragments that setSkin reskins, and it
                // clears isfirst.
                initViewPager()
                setSkin()
            }
        })

        AudioClipRepo.getAppConfig().observe(this, object : ApiObserver<AppConfigBean>() {
            override fun onFailure(code: Int, msg: String?) {
               ToastUtils.showLongToastCenter(this@MainActivity, msg)
            }

            override fun onSuccess(response: Response<AppConfigBean>) {
                // Client credentials are cached for later reads through SpUtils; nothing else in
                // this activity uses them.
                SpUtils.put("client_id", response.data!!.client_id)
                SpUtils.put("client_secret_key", response.data!!.client_secret_key)
            }
        })
        AudioClipRepo.getVersion().observe(this, object : ApiObserver<UpDataBean>() {
            override fun onSuccess(response: Response<UpDataBean>) {

                var bean = response.data!!
                var localVesion = FileManger.getVersionCode(this@MainActivity)
                // Remote and local version codes are compared as numbers, so the dialog shows only
                // when the server version is strictly higher.
                if (bean.an_version > localVesion) {
                    // The dialog is posted 500 ms later on the current thread's looper instead of
                    // being opened inside the callback.
                    Handler().postDelayed({
                        showUpData(response.data!!)
                    }, 500)
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showLongToastCenter(this@MainActivity, msg)
            }
        })
    }

    private fun showUpData(bean: UpDataBean) {
        var context = this
        // The click listener starts an AppUpdater download from an_download_link and shows a toast
        // saying the upgrade runs in the background.
        ShowUpdataDialog(context, bean.an_desc, ShowUpdataDialog.OnDiaClickListener {
            var appUpdater = AppUpdater(context, bean.an_download_link)
            appUpdater.start()
            ToastUtils.showLongToastCenter(context, "后台升级中！")
        })
    }

    override fun initView() {
        bottomNavigationBar.setTabSelectedListener(this@MainActivity)
    }

    private fun initViewPager() {
        // With five pages, a limit of 5 keeps every fragment alive from any position, so none is
        // destroyed on a swipe and each can be reskinned.
        mViewPager.setOffscreenPageLimit(5)
        // The home and material tabs both receive index_bg.
        mHomeFragment = HomeFragment.newInstance(mHomeBgBean!!.index_bg)
        mClearLogoFragment = ClearLogoFragment.newInstance(mHomeBgBean!!.water_bg)
        mMd5Fragment = Md5Fragment.newInstance(mHomeBgBean!!.md5_bg)
        mToolsTopFragment=ToolsTopFragment.newInstance(mHomeBgBean!!.index_bg)
        mMimeFragment = MimeFragment.newInstance(mHomeBgBean!!.ucenter_bg, mHomeBgBean!!.ucenter_header_bg)

        // This order must match the item order in the bar builders, because tab index and page
        // index are used interchangeably.
        mFragments = ArrayList()
        mFragments!!.add(mHomeFragment!!)
        mFragments!!.add(mToolsTopFragment!!)
        mFragments!!.add(mClearLogoFragment!!)
        mFragments!!.add(mMd5Fragment!!)

        mFragments!!.add(mMimeFragment!!)


        mViewPager.adapter = SectionsPagerAdapter(supportFragmentManager, mFragments!!)
        mViewPager!!.addOnPageChangeListener(this@MainActivity)
        mViewPager.setCurrentItem(0)
        // ViewPager's private mScroller is replaced by reflection; if the field name were absent,
        // getDeclaredField would throw NoSuchFieldException.
        val field = ViewPager::class.java.getDeclaredField("mScroller")
        field.isAccessible = true
        //创建我们自定义的Scroller
        val scroller = FixedSpeedScroller(
                mViewPager!!.context,
                AccelerateInterpolator()

        )

        // With the duration set to 0 below, tab taps switch pages with no scroll animation.
        field.set(mViewPager, scroller)
        //将滑动时间控制为0
        scroller.setmDuration(0)


        // From here on, onStart also calls setSkin.
        isfirst=false



    }


    private var app: App? = null

    // The stored skin, with SKIN_BLUE as default, is applied to App before super.onStart so that
    // setSkin compares against the current choice.
    override fun onStart() {
        if (app != null) {
            app!!.setSkin(SpUtils.get("USER_NICKNAME_SKIN", app!!.SKIN_BLUE))
        }
        if(isfirst==true){
            super.onStart()
         }else{
            super.onStart()
            setSkin()
        }

    }

    // This variant builds the dark bar for tab 0 without clearAll, so it expects a bar with no
    // items yet.
    private fun initBottomNavigationBar(){
        findViewById<BottomNavigationBar>(R.id.bottomNavigationBar)
                .setMode(BottomNavigationBar.MODE_FIXED)
        findViewById<BottomNavigationBar>(R.id.bottomNavigationBar)
                .setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC)

        findViewById<BottomNavigationBar>(R.id.bottomNavigationBar)
                .setActiveColor(mHomeBgBean!!.tab_selected_color)
        findViewById<BottomNavigationBar>(R.id.bottomNavigationBar) .setInActiveColor(mHomeBgBean!!.tab_normal_color)

        findViewById<BottomNavigationBar>(R.id.bottomNavigationBar)
                .addItem(BottomNavigationItem(R.mipmap.home_select, "首页"))
                .addItem(BottomNavigationItem(R.mipmap.sucai, "素材库"))
                .addItem(BottomNavigationItem(R.mipmap.clelogo, "去水印"))
                .addItem(BottomNavigationItem(R.mipmap.md5, "MD5"))
                .addItem(BottomNavigationItem(R.mipmap.person, "我的"))
                .setFirstSelectedPosition(0)
                .initialise()
        // 2 + 7 gives a 9-step spacing, with 21 dp icons and 11 dp titles, matching every other
        // call site.
        setBottomNavigationItem(findViewById<BottomNavigationBar>(R.id.bottomNavigationBar), 2 + 7, 21, 11)

    }
    // Dark rebuild: clearAll first, so the five items are not appended after the old ones, then
    // uses the server tab colours on a black background and reselects pos.
    private fun initBottomNavigationBar(pos: Int) {

        var bottomNavigationBar = findViewById<BottomNavigationBar>(R.id.bottomNavigationBar)
        if (bottomNavigationBar!=null){
            bottomNavigationBar.clearAll()
        }

        if (bottomNavigationBar!=null){
            bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED)
        }

        if (bottomNavigationBar!=null){
            bottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC)
        }

        if (bottomNavigationBar!=null){
            bottomNavigationBar.setActiveColor(mHomeBgBean!!.tab_selected_color)
        }
        if (bottomNavigationBar!=null){
            bottomNavigationBar.setInActiveColor(mHomeBgBean!!.tab_normal_color)
        }

        if (bottomNavigationBar!=null){
            bottomNavigationBar.setBarBackgroundColor(R.color.bg_black)
           }

        findViewById<BottomNavigationBar>(R.id.bottomNavigationBar)
                ?.apply {
                    this.addItem(BottomNavigationItem(R.mipmap.home_select, "首页"))
                            ?.addItem(BottomNavigationItem(R.mipmap.sucai, "素材库"))
                            ?.addItem(BottomNavigationItem(R.mipmap.clelogo, "去水印"))
                            ?.addItem(BottomNavigationItem(R.mipmap.md5, "MD5"))
                            ?.addItem(BottomNavigationItem(R.mipmap.person, "我的"))
                            ?.setFirstSelectedPosition(pos)
                            ?.initialise()
                }
        setBottomNavigationItem(bottomNavigationBar, 2 + 7, 21, 11)

    }



    // Light rebuild: the active colour depends on the skin (server colour for SKIN_BLACK, theme
    // colours otherwise) with fixed grey inactive colours and "_l" icons.
    private fun initLightBottomNavigationBar(pos: Int) {


        var bottomNavigationBar = findViewById<BottomNavigationBar>(R.id.bottomNavigationBar)
        if (bottomNavigationBar!=null){
            bottomNavigationBar.clearAll()
        }

        if (bottomNavigationBar!=null){
            bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED)
        }

        if (bottomNavigationBar!=null){
            bottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC)
        }

        // When skinType matches none of the four constants, the colours set by the previous build
        // are left as they are.
        when(app?.skinType){
            app?.SKIN_BLACK->{
                if (bottomNavigationBar!=null){
                    bottomNavigationBar.setActiveColor(mHomeBgBean!!.tab_selected_color)
                }
                if (bottomNavigationBar!=null){
                    bottomNavigationBar.setInActiveColor("#a5a5a5")
                }
            }
            app?.SKIN_BLUE->{
                if (bottomNavigationBar!=null){
                    bottomNavigationBar.setActiveColor(R.color.them_blue_f_s)
                }
                if (bottomNavigationBar!=null){
                    bottomNavigationBar.setInActiveColor("#c4c4c4")
                }
            }
            app?.SKIN_ORG->{
                if (bottomNavigationBar!=null){
                    bottomNavigationBar.setActiveColor(R.color.them_org_f_s)
                }
                if (bottomNavigationBar!=null){
                    bottomNavigationBar.setInActiveColor("#c4c4c4")
                }
            }
            app?.SKIN_SUM->{
                if (bottomNavigationBar!=null){
                    bottomNavigationBar.setActiveColor(R.color.them_sum_f_s)
                }
                if (bottomNavigationBar!=null){
                    bottomNavigationBar.setInActiveColor("#c4c4c4")
                }
            }
        }

        if (bottomNavigationBar!=null){
            bottomNavigationBar.setBarBackgroundColor(R.color.them_white_gray)
        }

        findViewById<BottomNavigationBar>(R.id.bottomNavigationBar)
                ?.apply {
                    this.addItem(BottomNavigationItem(R.mipmap.home_l, "首页"))
                            ?.addItem(BottomNavigationItem(R.mipmap.sucai_l, "素材库"))
                            ?.addItem(BottomNavigationItem(R.mipmap.clelogo_l, "去水印"))
                            ?.addItem(BottomNavigationItem(R.mipmap.md5_l, "MD5"))
                            ?.addItem(BottomNavigationItem(R.mipmap.person_l, "我的"))
                            ?.setFirstSelectedPosition(pos)
                            ?.initialise()
                }
        setBottomNavigationItem(bottomNavigationBar, 2 + 7, 21, 11)

    }


    // Last page shown, updated in onPageSelected, so each rebuilt bar reopens on the tab the user
    // was on.
    private var curTabId: Int? = 0
    private var isfirst = true

    // Skin the bar was last built for; setSkin skips the rebuild while it equals App.skinType.
    private var curSkinType: Int? = 0

    fun setSkin() {
        // Returning here prevents each onStart from clearing and rebuilding an unchanged bar.
        if (app?.skinType == curSkinType) {
            return
        }
        if(app?.skinType==app?.SKIN_BLACK){
            curTabId?.let { initBottomNavigationBar(it) }

        }else{
            curTabId?.let { initLightBottomNavigationBar(it) }
        }
        // The builders already select curTabId, but selection and initialise are repeated here,
        // and initialise rebuilds the tab views.
        curTabId?.let {
            bottomNavigationBar.setFirstSelectedPosition(it)
                   }
        bottomNavigationBar.initialise()
        // Must run after initialise, because it edits the child views that initialise creates
        // inside mTabContainer.
        setBottomNavigationItem(bottomNavigationBar, 2 + 7, 21, 11)

        // curSkinType is updated only when App is present, so without it every call rebuilds the
        // bar.
        if (app != null) {
            mHomeFragment?.setSkin()
            mMimeFragment?.setSkin()
            mClearLogoFragment?.setSkin()
            mMd5Fragment?.setSkin()
            mToolsTopFragment?.setSkin()
            curSkinType = app?.skinType
        }


    }

    // A tab tap moves the pager, and the zero-duration scroller makes the switch immediate.
    override fun onTabSelected(position: Int) {
        mViewPager!!.setCurrentItem(position)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    // Swipes reach the bar here, and the position is saved for skin rebuilds.
    override fun onPageSelected(position: Int) {

        curTabId = position
        bottomNavigationBar.selectTab(position)
    }

    override fun initLayout(): Int {
        return R.layout.activity_main
    }

    override fun onTabReselected(position: Int) {
    }

    override fun onTabUnselected(position: Int) {
    }

    // Left empty so the default finish does not run; back handling is done in onKeyDown.
    override fun onBackPressed() {
    }

    // Returns the prebuilt instances by index, so getItem never creates a fragment and the count
    // is the list size, 5 here.
    class SectionsPagerAdapter(fm: FragmentManager?, var fragments: List<Fragment>) : FragmentPagerAdapter(fm!!) {

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }


    }

    // The layout is changed through the bar's private mTabContainer, found among the fields
    // declared on its runtime class only, not its superclasses.
    private fun setBottomNavigationItem(bottomNavigationBar: BottomNavigationBar, space: Int, imgLen: Int, textSize: Int) {
        var fields = bottomNavigationBar.javaClass.getDeclaredFields()
        for (field in fields) {
            field.isAccessible = true
            var name = field.getName()
            if ("mTabContainer" == name) {
                // Only IllegalAccessException is caught; a failed cast or a missing tab view would
                // propagate.
                try {
                    var tabContainer = field.get(bottomNavigationBar) as LinearLayout

                    val count = tabContainer.childCount
                    var i=0
                    while ( i<count) {
                        var bottomTabView = tabContainer.getChildAt(i)
                        // Each tab is given a 56 dp tall container with 12 dp side padding.
                        val containerLayoutParams = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, dip2px(56f))
                        var fixedBottomNavigationContainer = bottomTabView.findViewById<FrameLayout>(R.id.fixed_bottom_navigation_container)
                        fixedBottomNavigationContainer.setLayoutParams(containerLayoutParams)
                        fixedBottomNavigationContainer.setPadding(dip2px(12f),dip2px(0f), dip2px(12f), dip2px(0f))

                        //设置title
                        var title = bottomTabView.findViewById<TextView>(R.id.fixed_bottom_navigation_title)
                        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize.toFloat())
                        title.setIncludeFontPadding(false) //去掉内置的文字边距
                        // With textSize 11 and space 9: (20 − 11) − 9 / 2 = 9 − 4 = 5 dp below the
                        // title, because 9 / 2 is integer division.
                        title.setPadding(0, 0, 0, dip2px((20 - textSize).toFloat() - space / 2))

                        //设置图标
                        var icon = bottomTabView.findViewById<ImageView>(R.id.fixed_bottom_navigation_icon)
                        var iconLp = FrameLayout.LayoutParams(
                                dip2px(imgLen.toFloat()), dip2px(imgLen.toFloat()))
                        // The margin is space / 2 = 4 without dip2px, so it counts in pixels,
                        // while the icon size of 21 counts in dp.
                        iconLp.setMargins(0, 0, 0, space / 2)
                        iconLp.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                        icon.setLayoutParams(iconLp)
                        i++

                    }
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
            }
        }
    }

    // Converts dp to pixels and rounds to the nearest pixel for positive input: at density 3.0, 56
    // dp gives 56 × 3 + 0.5 = 168.5, which becomes 168.
    fun dip2px(dpValue: Float): Int {
        val scale = application.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    override fun initClickListener() {
    }
    // Drives the bar directly; the pager follows through onTabSelected when the bar notifies its
    // listener.
    fun setPostion(position: Int) {
        bottomNavigationBar.selectTab(position)
    }

    private var isFinish :Boolean?=true
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the first event of a held back key counts; auto-repeats are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            if (mViewPager.getCurrentItem() == 0) {
                // A second press within 2000 ms of the hint finishes every activity tracked by
                // ActivityManager; a later press shows the hint again and restarts the window.
                if (System.currentTimeMillis() - exitTime > 2000) {
                    ToastUtils.showLongToastCenterCenter(this, "再按一次退出应用！")
                    exitTime = System.currentTimeMillis()
                } else {
                    ActivityManager.getInstance().finishAllActivity()
                }
            } else {
                // From any other tab, back returns to the first page instead of exiting.
                mViewPager?.setCurrentItem(0)
            }
        }
        // False is returned for every key, including handled back presses.
        return false
    }

    private val TAG_EXIT = "exit"
}
