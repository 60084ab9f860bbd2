/*
 * Shows a screen with a background image and a button that lets the user pick a video, then opens
 * Md5Activity with the picked file's path. Tapping selectVideo first asks for storage and internet
 * permissions. When all are granted, it creates the app's folders and opens the system content
 * picker for video; otherwise it sends the user to this app's settings page. The picker's answer
 * comes back through onActivityResult under the same request code. setSkin can later swap the
 * background for one that matches the app skin.
 */
package com.belvitix.qsy.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.longgame.core.tools.FileUtils
import com.longgame.core.tools.ToastUtils
import com.longgame.core.tools.UriTofilePath
import com.permissionx.guolindev.PermissionX
import com.belvitix.qsy.R
import com.belvitix.qsy.activity.Md5Activity
import com.belvitix.qsy.tools.Constants
import com.belvitix.video.base.App

/**
 * Bundle key shared by newInstance, which writes the background path, and onCreate, which reads it
 * back.
 */
private const val FragmentBg = "param1"

class Md5Fragment : Fragment() {
    /**
     * Background image path taken from the arguments; it stays empty when none was given.
     */
    private var mViewBgPath = ""

    private var mVideoUri: Uri? = null
    /**
     * Path resolved from mVideoUri in onActivityResult and handed to Md5Activity.
     */
    private var mVideoPath = ""

    companion object {

        @JvmStatic
        fun newInstance(param1: String) =
                Md5Fragment().apply {
                    arguments = Bundle().apply {
                        putString(FragmentBg, param1)
                    }
                }
    }

    /**
     * Loads the skin's background image into viewBg and sets the memo text colour. The image
     * branches dereference the view with !!, so this must only run while the view exists. A skin
     * matching none of the four constants loads no image and turns the text black.
     */
    fun setSkin() {
        if (activity?.application != null) {
            val app: App = activity!!.application as App
            if (app.skinType == app.SKIN_BLACK) {
                Glide.with(this).load(R.mipmap.app_them_black).into(view!!.findViewById<ImageView>(R.id.viewBg))
                view?.findViewById<TextView>(R.id.memo)?.setTextColor(Color.WHITE)
            } else {
                if (app.skinType == app.SKIN_BLUE) {
                    Glide.with(this).load(R.mipmap.app_them_blue).into(view!!.findViewById<ImageView>(R.id.viewBg))
                } else if (app.skinType == app.SKIN_ORG) {
                    Glide.with(this).load(R.mipmap.app_them_org).into(view!!.findViewById<ImageView>(R.id.viewBg))
                } else if (app.skinType == app.SKIN_SUM) {
                    Glide.with(this).load(R.mipmap.app_them_sum).into(view!!.findViewById<ImageView>(R.id.viewBg))
                }
                // Every non-black skin, including an unset one, uses dark text
                view?.findViewById<TextView>(R.id.memo)?.setTextColor(Color.BLACK)
            }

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
    ): View? {
        return inflater.inflate(R.layout.fragment_md5, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        view?.findViewById<RelativeLayout>(R.id.selectVideo)?.setOnClickListener {
            // The picker opens only if every requested permission was granted; a partial grant
            // takes the settings path.
            hasQuanXian { granted ->
                if (granted) {
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.type = "video/*"
                    // 521 ties this request to the check in onActivityResult, so the two values
                    // must stay equal.
                    startActivityForResult(intent, 521)
                } else {
                    ToastUtils.showLongToastCenter(activity, "缺少读写储存必要权限！")
                    val localIntent = Intent()
                    // 设置动作
                    localIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    // 设置数据
                    val uri = Uri.parse("package:" + requireActivity().packageName)
                    localIntent.data = uri
                    startActivity(localIntent)
                }
            }
        }
        // Loads the argument background; a later setSkin call loads into the same ImageView and
        // replaces it.
        Glide.with(this).load(mViewBgPath).into(view!!.findViewById<ImageView>(R.id.viewBg))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled pick, meaning any result other than RESULT_OK, or a different request code
        // is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 521) {
            mVideoUri = data?.data
            // The content URI is turned into a file path before the hand-off, because
            // Md5Activity.startActivity is given a path string, not the URI.
            mVideoPath = UriTofilePath.getPathFromUri(activity, mVideoUri)
            Md5Activity.startActivity(requireActivity(), mVideoPath)
        }
    }

    private fun hasQuanXian(result: (Boolean) -> Unit) {
        // result gets the answer, which may come after the user has answered the permission dialog.
        PermissionX.init(this).permissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET
        ).request { allGranted, grantedList, deniedList ->
            result(if (allGranted) {
                // The folders are created only after all permissions are granted, and before
                // result(true) is called.
                FileUtils.bFolder(Constants.PATH_APP)
                FileUtils.bFolder(Constants.PATH_VIDEO)
                FileUtils.bFolder(Constants.PATH_AUDIO)
                FileUtils.bFolder(Constants.PATH_IMAGE)
                FileUtils.bFolder(Constants.PATH_FILE)
                FileUtils.bFolder(Constants.PATH_TEMPORARY)
                FileUtils.bFolder(Constants.PATH_APPDATA)
                true
            } else {
                false
            })
        }
    }
}
