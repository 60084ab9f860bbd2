/*
 * Builds the user's profile page: avatar, name, membership level, VIP expiry, and entries for
 * settings, version, customer contact, buying VIP, orders and sharing. On view creation it fetches
 * the user with the cached token, writes the answer into SpUtils, and renders from those cached
 * values in initData. So the stored keys, not the response object, decide what is shown.
 * LiveDataBus events redraw after login or logout, fetch the user again after a VIP purchase, and
 * report a share to the server. setSkin runs from lazyLoad, recolours the page for the app skin,
 * and needs the view to exist.
 */
package com.belvitix.qsy.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.lingcreate.net.AudioClipRepo
import com.lingcreate.net.Bean.LoginBean
import com.lingcreate.net.Bean.TimesBean
import com.lingcreate.net.Bean.UserBeanItem
import com.lingcreate.net.Bean.shareBean
import com.lingcreate.net.net.ApiObserver
import com.lingcreate.net.net.Response
import com.longgame.core.tools.LiveDataBus
import com.longgame.core.tools.ToastUtils
import com.belvitix.qsy.R
import com.belvitix.qsy.activity.BanBenActivity
import com.belvitix.qsy.activity.BuyVipActivity
import com.belvitix.qsy.activity.LoginActivity
import com.belvitix.qsy.activity.OrderListActivity
import com.belvitix.qsy.activity.SettingActivity
import com.belvitix.qsy.base.BaseFragment
import com.belvitix.qsy.tools.CommonUtils
import com.belvitix.qsy.tools.SpUtils
import com.belvitix.qsy.tools.WxShareUtils
import com.belvitix.qsy.view.AddWxDialog
import com.belvitix.qsy.view.GlideCircleWithBorder
import com.belvitix.qsy.view.showWeChatDialog
import com.belvitix.video.base.App

private const val FragmentBg = "param1"
private const val FragmentBgTop = "param2"

