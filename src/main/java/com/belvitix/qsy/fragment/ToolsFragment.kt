/*
 * Shows one goods category as a tab strip over a pager, with one GoodsResultFragment page for each
 * subcategory returned by AudioClipRepo.getGoodsSecondCategoryList. A newInstance overload packs
 * the arguments, onCreate unpacks them into cid and except, and onViewCreated runs initView, which
 * loads the tabs, installs the selected-tab styling listener and applies the skin. Loading goes
 * through one of two getTabData overloads, chosen by whether cid is 0, and only the overload
 * taking an id drops the subcategory named by except. The App's skinType decides the selected tab
 * colour, the body background and the last argument passed to each page.
 */
package com.belvitix.qsy.fragment

import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.lingcreate.net.AudioClipRepo
import com.lingcreate.net.Bean.GoodBeanItem
import com.lingcreate.net.Bean.GoodsBean
import com.lingcreate.net.net.ApiObserver
import com.lingcreate.net.net.Response
import com.longgame.core.tools.ToastUtils
import com.belvitix.qsy.R
import com.belvitix.qsy.adapter.GoodsListQuickAdapter
import com.belvitix.qsy.tools.MyFragmentPagerAdapter
import com.belvitix.video.base.App

/**
 * Bundle keys shared by the newInstance overloads and onCreate, which reads the values back into
 * mViewBgPath, cid and except.
 */
private const val FragmentBg = "param1"
private const val CategoryId = "param2"
private const val Except = "param3"

class ToolsFragment : Fragment() {

    private var mViewBgPath: String = ""
    /**
     * Category whose subcategories become tabs; it is 0 when newInstance(param1) is used, and 0
     * selects the getTabData overload without exclusion.
     */
    private var cid: Int = 0
    /**
     * Name of a subcategory to leave out; only getTabData(categoryId) compares against it.
     */
    private var except: String = ""
    private var mAdapter: GoodsListQuickAdapter? = null
    private var category_id: Int = 0
    /**
     * Tab titles, replaced by a new list on each successful load and handed to the pager adapter
     * together with fragments; the two lists stay index-aligned, one page per title.
     */
    private var mListTiles = ArrayList<String>()
    private val topListTiles = ArrayList<String>()
    private val mList: MutableList<GoodBeanItem> = ArrayList()


    private var fragments: ArrayList<Fragment> = ArrayList()
    private var adapter: MyFragmentPagerAdapter? = null

    private var mVideoUri: Uri? = null
    private var mVideoPath: String = ""


    /**
     * 设置皮肤
     */
    fun setSkin() {
        // Needs the fragment to be attached, because a missing activity makes the cast to App
        // fail.
        val application = this@ToolsFragment.activity?.application as App
        // With no tab selected the position is -1, getTabAt returns null and setSelectedTab then
        // changes nothing, so only the indicator colour is set.
        val position = this.requireView().findViewById<TabLayout>(R.id.viewTabLayout).selectedTabPosition
        val tab = this.requireView().findViewById<TabLayout>(R.id.viewTabLayout).getTabAt(position)

        // Each skin uses the same colour resource for the indicator and the selected title; a
        // skinType matching none of the four branches leaves both unchanged.
        when (application.skinType) {
            application.SKIN_BLACK -> {
                this.requireView().findViewById<TabLayout>(R.id.viewTabLayout).setSelectedTabIndicatorColor(this.resources.getColor(R.color.them_black_f_s))
                setSelectedTab(tab, this.resources.getColor(R.color.them_black_f_s))

            }
            application.SKIN_BLUE -> {
                this.requireView().findViewById<TabLayout>(R.id.viewTabLayout).setSelectedTabIndicatorColor(this.resources.getColor(R.color.them_blue_f_s))
                setSelectedTab(tab, this.resources.getColor(R.color.them_blue_f_s))

            }

            application.SKIN_ORG -> {
                this.requireView().findViewById<TabLayout>(R.id.viewTabLayout).setSelectedTabIndicatorColor(this.resources.getColor(R.color.them_org_f_s))
                setSelectedTab(tab, this.resources.getColor(R.color.them_org_f_s))

            }
            application.SKIN_SUM -> {
                this.requireView().findViewById<TabLayout>(R.id.viewTabLayout).setSelectedTabIndicatorColor(this.resources.getColor(R.color.them_sum_f_s))
                setSelectedTab(tab, this.resources.getColor(R.color.them_sum_f_s))

            }
        }

        // The pages' goods names are white in the black skin and black in the others, so the body follows the skin.
        requireView().findViewById<View>(R.id.view_bg).setBackgroundColor(resources.getColor(
            if (application.skinType == application.SKIN_BLACK) R.color.them_black_bg else R.color.them_white_bg))
        // Reloads the tabs as well, so the pages are created again with the skin-dependent flag
        // passed to GoodsResultFragment.newInstance.
        if (cid == 0) {
            getTabData()

        } else {
        getTabData(cid)
       }

    }

