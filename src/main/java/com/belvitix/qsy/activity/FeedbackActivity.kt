/*
 * Lets the user type feedback and sends it to the server with the stored login token. The submit
 * listener blocks empty text with a toast and otherwise calls SubmitData, which shows a loading
 * dialog around the request. Both failure and success hide the dialog. On success the form also
 * turns into a read-only thank-you state.
 */
package com.belvitix.qsy.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import com.lingcreate.net.AudioClipRepo
import com.lingcreate.net.Bean.UserBeanItem
import com.lingcreate.net.net.ApiObserver
import com.lingcreate.net.net.Response
import com.longgame.core.tools.ToastUtils
import com.belvitix.qsy.R
import com.belvitix.qsy.tools.SpUtils
import com.belvitix.qsy.tools.StatusBarUtil
import com.belvitix.video.base.BaseActivity
import kotlinx.android.synthetic.main.activity_feedback.*
import kotlin.jvm.JvmStatic

class FeedbackActivity : BaseActivity() {

    override fun initLayout() = R.layout.activity_feedback

    override fun initView() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        StatusBarUtil.setStatusBar(this, false, false)
    }

    override fun initData() {

    }

    override fun initClickListener() {

        imBack.setOnClickListener {

            finish()
        }

        viewSubmit.setOnClickListener {
            // The check rejects only a completely empty field, so whitespace-only text is still
            // sent.
            if (viewFeed.text.isEmpty()) {
                ToastUtils.showLongToastCenterCenter(this, "您还未输入任何描述！")
            } else {
                SubmitData()
            }
        }

    }

    /**
     * The text is read from viewFeed when this runs, so the field must still hold the user's input
     * at this point.
     */
    private fun SubmitData() {
        showLoadingDialog("提交中...")
        val TAG_Token = SpUtils["TAG_TOKEN", ""]
        AudioClipRepo.setFeedback(TAG_Token.toString(), viewFeed.text.toString())
            .observe(this, object : ApiObserver<UserBeanItem>() {
                override fun onFailure(code: Int, msg: String?) {
                    hideLoadingDialog()
                    // After a failure the field keeps its text and the button stays clickable, so
                    // the user can try again.
                    viewSubmit.text = "提交失败！请退出后重新提交~"
                }

                override fun onSuccess(response: Response<UserBeanItem>) {
                    tvSay.visibility = View.GONE
                    viewFeed.setText("谢谢您宝贵的意见!")
                    viewSubmit.text = "提交成功！"
                    // Clicking and focus are turned off so the thank-you text cannot be edited or
                    // sent as new feedback.
                    viewSubmit.isClickable = false
                    viewFeed.isFocusable = false
                    hideLoadingDialog()
                }
            })
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent(context, FeedbackActivity::class.java)
            context.startActivity(intent)
        }
    }

}
