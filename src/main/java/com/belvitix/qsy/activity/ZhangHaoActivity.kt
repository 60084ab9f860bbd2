/*
 * Login screen that checks the account and password fields and signs the user in through
 * AudioClipRepo.login. Empty fields stop the click with a toast; otherwise SubmitData shows a
 * loading dialog and observes the login result with this activity as owner. On success it keeps a
 * second loading dialog up for 1000 ms, stores the token and login flags through SpUtils, then
 * opens MainActivity 500 ms later and finishes itself. On failure it shows a toast and hides the
 * dialog. The layout and click wiring come from BaseActivity overrides.
 */
package com.belvitix.qsy.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.lingcreate.net.AudioClipRepo
import com.lingcreate.net.Bean.LoginBean
import com.lingcreate.net.net.ApiObserver
import com.lingcreate.net.net.Response
import com.longgame.core.tools.ToastUtils
import com.belvitix.qsy.MainActivity
import com.belvitix.qsy.R
import com.belvitix.qsy.tools.SpUtils
import com.belvitix.qsy.tools.StatusBarUtil
import com.belvitix.video.base.BaseActivity

class ZhangHaoActivity : BaseActivity() {

    companion object {

        @JvmStatic
        fun startActivity(context: Context) {
           // The intent adds no new-task flag, so callers pass an Activity context.
           context.startActivity(Intent(context,ZhangHaoActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBar(this,false,false)
    }

    override fun initLayout(): Int {
        return R.layout.activity_zhang_hao
    }

    override fun initView() {

    }

    override fun initData() {

    }

    override fun initClickListener() {
        findViewById<RelativeLayout>(R.id.im_back).setOnClickListener(){
            finish()
        }
        findViewById<TextView>(R.id.view_submit).setOnClickListener(){
            // The check counts characters in the Editable, so a field holding only spaces passes.
            val account = findViewById<EditText>(R.id.view_feed).getText()
            if (account.length == 0) {
                ToastUtils.showLongToastCenterCenter(this, "账号不能为空！")
                return@setOnClickListener
            }
            val password = findViewById<EditText>(R.id.view_feedmm).getText()
            if (password.length == 0) {
                ToastUtils.showLongToastCenterCenter(this, "密码不能为空！")
                return@setOnClickListener
            }
            // SubmitData reads both fields again rather than reusing the values checked here.
            SubmitData()

        }
    }

    private fun SubmitData() {
        showLoadingDialog("登录中...")
       // Both fields are turned into plain strings before the call, and the observer is tied to
       // this activity's lifecycle.
       AudioClipRepo.login(findViewById<EditText>(R.id.view_feed).text.toString(),findViewById<EditText>(R.id.view_feedmm).text.toString()).observe(this,object : ApiObserver<LoginBean>() {
           override fun onFailure(code: Int, msg: String?) {
               ToastUtils.showLongToastCenter(this@ZhangHaoActivity,"登录失败")
               hideLoadingDialog()
           }

           override fun onSuccess(response: Response<LoginBean>) {
               // The dialog stays up through the 1000 ms delay and is hidden only inside the
               // posted block.
               showLoadingDialog("正在验证中...")
               Handler().postDelayed({
                   ToastUtils.showLongToastCenter(this@ZhangHaoActivity,"登录成功")
                   // The token and both flags are written before delayIntent, so they are already
                   // stored when MainActivity starts.
                   SpUtils.put("TAG_TOKEN", response.data!!.token)
                   SpUtils.put("FIRST_COME_APP",false)
                   SpUtils.put("LoginSatus", "UserIsLogin")
                   hideLoadingDialog()
                   // From a successful response to MainActivity takes about 1000 + 500 = 1500 ms.
                   delayIntent(500)
               },1000)

           }
       })

    }
    /**
     * Starts MainActivity after delayMillis milliseconds and closes this screen so back does not
     * return to login.
     */
    private fun delayIntent(delayMillis: Long) {
        Handler().postDelayed({
            val intent = Intent(this,MainActivity::class.java)
            startActivity(intent)
            finish()
        }, delayMillis)
    }


}
