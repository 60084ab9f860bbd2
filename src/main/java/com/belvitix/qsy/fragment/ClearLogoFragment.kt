/*
 * Tab for removing logos, where the user picks a video or an image, or opens the link and web
 * tools. Both pickers first run hasQuanXian, which requests storage and internet permissions
 * through PermissionX, creates the app folders when all are granted and passes the answer to a
 * callback. A refusal opens this app's settings page instead. Picker results return to
 * onActivityResult under request code 522 for video or 523 for image, where the uri becomes a file
 * path that is handed to the matching clear-logo activity. setSkin recolours the background,
 * titles and bullet icons from the App's skinType.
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
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.longgame.core.tools.FileUtils
import com.longgame.core.tools.ToastUtils
import com.longgame.core.tools.UriTofilePath
import com.permissionx.guolindev.PermissionX
import com.belvitix.qsy.R
import com.belvitix.qsy.activity.ImageClearLogoActivity
import com.belvitix.qsy.activity.MoreLinksActivity
import com.belvitix.qsy.activity.VideoClearLogoActivity
import com.belvitix.qsy.activity.WebLogoActivity2
import com.belvitix.qsy.tools.Constants
import com.belvitix.video.base.App

private const val FragmentBg = "param1"

class ClearLogoFragment : Fragment() {


    /**
     * mVideoUri and mVideoPath hold the last pick from either request code, so an image pick
     * overwrites a video path.
     */
    private var mVideoUri: Uri? = null
    private var mVideoPath: String = ""
    /**
     * This is the background image path from the arguments. It defaults to empty and is loaded in
     * initView.
     */
    private var mViewBgPath: String = ""


    /**
     * Each view lookup uses !!, so this must run only while the fragment's view exists, between
     * onViewCreated and onDestroyView.
     */
    fun setSkin() {
        if (activity != null && activity!!.application != null) {
            // The branches compare skinType against fields of the App instance, checked in order,
            // because they are not compile-time constants.
            when ((activity!!.application as App).skinType) {
                 (activity!!.application as App).SKIN_BLACK -> {
                     Glide.with(this)
                         .load(R.mipmap.app_them_black)
                         .into(view?.findViewById<ImageView>(R.id.viewBg)!!)
                     // The black skin gets white titles and the yuan bullet icon.
                     view?.findViewById<TextView>(R.id.clearTitleOne)!!.setTextColor(Color.WHITE)
                     view?.findViewById<TextView>(R.id.clearTitleTwo)!!.setTextColor(Color.WHITE)
                     view?.findViewById<TextView>(R.id.clearTitleThree)!!.setTextColor(Color.WHITE)
                     val drawable = resources.getDrawable(R.mipmap.yuan)
                     // setCompoundDrawables draws using the drawable's own bounds, so without
                     // setBounds the icon would have zero size and not appear.
                     drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                     // Only the first two titles get the bullet, while the third changes colour
                     // only.
                     view?.findViewById<TextView>(R.id.clearTitleOne)!!.setCompoundDrawables(drawable, null, null, null)
                     view?.findViewById<TextView>(R.id.clearTitleTwo)!!.setCompoundDrawables(drawable, null, null, null)
                }
                else -> {
                    // Every non-black skin uses dark text; only the background differs
                    when ((activity!!.application as App).skinType) {
                        (activity!!.application as App).SKIN_BLUE -> {
                            // A skinType that matches none of blue, org or sum leaves the
                            // background unchanged but still applies dark text below.
                            Glide.with(this)
                                .load(R.mipmap.app_them_blue)
                                .into(view?.findViewById<ImageView>(R.id.viewBg)!!)
                        }
                        (activity!!.application as App).SKIN_ORG -> {
                            Glide.with(this)
                                .load(R.mipmap.app_them_org)
                                .into(view?.findViewById<ImageView>(R.id.viewBg)!!)
                        }
                        (activity!!.application as App).SKIN_SUM -> {
                            Glide.with(this)
                                .load(R.mipmap.app_them_sum)
                                .into(view?.findViewById<ImageView>(R.id.viewBg)!!)
                        }
                    }
                    view?.findViewById<TextView>(R.id.clearTitleOne)!!.setTextColor(Color.BLACK)
                    view?.findViewById<TextView>(R.id.clearTitleTwo)!!.setTextColor(Color.BLACK)
                    view?.findViewById<TextView>(R.id.clearTitleThree)!!.setTextColor(Color.BLACK)
                    val drawable = resources.getDrawable(R.mipmap.yuan_b)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    view?.findViewById<TextView>(R.id.clearTitleOne)!!.setCompoundDrawables(drawable, null, null, null)
                    view?.findViewById<TextView>(R.id.clearTitleTwo)!!.setCompoundDrawables(drawable, null, null, null)
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The let block runs only when arguments exist, so requireArguments cannot throw here,
            // and the "" default keeps the field non-null.
            mViewBgPath = requireArguments().getString(FragmentBg,"")

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_claer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView reads the fragment's view, which is already set by the time onViewCreated runs.
        initView()
    }

    private fun initView() {

        view?.findViewById<LinearLayout>(R.id.selectVideol)!!.setOnClickListener {
            // hasQuanXian answers once the user has answered the permission request; a refusal
            // sends the user to this app's settings page.
            hasQuanXian { granted ->
                if (granted){
                    //文件管理器
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    // The MIME type limits the picker to videos, and code 522 routes the result to
                    // the video branch of onActivityResult.
                    intent.type = "video/*"
                    startActivityForResult(intent, 522)
                }else{
                    ToastUtils.showLongToastCenter(activity, "缺少读写储存必要权限！")
                    // After the toast, the refusal path opens this app's details page in Settings,
                    // using a package: uri built from the activity's package name.
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    val uri = Uri.parse("package:" + requireActivity().packageName)
                    intent.data = uri
                    startActivity(intent)
                }
            }
        }
        view?.findViewById<LinearLayout>(R.id.selectImage)!!.setOnClickListener {
            hasQuanXian { granted ->
                if (granted){
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.type = "image/*"
                    // Code 523 routes the result to the image branch of onActivityResult.
                    startActivityForResult(intent, 523)
                }else{
                    ToastUtils.showLongToastCenter(activity, "缺少必要权限！")
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    val uri = Uri.parse("package:" + requireActivity().packageName)
                    intent.data = uri
                    startActivity(intent)
                }
            }
        }
        view?.findViewById<RelativeLayout>(R.id.selectVideoLinks)!!.setOnClickListener {
            // The link and web entries start their activities directly, with no permission
            // request.
            MoreLinksActivity.startActivity(requireActivity())
        }
        view?.findViewById<RelativeLayout>(R.id.viewWeb)!!.setOnClickListener {
            WebLogoActivity2.startActivity(requireActivity())
        }

        // Glide replaces any earlier request on the same view, so a later setSkin call shows the
        // skin image in place of this one.
        Glide.with(this)
            .load(mViewBgPath)
            .into(view?.findViewById<ImageView>(R.id.viewBg)!!)
    }
    companion object {
        /**
         * Creates a new instance of this fragment.
         *
         * @param param1 Path of the background image.
         * @return A new instance of fragment ClearLogoFragment.
         */
        @JvmStatic
        fun newInstance(param1: String):ClearLogoFragment{
            // The path goes into the arguments under FragmentBg so that onCreate can read it back,
            // including after the fragment is recreated.
            return ClearLogoFragment().apply {
                arguments = Bundle().apply {
                    putString(FragmentBg, param1)
                 }
            }
        }
    }
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both branches require RESULT_OK, so a cancelled picker changes nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 522) {
            mVideoUri = data?.data
            // The picked content uri is converted to a file path, because VideoClearLogoActivity
            // is given a path rather than a uri.
            mVideoPath = UriTofilePath.getPathFromUri(activity, mVideoUri)
            VideoClearLogoActivity.startActivity(requireActivity(), mVideoPath)
        }

        if (resultCode == Activity.RESULT_OK && requestCode == 523) {
            mVideoUri = data?.data ?: null
            // The image path reuses mVideoPath.
            mVideoPath = UriTofilePath.getPathFromUri(activity, mVideoUri)
            //show 图片
            ImageClearLogoActivity.startActivity(requireActivity(), mVideoPath)
        }
    }

    // Requests storage permissions and creates the app folders once they are granted; result gets
    // the answer, which may come after the user has answered the permission dialog
    private fun hasQuanXian(result: (Boolean) -> Unit) {
        // Of the three values the request returns, only allGranted is used. The folders are
        // created again on every fully granted request, which happens on each tap of either
        // picker.
        PermissionX.init(this)
            .permissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET
            ).request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    //初始化文件夹
                    FileUtils.bFolder(Constants.PATH_APP)
                    FileUtils.bFolder(Constants.PATH_VIDEO)
                    FileUtils.bFolder(Constants.PATH_AUDIO)
                    FileUtils.bFolder(Constants.PATH_IMAGE)
                    FileUtils.bFolder(Constants.PATH_FILE)
                    FileUtils.bFolder(Constants.PATH_TEMPORARY)
                    FileUtils.bFolder(Constants.PATH_APPDATA)
                }
                // result is called for both grant and refusal, and only after the folders are
                // made, so a picker opens only once they exist.
                result(allGranted)
            }
    }
}