/**
 * Keys under which newInstance stores, and onCreate reads, the page background path and the second
 * path.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [MimeFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MimeFragment :  BaseFragment() {
    /**
     * Background path loaded into view_bg_mine each time initData runs.
     */
    private var mViewBgPath: String = ""
    private var FragmentBgTopPath: String = ""
    private var mLoginBean: LoginBean? = null
    /**
     * Login state read from SpUtils; initData handles the values UserNotLogin, UserIsLogin and
     * UserIsVip.
     */
    private var mLoginSatus:String ="UserNotLogin"
    /**
     * Recolours every row label and divider for the current skin. Non-black skins share one light
     * palette and then differ only in the top image, the level badge and the unlock text colour. A
     * non-black skin other than SKIN_BLUE, SKIN_ORG or SKIN_SUM gets just the shared palette. Each
     * lookup goes through requireView, so a call made while no view exists throws.
     */
    fun setSkin(){
        if(activity?.application != null) {
            val mApp = activity!!.application as App
            val skinType = mApp.skinType

            if (skinType != mApp.SKIN_BLACK) {
                var viewTools = requireView().findViewById<LinearLayout>(R.id.mine_tools)
                viewTools.setBackgroundColor(resources.getColor(R.color.them_white_bg))

                requireView().findViewById<TextView>(R.id.view_user_name)
                    .setTextColor(resources.getColor(R.color.them_white_b))

                requireView().findViewById<TextView>(R.id.memeber)
                    .setTextColor(resources.getColor(R.color.them_white_b))

                requireView().findViewById<TextView>(R.id.share)
                    .setTextColor(resources.getColor(R.color.them_white_b))

                requireView().findViewById<TextView>(R.id.order)
                    .setTextColor(resources.getColor(R.color.them_white_b))

                requireView().findViewById<TextView>(R.id.question)
                    .setTextColor(resources.getColor(R.color.them_white_b))

                requireView().findViewById<TextView>(R.id.version)
                    .setTextColor(resources.getColor(R.color.them_white_b))

                requireView().findViewById<TextView>(R.id.setting)
                    .setTextColor(resources.getColor(R.color.them_white_b))
                requireView().findViewById<TextView>(R.id.view_expire)
                    .setTextColor(resources.getColor(R.color.them_white_b))


                requireView().findViewById<View>(R.id.color_line_0)
                    .setBackgroundColor(resources.getColor(R.color.colorLine))
                requireView().findViewById<View>(R.id.color_line_1)
                    .setBackgroundColor(resources.getColor(R.color.colorLine))
                requireView().findViewById<View>(R.id.color_line_3)
                    .setBackgroundColor(resources.getColor(R.color.colorLine))
                requireView().findViewById<View>(R.id.color_line_4)
                    .setBackgroundColor(resources.getColor(R.color.colorLine))
                requireView().findViewById<View>(R.id.color_line_5)
                    .setBackgroundColor(resources.getColor(R.color.colorLine))
                requireView().findViewById<View>(R.id.color_line_6)
                    .setBackgroundColor(resources.getColor(R.color.colorLine))

                // Only these three skins change the top image, the level badge and the unlock text
                // colour.
                when (skinType) {
                    mApp.SKIN_BLUE -> {
                        Glide.with(this).load(resources.getDrawable(R.drawable.me_blue))
                            .into(requireView().findViewById<ImageView>(R.id.view_top_bg))
                        requireView().findViewById<TextView>(R.id.view_levle).background =
                            resources.getDrawable(R.mipmap.icon_buy_b)
                        requireView().findViewById<TextView>(R.id.unlock_txt)
                            .setTextColor(resources.getColor(R.color.them_blue_f_s))
                    }
                    mApp.SKIN_ORG -> {
                        Glide.with(this).load(resources.getDrawable(R.drawable.me_org))
                            .into(requireView().findViewById<ImageView>(R.id.view_top_bg))
                        requireView().findViewById<TextView>(R.id.view_levle).background =
                            resources.getDrawable(R.mipmap.icon_buy_o)
                        requireView().findViewById<TextView>(R.id.unlock_txt)
                            .setTextColor(resources.getColor(R.color.them_org_f_s))
                    }
                    mApp.SKIN_SUM -> {
                        Glide.with(this).load(resources.getDrawable(R.drawable.me_sum))
                            .into(requireView().findViewById<ImageView>(R.id.view_top_bg))
                        requireView().findViewById<TextView>(R.id.view_levle).background =
                            resources.getDrawable(R.mipmap.icon_buy_s)
                        requireView().findViewById<TextView>(R.id.unlock_txt)
                            .setTextColor(resources.getColor(R.color.them_sum_f_s))
                    }
                }
            } else {
                // The black skin sets everything in one branch, including the top image and badge
                // that the lighter skins choose per skin.
                Glide.with(this).load(resources.getDrawable(R.drawable.me_black))
                    .into(requireView().findViewById<ImageView>(R.id.view_top_bg))
                var viewTools = requireView().findViewById<LinearLayout>(R.id.mine_tools)
                viewTools.setBackgroundColor(resources.getColor(R.color.them_black_bg))

                requireView().findViewById<TextView>(R.id.view_user_name)
                    .setTextColor(resources.getColor(R.color.them_black_w))

                requireView().findViewById<TextView>(R.id.memeber)
                    .setTextColor(resources.getColor(R.color.them_black_w))

                requireView().findViewById<TextView>(R.id.share)
                    .setTextColor(resources.getColor(R.color.them_black_w))

                requireView().findViewById<TextView>(R.id.order)
                    .setTextColor(resources.getColor(R.color.them_black_w))

                requireView().findViewById<TextView>(R.id.question)
                    .setTextColor(resources.getColor(R.color.them_black_w))

                requireView().findViewById<TextView>(R.id.version)
                    .setTextColor(resources.getColor(R.color.them_black_w))

                requireView().findViewById<TextView>(R.id.setting)
                    .setTextColor(resources.getColor(R.color.them_black_w))

                requireView().findViewById<TextView>(R.id.view_levle).background =
                    resources.getDrawable(R.mipmap.bt_jb)
                requireView().findViewById<TextView>(R.id.unlock_txt)
                    .setTextColor(resources.getColor(R.color.them_black_f_s))
                requireView().findViewById<TextView>(R.id.view_expire)
                    .setTextColor(resources.getColor(R.color.them_black_w))

                requireView().findViewById<View>(R.id.color_line_0)
                    .setBackgroundColor(resources.getColor(R.color.colorLine_b))
                requireView().findViewById<View>(R.id.color_line_1)
                    .setBackgroundColor(resources.getColor(R.color.colorLine_b))
                requireView().findViewById<View>(R.id.color_line_3)
                    .setBackgroundColor(resources.getColor(R.color.colorLine_b))
                requireView().findViewById<View>(R.id.color_line_4)
                    .setBackgroundColor(resources.getColor(R.color.colorLine_b))
                requireView().findViewById<View>(R.id.color_line_5)
                    .setBackgroundColor(resources.getColor(R.color.colorLine_b))
                requireView().findViewById<View>(R.id.color_line_6)
                    .setBackgroundColor(resources.getColor(R.color.colorLine_b))

            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Missing arguments fall back to empty strings, so Glide later gets an empty path
            // rather than null.
            mViewBgPath = it.getString(ARG_PARAM1, "")
            FragmentBgTopPath = it.getString(ARG_PARAM2, "")
        }
    }

    override fun onCreateView( inflater: LayoutInflater,  container: ViewGroup?,  savedInstanceState: Bundle? ) =  inflater.inflate(R.layout.fragment_mime, container, false)

    /**
     * Skin styling runs here rather than in onViewCreated, so it happens whenever BaseFragment
     * calls lazyLoad.
     */
    override fun lazyLoad() {
        setSkin()
    }
    override fun onViewCreated( view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * The user fetch starts first, then the click listeners and bus observers are attached. In
     * this file initData runs only after a successful fetch or a bus event.
     */
    private fun initView() {
        initLoginData()
        initClick()
        getLiveDataBus()
    }

    /**
     * Reads the cached token, which is empty when none is stored, and asks the server for the
     * user. On success each field is cached under its SpUtils key and the page is redrawn from the
     * cache. On failure nothing is written, so the page keeps its layout defaults or its last
     * render.
     */
    private fun initLoginData(){
        val cachetoken = SpUtils.get("TAG_TOKEN", "")
        AudioClipRepo.getUser(cachetoken).observe(viewLifecycleOwner, object : ApiObserver<UserBeanItem>(){
            override fun onSuccess(data: Response<UserBeanItem>) {
                SpUtils.put("USER_NICKNAME", data.data!!.nickname)
                SpUtils.put("USER_AVATAR", data.data!!.avatar)
                SpUtils.put("USER_EXPIRE", data.data!!.expire)
                SpUtils.put("USER_LEVELNAME", data.data!!.levelname)
                // Only isvip == 1 writes a status. Any other value leaves the stored LoginSatus as
                // it was, so an earlier UserIsVip or UserIsLogin stays in place.
                if (data.data!!.isvip == 1) {
                    SpUtils.put("LoginSatus", "UserIsVip")
                }
                SpUtils.put("VIP_LEVEL_SATUSL", data.data!!.level)
                // Redrawing comes after the cache writes so that initData reads the fresh values.
                initData()
            }

            override fun onFailure(code: Int, msg: String?) {
            }

        })
    }
    /**
     * Redraws the header from SpUtils: the cached status picks the branch, and the cached avatar,
     * nickname, level name and expiry fill it.
     */
    fun initData() {
        mLoginSatus = SpUtils.get("LoginSatus", "UserNotLogin")
        // DiskCacheStrategy.DATA keeps the undecoded source on disk, so redrawing the same avatar
        // URL need not download it again.
        val mRequestOptions = RequestOptions.bitmapTransform(GlideCircleWithBorder(5.00f, Color.WHITE))
            .diskCacheStrategy(DiskCacheStrategy.DATA)

        // Any LoginSatus value other than these three leaves the avatar, name and level views
        // unchanged. Only a VIP shows the expiry.
        requireView().findViewById<TextView>(R.id.view_expire).setVisibility(View.GONE)
        when (mLoginSatus) {
            "UserNotLogin" -> {
                // Not logged in: a local placeholder image, and the same fixed not-logged-in label
                // in both the name and level views.
                Glide.with(this).load(R.mipmap.my_person).apply(mRequestOptions).error(R.mipmap.my_person).into(requireView().findViewById<ImageView>(R.id.view_user_img))
                requireView().findViewById<TextView>(R.id.view_user_name).setText("暂未登录")
                requireView().findViewById<TextView>(R.id.view_levle).setText("暂未登录")
            }
            "UserIsLogin" -> {
                // The placeholder is also the error image, so an empty or failing cached avatar
                // URL still shows it.
                Glide.with(this).load(SpUtils.get("USER_AVATAR", "")).apply(mRequestOptions).error(R.mipmap.my_person).into(requireView().findViewById<ImageView>(R.id.view_user_img))
                requireView().findViewById<TextView>(R.id.view_user_name).setText(SpUtils.get("USER_NICKNAME", "暂未登录"))
                requireView().findViewById<TextView>(R.id.view_levle).setText("普通用户")
            }
            "UserIsVip" -> {
                val myDateFormat = DateFormat()
                Glide.with(this).load(SpUtils.get("USER_AVATAR", "")).apply(mRequestOptions).into(requireView().findViewById<ImageView>(R.id.view_user_img))
                requireView().findViewById<TextView>(R.id.view_user_name).setText(SpUtils.get("USER_NICKNAME", "暂未登录"))
                // The level text falls back to a fixed default when USER_LEVELNAME was never
                // cached.
                requireView().findViewById<TextView>(R.id.view_levle).setText(SpUtils.get("USER_LEVELNAME", "普通会员1"))
                requireView().findViewById<TextView>(R.id.view_expire).setVisibility(View.VISIBLE)
                // Keeps the first ten characters of the cached expiry and turns each dash into a
                // slash before the label is added. This needs USER_EXPIRE to hold at least ten
                // characters.
                var lastTime =  SpUtils.get("USER_EXPIRE", "").substring(0,10)
                requireView().findViewById<TextView>(R.id.view_expire).setText("有效期至:"+lastTime.replace("-", "/"))
            }
        }

        // The page background is reloaded on every redraw, not just once.
        Glide.with(this).load(mViewBgPath).into(requireView().findViewById<ImageView>(R.id.view_bg_mine))

    }

    private fun  initClick(){
        requireView().findViewById<RelativeLayout>(R.id.view_sz).setOnClickListener {
            SettingActivity.startActivity(requireActivity())
        }
        requireView().findViewById<RelativeLayout>(R.id.view_banben).setOnClickListener {
            BanBenActivity.startActivity(requireActivity())
        }
        requireView().findViewById<RelativeLayout>(R.id.view_feed_back).setOnClickListener {
            // The fixed contact text goes to the clipboard on every tap, before the login check.
            // It is copied even when the user is sent to login instead.
            val cmb =  activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.setPrimaryClip(ClipData.newPlainText("客服微信","13800000000")) //此处是自己设定需要复制的文字
            if(CommonUtils.isLogin()) {
                // Runs from the dialog's callback. It looks up the launch intent of the package
                // named below and rebuilds it as a new-task launcher intent. If that package has
                // no launch intent, the component stays null and only the action, category and
                // flag remain.
                AddWxDialog.show(activity, "联系微信客服") {
                    var packageManager: PackageManager? = activity?.getPackageManager()// 获取packagemanager
                    //可以通过此intent跳转到微信界面
                    val intent = packageManager?.getLaunchIntentForPackage("com.tencent.mm")
                    val intent2 = Intent(Intent.ACTION_MAIN)
                    intent2.addCategory(Intent.CATEGORY_LAUNCHER)
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent2.component = intent?.component
                    startActivity(intent2);
                    // The copied toast appears only after the launch attempt, inside the dialog
                    // callback.
                    ToastUtils.showLongToastCenter(activity, "已复制")
                }
            }else{
                LoginActivity.startActivity(requireActivity(),false)
            }

        }
        requireView().findViewById<RelativeLayout>(R.id.view_buy_vip).setOnClickListener {
            BuyVipActivity.startActivity(requireActivity())
        }
        requireView().findViewById<RelativeLayout>(R.id.view_order).setOnClickListener {
            // Orders need a login; otherwise LoginActivity opens with false as its second
            // argument, just as in the contact entry.
            if(CommonUtils.isLogin())
                OrderListActivity.startActivity(requireActivity())
            else
                LoginActivity.startActivity(requireActivity(),false)
        }
        requireView().findViewById<RelativeLayout>(R.id.view_share).setOnClickListener {
            // The dialog's choice i is passed unchanged as the last argument of shareWeb. The
            // share content is fetched from the server only after that choice.
            showWeChatDialog(activity,{i->
                AudioClipRepo.share().observe(requireActivity(), object: ApiObserver<shareBean>(){
                    override fun onFailure(code: Int, msg: String?) {
                        ToastUtils.showLongToastCenter(requireActivity(),msg)
                    }
                    override fun onSuccess(data: Response<shareBean>) {
                        // shareWeb runs on a new background thread with the server's link, title,
                        // intro and image.
                        object : Thread() {
                            override fun run() {
                                super.run()
                                WxShareUtils.shareWeb(activity, data.data!!.app_share_link, data.data!!.app_share_title, data.data!!.app_share_intro, data.data!!.app_share_image,  i);
                            }
                        }.start()
                    }
                })
            })
        }
    }

    /**
     * Observers use viewLifecycleOwner, so they are removed with the view and added again each
     * time onViewCreated runs. The event payload t is never read; each event only triggers its
     * action.
     */
    private fun getLiveDataBus(){
        // Logout and login both redraw from whatever SpUtils now holds; neither fetches the user
        // again.
        LiveDataBus.get().with("LOGIN_OUT", String::class.java).observe(viewLifecycleOwner, { t -> initData()})
        LiveDataBus.get().with("LOGIN_SUCCESS", String::class.java).observe(viewLifecycleOwner,{ t-> initData()})
        LiveDataBus.get().with("WX_SHARE", String::class.java).observe(viewLifecycleOwner,{ t->
            val cacheToken = SpUtils.get("TAG_TOKEN","")
            // A share event reports one increment to freeTimes with the cached token. Success
            // shows a toast and failure is silent.
            AudioClipRepo.freeTimes(cacheToken, "inc", 1).observe(viewLifecycleOwner, object : ApiObserver<TimesBean>() {
                override fun onSuccess(data: Response<TimesBean>) {
                    ToastUtils.showLongToastCenterCenter(activity, "微信分享成功")
                }
                override fun onFailure(code: Int, msg: String?) {}
            })
        })
        // After a VIP purchase the user is fetched again and cached the same way initLoginData
        // does it, so the new level and expiry reach initData.
        LiveDataBus.get().with("BuyVip_Success", String::class.java).observe(viewLifecycleOwner,{ t->
            val cachetoken = SpUtils.get("TAG_TOKEN", "")
            AudioClipRepo.getUser(cachetoken).observe(viewLifecycleOwner, object : ApiObserver<UserBeanItem>(){
                override fun onSuccess(data: Response<UserBeanItem>) {
                    SpUtils.put("USER_NICKNAME", data.data!!.nickname)
                    SpUtils.put("USER_AVATAR", data.data!!.avatar)
                    SpUtils.put("USER_EXPIRE", data.data!!.expire)
                    SpUtils.put("USER_LEVELNAME", data.data!!.levelname)
                    if (data.data!!.isvip == 1) {
                        SpUtils.put("LoginSatus", "UserIsVip")
                    }
                    SpUtils.put("VIP_LEVEL_SATUSL", data.data!!.level)
                    initData()
                }

                override fun onFailure(code: Int, msg: String?) {
                }

            })
        })
    }

    companion object {
        /**
         * Puts both paths into the fragment's arguments, which Android keeps when it recreates the
         * fragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            MimeFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

}
