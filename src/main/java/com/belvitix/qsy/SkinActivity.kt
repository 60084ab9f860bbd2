/*
 * Lets the user pick a skin, each identified by a drawable resource id. checkSkin stores that id
 * under "USER_NICKNAME_SKIN" through SpUtils, loads a matching background with Glide, resets and
 * sets the check icon and text colour of the three radio buttons, and tells App which skin is
 * active. initView reads the id from the "skin" intent extra, and onCreate also applies
 * App.skinType when it is non-null. The companion startActivity overloads build that extra and
 * leave it out when skin is null.
 */
package com.belvitix.qsy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.belvitix.qsy.tools.SpUtils
import com.belvitix.qsy.tools.StatusBarUtil
import com.belvitix.video.base.App
import com.belvitix.video.base.BaseActivity
import kotlin.jvm.JvmStatic

/**
 * 皮肤主题设置
 */
class SkinActivity : BaseActivity() {
    /**
     * Starts as the black-skin id and is replaced in initView by the intent value; the click
     * handlers pass ids straight to checkSkin and do not update it.
     */
    var skin = R.drawable.icon_check_btn_t   //默认为黑色
    /**
     * check_off goes with white button text on the black skin, and check_off_b below goes with
     * black text on the other three skins.
     */
    var check_off = R.drawable.icon_check_btn_f  //未选中
    var check_off_b = R.drawable.icon_check_btn_f_black  //未选中

    var app: App? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        app = application as App
        // Runs only when App.skinType is non-null.
        app?.skinType?.let {
            checkSkin(it)
        }
        StatusBarUtil.setStatusBar(this, false, true)
    }

    /**
     * 切换皮肤
     */
    private fun checkSkin(skin: Int) {
        // The id is saved before any branch, so an id matching none of the four branches is still
        // stored while the screen stays unchanged.
        SpUtils.put("USER_NICKNAME_SKIN", skin)
        // Each branch first puts the unchecked icon on all three buttons, so the later
        // setButtonDrawable(skin) leaves exactly one checked.
        if (R.drawable.icon_check_btn_t == skin) {
            Glide.with(this).load(R.mipmap.app_black_bg).into(findViewById<ImageView>(R.id.view_bg))
            findViewById<RadioButton>(R.id.skin_black_btn).setButtonDrawable(check_off)
            findViewById<RadioButton>(R.id.skin_blue_btn).setButtonDrawable(check_off)
            findViewById<RadioButton>(R.id.skin_sum_btn).setButtonDrawable(check_off)

            findViewById<RadioButton>(R.id.skin_blue_btn).setTextColor(resources.getColor(R.color.white))
            findViewById<RadioButton>(R.id.skin_sum_btn).setTextColor(resources.getColor(R.color.white))
            findViewById<RadioButton>(R.id.skin_black_btn).setTextColor(resources.getColor(R.color.white))

            findViewById<RadioButton>(R.id.skin_black_btn).setButtonDrawable(skin)
            app?.apply { setSkinBlack() }
        } else if (R.drawable.icon_check_btn_t_blue == skin) {
            Glide.with(this).load(R.mipmap.app_them_blue).into(findViewById<ImageView>(R.id.view_bg))
            findViewById<RadioButton>(R.id.skin_black_btn).setButtonDrawable(check_off_b)
            findViewById<RadioButton>(R.id.skin_blue_btn).setButtonDrawable(check_off_b)
            findViewById<RadioButton>(R.id.skin_sum_btn).setButtonDrawable(check_off_b)

            findViewById<RadioButton>(R.id.skin_blue_btn).setTextColor(resources.getColor(R.color.black))
            findViewById<RadioButton>(R.id.skin_sum_btn).setTextColor(resources.getColor(R.color.black))
            findViewById<RadioButton>(R.id.skin_black_btn).setTextColor(resources.getColor(R.color.black))

            findViewById<RadioButton>(R.id.skin_blue_btn).setButtonDrawable(skin)
            app?.apply { setSkinBlue() }
        } else if (R.drawable.icon_check_btn_t_org == skin) {
            Glide.with(this).load(R.mipmap.app_them_org).into(findViewById<ImageView>(R.id.view_bg))
            findViewById<RadioButton>(R.id.skin_black_btn).setButtonDrawable(check_off_b)
            findViewById<RadioButton>(R.id.skin_blue_btn).setButtonDrawable(check_off_b)
            findViewById<RadioButton>(R.id.skin_sum_btn).setButtonDrawable(check_off_b)

            findViewById<RadioButton>(R.id.skin_blue_btn).setTextColor(resources.getColor(R.color.black))
            findViewById<RadioButton>(R.id.skin_sum_btn).setTextColor(resources.getColor(R.color.black))
            findViewById<RadioButton>(R.id.skin_black_btn).setTextColor(resources.getColor(R.color.black))
            app?.apply { setSkinOrg() }
        } else if (R.drawable.icon_check_btn_t_sum == skin) {
            Glide.with(this).load(R.mipmap.app_them_sum).into(findViewById<ImageView>(R.id.view_bg))
            findViewById<RadioButton>(R.id.skin_black_btn).setButtonDrawable(check_off_b)
            findViewById<RadioButton>(R.id.skin_blue_btn).setButtonDrawable(check_off_b)
            findViewById<RadioButton>(R.id.skin_sum_btn).setButtonDrawable(check_off_b)

            findViewById<RadioButton>(R.id.skin_blue_btn).setTextColor(resources.getColor(R.color.black))
            findViewById<RadioButton>(R.id.skin_sum_btn).setTextColor(resources.getColor(R.color.black))
            findViewById<RadioButton>(R.id.skin_black_btn).setTextColor(resources.getColor(R.color.black))
            findViewById<RadioButton>(R.id.skin_sum_btn).setButtonDrawable(skin)
            app?.apply { setSkinSum() }
        }

    }

    override fun initView() {
        // With no "skin" extra, for example when startActivity got a null skin, the black-skin id
        // is used.
        skin = intent.getIntExtra("skin", R.drawable.icon_check_btn_t)  //默认为黑色
        checkSkin(skin)
    }

    override fun initClickListener() {
        findViewById<RelativeLayout>(R.id.im_back).setOnClickListener() {
            finish()
        }
        // Only three buttons get listeners, so the skin handled by the icon_check_btn_t_org branch
        // is reached only through the intent extra or App.skinType.
        findViewById<RadioButton>(R.id.skin_black_btn).setOnClickListener {
            checkSkin(R.drawable.icon_check_btn_t)  //黑色

        }
        findViewById<RadioButton>(R.id.skin_blue_btn).setOnClickListener {
            checkSkin(R.drawable.icon_check_btn_t_blue)
        }
        findViewById<RadioButton>(R.id.skin_sum_btn).setOnClickListener {
            checkSkin(R.drawable.icon_check_btn_t_sum)
        }
    }

    override fun initData() {

    }

    override fun initLayout(): Int {
        return R.layout.activity_skin;
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context, type: String?, skin: Int?) {
            val bundle = Bundle()
            val intent = Intent(context, SkinActivity::class.java)
            bundle.putString("type", type)
            if (null != skin) {
                bundle.putInt("skin", skin)
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startActivity(context: Context, skin: Int?) {
            val bundle = Bundle()
            val intent = Intent(context, SkinActivity::class.java)

            if (null != skin) {
                bundle.putInt("skin", skin)
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

}