    /**
    * Tablayout 选中后标题样式被改变处理
    * */
    fun setSelectedTab(tab: TabLayout.Tab?, color: Int) {

        // Builds a fresh bold 15sp title view in the given colour from the tab's own text,
        // matching the view the selection listener in initView builds; a null tab leaves
        // everything as it was.
        val layoutInflater = LayoutInflater.from(context)
        val customView = layoutInflater.inflate(R.layout.tab_item_text, null) as TextView
        customView.textSize = 15F

        tab?.apply {
            // 设置标题文字
            customView.text = text
            // 设置字体颜色
            customView.setTextColor(color)
            // 设置字体粗体
            customView.typeface = Typeface.DEFAULT_BOLD

            this.customView = null
            this.customView = customView

        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or keys keep the defaults: an empty path, cid 0 and an empty except.
        arguments?.let {
            mViewBgPath = it.getString(FragmentBg, "")
            cid = it.getInt(CategoryId, 0)
            except = it.getString(Except, "")

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_tools, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs here rather than in onCreate because it calls requireView and observes
        // with viewLifecycleOwner, and both need the created view.
        initView()

    }


    private fun initView() {

        // A cid of 0 means no category id was passed, so the overload without exclusion is used.
        if (cid == 0) {
            getTabData()
        } else {
        getTabData(cid)
    }

    // A selected tab gets a bold, skin-coloured custom title, and unselecting clears it so the tab
    // falls back to its plain text.
    this@ToolsFragment.requireView().findViewById<TabLayout>(R.id.viewTabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {

                val application = this@ToolsFragment.activity?.application as App

                val layoutInflater = LayoutInflater.from(this@ToolsFragment.context)
                val customView = layoutInflater.inflate(R.layout.tab_item_text, null) as TextView
                customView.textSize = 15F

                // 设置标题文字
                customView.text = tab.text
                // 判断皮肤类型
                when (application.skinType) {
                    application.SKIN_BLACK -> {
                        customView.setTextColor(this@ToolsFragment.resources
                                .getColor(R.color.them_black_f_s))
                    }
                    application.SKIN_BLUE -> {
                        customView.setTextColor(this@ToolsFragment.resources
                                .getColor(R.color.them_blue_f_s))

                    }

                    application.SKIN_ORG -> {
                        customView.setTextColor(this@ToolsFragment.resources
                                .getColor(R.color.them_org_f_s))


                    }
                    application.SKIN_SUM -> {
                        customView.setTextColor(this@ToolsFragment.resources
                                .getColor(R.color.them_sum_f_s))

                    }
                }
                customView.setTypeface(Typeface.DEFAULT_BOLD);

                tab.customView = customView

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Dropping the custom view removes the bold coloured title built in onTabSelected.
                tab.customView = null
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

        })

        // Runs after the listener is added, styles whichever tab is selected at that moment and
        // loads the tabs a second time.
        this@ToolsFragment.setSkin()

    }


    private fun getTabData(categoryId: Int) {

        // Requests the subcategories of cid; on failure the server message appears as a centred
        // long toast and the tabs are left as they were.
        AudioClipRepo.getGoodsSecondCategoryList(cid).observe(viewLifecycleOwner, object :
                ApiObserver<List<GoodsBean>>() {
            override fun onFailure(code: Int, msg: String) {
                ToastUtils.showLongToastCenter(this@ToolsFragment.activity, msg)
            }

            override fun onSuccess(response: Response<List<GoodsBean>>) {

                // 重置两标题和Fragment 数组
                mListTiles = ArrayList()
                fragments = ArrayList()


                // data must be non-null here or the !! throws; an empty list gives the range
                // 0..-1, so no tabs are added and the adapter gets no pages.
                for (i in 0..response.data!!.size - 1) {

                    // Example: names A, B and C with except B give the titles A and C and two
                    // pages; because positions shift, the tab text is read from the response item
                    // and not from mListTiles[i].
                    if (except != response.data!![i].name ) {

                        mListTiles.add(response.data!![i].name)

                        val application = activity?.application as App
                        when (application.skinType) {
                            // The last argument is 0 for the black skin and 1 for every other
                            // skin; the first is the subcategory id.
                            application.SKIN_BLACK -> fragments.add(GoodsResultFragment.newInstance(response.data!![i].id, 0, "", 0))

                            else -> fragments.add(GoodsResultFragment.newInstance(response.data!![i].id, 0, "", 1))

                        }

                        this@ToolsFragment.requireView().findViewById<TabLayout>(R.id.viewTabLayout).addTab(
                            this@ToolsFragment.requireView().findViewById<TabLayout>(R.id.viewTabLayout).newTab().setText(response.data!![i].name)
                        )

                    }


                }

                // The adapter receives the lists just built, and setupWithViewPager then keeps tab
                // selection and page swipes in step.
                adapter = MyFragmentPagerAdapter(childFragmentManager, mListTiles, fragments)
                this@ToolsFragment.requireView().findViewById<ViewPager>(R.id.mViewPager).adapter = adapter
                val tabLayout = this@ToolsFragment.requireView().findViewById<TabLayout>(R.id.viewTabLayout)
                tabLayout.setupWithViewPager(this@ToolsFragment.requireView().findViewById<ViewPager>(R.id.mViewPager))

            }


        })


    }


    private fun getTabData() {

        // Same request, failure toast and adapter setup as the other overload, but every
        // subcategory becomes a tab.
        AudioClipRepo.getGoodsSecondCategoryList(cid).observe(viewLifecycleOwner, object :
                ApiObserver<List<GoodsBean>>() {
            override fun onFailure(code: Int, msg: String) {
                ToastUtils.showLongToastCenter(this@ToolsFragment.activity, msg)
            }

            override fun onSuccess(response: Response<List<GoodsBean>>) {

                // 重置两标题和Fragment 数组
                mListTiles = ArrayList()
                fragments = ArrayList()


                for (i in 0..response.data!!.size - 1) {

                    mListTiles.add(response.data!![i].name)
                    val application = activity?.application as App
                    when (application.skinType) {
                        application.SKIN_BLACK -> fragments.add(GoodsResultFragment.newInstance(response.data!![i].id, 0, "", 0))

                        else -> fragments.add(GoodsResultFragment.newInstance(response.data!![i].id, 0, "", 1))

                    }

                    val tabLayout = this@ToolsFragment.requireView().findViewById<TabLayout>(R.id.viewTabLayout)
                    // Every item is kept, so mListTiles[i] is the name added at index i in this
                    // same pass.
                    tabLayout.addTab(
                        tabLayout.newTab().setText(mListTiles[i])
                    )

                }

                adapter = MyFragmentPagerAdapter(childFragmentManager, mListTiles, fragments)
                this@ToolsFragment.requireView().findViewById<ViewPager>(R.id.mViewPager).adapter = adapter
                val tabLayout = this@ToolsFragment.requireView().findViewById<TabLayout>(R.id.viewTabLayout)
                tabLayout.setupWithViewPager(this@ToolsFragment.requireView().findViewById<ViewPager>(R.id.mViewPager))

            }


        })


    }



    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment ToolsFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: Int) =
            ToolsFragment().apply {
                // Omits the Except key, so except stays empty after onCreate.
                arguments = Bundle().apply {
                    putString(FragmentBg, param1)
                    putInt(CategoryId, param2)

                }
            }

         /**
          * 排除之外的商品分类
          * */
          fun newInstance(param1: String, param2: Int, param3: String) =
            ToolsFragment().apply {
                // Also stores the name of a subcategory that getTabData(categoryId) leaves out,
                // which applies only when param2 is non-zero.
                arguments = Bundle().apply {
                    putString(FragmentBg, param1)
                    putInt(CategoryId, param2)
                    putString(Except, param3)

                }
            }

        /**
         * 获取所有商品分类
         * */
        fun newInstance(param1: String) =
            ToolsFragment().apply {
                // Only the path is stored, so cid reads back as 0 and the tabs are loaded through
                // getTabData() with no exclusion.
                arguments = Bundle().apply {
                    putString(FragmentBg, param1)
                }
            }


    }
}
