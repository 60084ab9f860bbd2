/*
 * Home tab built on view binding. onViewCreated loads the background path from the arguments and
 * wires the link, web, skin, share and shortcut buttons. It then requests the top goods categories
 * and applies the skin. Each category becomes a tab tagged with its id, and selecting a tab swaps
 * a GoodsFragment for that id into the child container. binding exists only between onCreateView
 * and onDestroyView, so setSkin and the network callback return early when it is null.
 */
package com.belvitix.qsy.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.lingcreate.net.AudioClipRepo
import com.lingcreate.net.Bean.GoodsBean
import com.lingcreate.net.net.ApiObserver
import com.lingcreate.net.net.Response
import com.longgame.core.tools.ToastUtils
import com.belvitix.qsy.MainActivity
import com.belvitix.qsy.R
import com.belvitix.qsy.SkinActivity
import com.belvitix.qsy.activity.MoreLinksActivity
import com.belvitix.qsy.activity.WebLogoActivity2
import com.belvitix.qsy.databinding.FragmentHomeBinding
import com.belvitix.video.base.App
import com.belvitix.video.base.BaseActivity

private const val FragmentBg = "param1"

/**
 * 首页: the link box, the tool entries, the WeChat share, and the goods of each top category.
 */
class HomeFragment : Fragment() {
    private var mViewBgPath: String = ""
    /**
     * This is non-null only while the view exists, and is cleared in onDestroyView.
     */
    private var binding: FragmentHomeBinding? = null

    fun setSkin() {
        val b = binding ?: return
        // The safe cast returns early when there is no activity or its application is not App.
        val app = activity?.application as? App ?: return
        // A skinType that matches none of the four branches leaves the background as loaded from
        // mViewBgPath.
        when (app.skinType) {
            app.SKIN_BLACK -> Glide.with(this).load(R.mipmap.app_them_black).into(b.viewBg)
            app.SKIN_BLUE -> Glide.with(this).load(R.mipmap.app_them_blue).into(b.viewBg)
            app.SKIN_ORG -> Glide.with(this).load(R.mipmap.app_them_org).into(b.viewBg)
            app.SKIN_SUM -> Glide.with(this).load(R.mipmap.app_them_sum).into(b.viewBg)
        }
        // The goods cards keep dark names, so their body stays light in every skin, as in the library tab.
        b.mainbody.setBackgroundColor(resources.getColor(R.color.them_white_bg))
        // Unselected tabs are gray in both cases. The selected tab is white on the black bar and
        // black on the white bar.
        if (app.skinType == app.SKIN_BLACK) {
            b.homeTabLayout.setBackgroundColor(resources.getColor(R.color.them_black_bg))
            b.homeTabLayout.setTabTextColors(Color.GRAY, Color.WHITE)
        } else {
            b.homeTabLayout.setBackgroundColor(resources.getColor(R.color.white))
            b.homeTabLayout.setTabTextColors(Color.GRAY, Color.BLACK)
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
    ): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // !! holds because onCreateView assigned binding just before this callback.
        val b = binding!!
        Glide.with(this).load(mViewBgPath).into(b.viewBg)
        b.viewLinks.setOnClickListener { MoreLinksActivity.startActivity(requireActivity()) }
        b.viewGetVideos.setOnClickListener { MoreLinksActivity.startActivity(requireActivity()) }
        b.viewWeb.setOnClickListener { WebLogoActivity2.startActivity(requireActivity()) }
        b.skinChg.setOnClickListener {
            // The current skinType is passed so that SkinActivity starts from the active skin.
            SkinActivity.startActivity(requireActivity(), (requireActivity().application as App).skinType)
        }
        b.viewShareWechat.setOnClickListener { (requireActivity() as BaseActivity).showWechat() }
        // These shortcuts switch MainActivity to positions 1, 2 and 3. The cast requires that
        // MainActivity hosts this fragment.
        b.viewRed.setOnClickListener { (requireActivity() as MainActivity).setPostion(1) }
        b.viewGreen.setOnClickListener { (requireActivity() as MainActivity).setPostion(2) }
        b.viewOrange.setOnClickListener { (requireActivity() as MainActivity).setPostion(3) }
        // The listener is added before any tab exists. When the first category is added to the
        // empty TabLayout it is selected automatically, so its GoodsFragment loads with no tap.
        b.homeTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The tag is the category id set in getTopTabData. replace keeps only one
                // GoodsFragment in the container at a time.
                childFragmentManager.beginTransaction()
                    .replace(R.id.goodFrameLayout, GoodsFragment.newInstance(tab.tag as Int))
                    .commit()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            // Reselecting does nothing, so the current GoodsFragment is not rebuilt.
            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // The request is asynchronous, so setSkin runs before the tabs arrive.
        getTopTabData()
        setSkin()
    }

    private fun getTopTabData() {
        // Observing with viewLifecycleOwner stops the callbacks once the view is destroyed.
        AudioClipRepo.getGoodsTopCategoryList().observe(viewLifecycleOwner, object : ApiObserver<List<GoodsBean>>() {
            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showLongToastCenter(activity, msg)
            }

            override fun onSuccess(response: Response<List<GoodsBean>>) {
                // Returns without adding tabs if the view has already been torn down.
                val tabLayout = binding?.homeTabLayout ?: return
                response.data!!.forEach {
                    tabLayout.addTab(tabLayout.newTab().setText(it.name).setTag(it.id))
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing binding keeps the fragment from holding the destroyed view hierarchy.
        binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String) =
            HomeFragment().apply {
                arguments = Bundle().apply {
                    putString(FragmentBg, param1)
                }
            }
    }
}
