/*
 * Base for the app's activities. onCreate sets the layout from initLayout, calls initData,
 * initView and initClickListener in that order, and registers the activity with ActivityManager;
 * onDestroy removes it. It also gives subclasses a reusable loading dialog, toolbar setup, a
 * server call that uses up one free time, a WeChat share flow and a storage permission check that
 * creates the app folders.
 */
package com.belvitix.video.base

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.lingcreate.net.AudioClipRepo
import com.lingcreate.net.Bean.TimesBean
import com.lingcreate.net.Bean.shareBean
import com.lingcreate.net.net.ApiObserver
import com.lingcreate.net.net.Response
import com.longgame.core.tools.FileUtils
import com.longgame.core.tools.ToastUtils
import com.longgame.core.view.DialogLoading
import com.permissionx.guolindev.PermissionX
import com.belvitix.qsy.tools.ActivityManager
import com.belvitix.qsy.tools.Constants
import com.belvitix.qsy.tools.SpUtils
import com.belvitix.qsy.tools.WxShareUtils
import com.belvitix.qsy.view.showWeChatDialog

/**
 * @功能描述Activity的基类
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Created on the first showLoadingDialog call and reused afterwards, so later calls only
     * change the label and show it if it is hidden.
     */
    private var loading : DialogLoading? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view is set first, so initData and later steps can already look up views.
        setContentView(initLayout())
        initData()
        initView()
        initClickListener()
        ActivityManager.getInstance().addActivity(this)
    }


    fun showLoadingDialog(s: String) {
        if (loading == null) {
            loading = DialogLoading(this)
        }
        loading!!.dialogLabel = s
        if (!loading!!.isShowing) {
            loading!!.show()
        }
    }

    fun hideLoadingDialog() {
        // Any exception from dismiss is caught and only printed.
        try {
            if (loading != null) {
                if (loading!!.isShowing) {
                    loading!!.dismiss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun initToorbar(mToolbar: Toolbar){
        mToolbar.title = ""
        setSupportActionBar(mToolbar)
        // supportActionBar is non-null here because setSupportActionBar was just called. The
        // navigation icon closes the activity.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        mToolbar.setNavigationOnClickListener { finish() }
    }

    abstract fun initLayout(): Int

    protected abstract fun initData()

    protected abstract fun initView()

    protected abstract fun initClickListener()

    override fun onDestroy() {
        super.onDestroy()
        ActivityManager.getInstance().removeActivity(this)
    }

    /**
     * 消耗次数
     */
    fun desTimes(){
        // Sends a "dec" request of 1 with the token stored under TAG_TOKEN, or an empty string if
        // none is stored. Both callbacks are empty, so neither success nor failure is reported.
        AudioClipRepo.freeTimes(SpUtils.get("TAG_TOKEN", ""),"dec",1)
            .observe(this, object : ApiObserver<TimesBean>() {
                override fun onSuccess(response: Response<TimesBean>) {
                }

                override fun onFailure(code: Int, msg: String) {
                }
            })
    }

    fun showWechat(){
        // The dialog's lambda argument `it` is passed through as the last argument of shareWeb,
        // after the link, title, intro and image from the server response.
        showWeChatDialog(this){
            AudioClipRepo.share().observe(this,object : ApiObserver<shareBean>(){
                override fun onSuccess(response: Response<shareBean>) {
                    // shareWeb runs on a newly started thread, not on the observer callback.
                    // response.data is asserted non-null there.
                    val shareThread = object:Thread(){
                        
                        override fun run() {
                            super.run()
                            WxShareUtils.shareWeb(this@BaseActivity,
                                response.data!!.app_share_link,
                                response.data!!.app_share_title,
                                response.data!!.app_share_intro,
                                response.data!!.app_share_image,
                                it)
                        }
                    }
                    shareThread.start()
                }

                override fun onFailure(code: Int, msg: String) {
                    ToastUtils.showLongToastCenter(this@BaseActivity,msg)
                }
            })
        }
    }
       //检测读写权限; granted runs once every permission is granted, which may be after the user answers
      fun hasQuanXian(granted: () -> Unit){
          // All seven folders are created before granted is invoked. If any permission is denied,
          // a toast appears and the system details page for this package opens instead.
          PermissionX.init(this)
              .permissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                  Manifest.permission.WRITE_EXTERNAL_STORAGE,
                  Manifest.permission.INTERNET)
              .request{allGranted,grantedList,deniedList ->
                  if(allGranted){
                      FileUtils.bFolder(Constants.PATH_APP)
                      FileUtils.bFolder(Constants.PATH_VIDEO)
                      FileUtils.bFolder(Constants.PATH_AUDIO)
                      FileUtils.bFolder(Constants.PATH_IMAGE)
                      FileUtils.bFolder(Constants.PATH_FILE)
                      FileUtils.bFolder(Constants.PATH_TEMPORARY)
                      FileUtils.bFolder(Constants.PATH_APPDATA)
                      granted()
                  }else{
                      ToastUtils.showLongToastCenter(this,"缺少读写储存必要权限！")
                      var intent = Intent()
                      intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                      intent.data = Uri.parse("package:$packageName")
                      startActivity(intent)
                  }
              }
      }

   /**
    * Intent extra keys shared by activities to pass a type and a title.
    */
   companion object {
       const val IntentKey = "type"
       const val IntentTitle = "title"
   }

}
