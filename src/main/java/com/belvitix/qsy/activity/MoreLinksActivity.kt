/*
 * Lets the user paste a share link, resolves it through AudioClipRepo into a platform and uid,
 * shows that account's videos in a paged three-column grid, and downloads the selected ones into
 * Constants.PATH_VIDEO. getVideoData resolves the link, then getFirstPage replaces the list; after
 * that, the load-more listener appends later pages using the same uid, platform and next_cursor.
 * The downloads share selectNumber, successCount and isDwon with the click handlers. isDwon blocks
 * selection while files are downloading, and goXC switches the save button between downloading and
 * opening a video picker.
 */
package com.belvitix.qsy.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.lingcreate.net.AudioClipRepo
import com.lingcreate.net.Bean.VideoLink
import com.lingcreate.net.Bean.getVideoLink
import com.lingcreate.net.net.ApiObserver
import com.lingcreate.net.net.Response
import com.longgame.core.tools.SingleMediaScanner
import com.longgame.core.tools.ToastUtils
import com.belvitix.qsy.R
import com.belvitix.qsy.adapter.LinksListQuickAdapter
import com.belvitix.qsy.tools.AverageGapItemDecoration
import com.belvitix.qsy.tools.CommonUtils
import com.belvitix.qsy.tools.Constants
import com.belvitix.qsy.tools.CopyUtil
import com.belvitix.qsy.tools.SpUtils
import com.belvitix.qsy.tools.StatusBarUtil
import com.belvitix.qsy.view.ShowLinkDialog
import com.belvitix.video.base.BaseActivity
import kotlinx.android.synthetic.main.activity_more_links.*
import java.text.SimpleDateFormat
import java.util.Date

class MoreLinksActivity : BaseActivity() {

    /**
     * Set to true by each downloadVideo call. Cleared when the whole batch completes or when any
     * download fails. While it is true, item taps only show a toast, and Back asks for
     * confirmation first.
     */
    private var isDwon = false
    /**
     * Becomes true after the first batch completes and is never cleared. From then on, changing
     * the selection flips the save button between gallery mode and save mode.
     */
    private var isDownEd = false
    /**
     * When true, the save button opens a video content picker instead of downloading.
     */
    private var goXC = false
    /**
     * Number of items whose isSelect is true. It is kept at 10 or fewer by the child-click handler
     * and is the denominator of the progress label.
     */
    private var selectNumber = 0
    /**
     * Downloads finished in the current batch; compared with selectNumber to detect completion.
     */
    private var successCount = 0
    /**
     * Empty for the first page. Replaced by page.next_cursor whenever the server reports has_more.
     */
    var next_cursor: String = ""
    /**
     * uid and platform are set only when getVideoData succeeds, and every later page request sends
     * them back.
     */
    private var uid: String = ""
    private var platform: String = ""

    /**
     * Last clipboard link offered in the paste dialog, so the same link is not offered again on
     * every resume.
     */
    private var mVideosLinkPath: String = ""

    /**
     * The adapter is built over this same list instance, so each change to it is followed by a
     * notify call.
     */
    val mList = mutableListOf<VideoLink>()
    lateinit var mAdapter: LinksListQuickAdapter
    private val mListSelect = mutableListOf<String>()

    override fun initLayout(): Int = R.layout.activity_more_links

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Locks the screen to portrait.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        StatusBarUtil.setStatusBar(this, false, false)
    }

    override fun initData() {
        initRecyclerView()
    }

    override fun initView() {
        initLoadMore()
    }

    override fun initClickListener() {
        imBack.setOnClickListener {
            // Confirming cancels every pending AndroidNetworking request before finishing, so any
            // unfinished files of the batch stop downloading.
            if (isDwon) {
                AlertDialog.Builder(this)
                    .setMessage("当前正在下载视频，是否需要结束")
                    .setPositiveButton("结束下载") { dialog, which ->
                        AndroidNetworking.cancelAll()
                        finish()
                    }
                    .setNegativeButton("继续下载") { dialog, which -> { dialog.dismiss() } }
                    .show()
            } else {
                // 其他情况，直接返回上一页
                finish()
            }
        }

        viewGetVideos.setOnClickListener {
            // The VIP check comes first, so a non-VIP user is sent to the purchase screen even
            // when the link field is empty.
            if (!CommonUtils.isVip()) {
                //不是vip
                BuyVipActivity.startActivity(this)
                return@setOnClickListener
            }
            // Only emptiness is checked; whether the link is supported is decided by the server
            // response in getVideoData.
            if (viewLinks.text!!.isNotEmpty()) {
                getVideoData()
            } else {
                ToastUtils.showLongToastCenterCenter(this, "链接不能为空")
            }
        }

        viewSave_.setOnClickListener {
            // The save button has three roles: open the picker after a completed batch, start
            // downloads when items are selected, or otherwise ask for a selection.
            if (goXC) {
                val intent = Intent()
                intent.type = "video/*"
                intent.action = Intent.ACTION_GET_CONTENT
                startActivity(intent)
            } else {
                if (selectNumber > 0) {
                    downVideos()
                } else {
                    ToastUtils.showLongToastCenterCenter(this, "请先选择视频！")
                }
            }
        }
    }

    private fun initRecyclerView() {
        viewRecyclerView.layoutManager = GridLayoutManager(this@MoreLinksActivity, 3)
        viewRecyclerView.addItemDecoration(AverageGapItemDecoration(12F, 3F, 12F))
        //取消局部刷新闪烁
        (viewRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        mAdapter = LinksListQuickAdapter(this@MoreLinksActivity, mList)
        viewRecyclerView.adapter = mAdapter

        // Opens a single video in VideoExtractActivity. Blocked while downloading and for items
        // without a video_url.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (isDwon) {
                ToastUtils.showLongToastCenterCenter(this@MoreLinksActivity, "视频下载中...")
            } else {
                val videoLink = mList[position]
                if (videoLink.video_url.isNullOrBlank()) {
                    ToastUtils.showLongToastCenterCenter(this@MoreLinksActivity, "该视频暂时无法下载！")
                } else {
                    VideoExtractActivity.startActivity(
                        this@MoreLinksActivity,
                        mList[position].desc,
                        mList[position].video_url,
                        mList[position].img_url
                    )
                }
            }
        }

        mAdapter.setOnItemChildClickListener { baseQuickAdapter, view, position ->
            when (view.id) {
                R.id.viewcAD -> {
                    if (isDwon) {
                        ToastUtils.showLongToastCenterCenter(this@MoreLinksActivity, "视频下载中...")
                    } else {
                        // Deselecting. If this removes the last selection after a batch has
                        // completed, the button returns to gallery mode.
                        if (mList[position].isSelect) {
                            mList[position].isSelect = false
                            mAdapter.notifyItemChanged(position)
                            selectNumber--
                            if (selectNumber == 0) {
                                if (isDownEd) {
                                    goXC = true
                                    viewSave_.text = "视频已保存至相册"
                                    viewSave_.setProgress(0)
                                    viewSave_.setBackgroundResource(R.drawable.background_blue)
                                }
                            }
                        } else {
                            // selectNumber > 9 means ten items are already selected. With 9
                            // selected a tap is accepted and the count becomes 10; with 10
                            // selected, an eleventh tap is refused.
                            if (selectNumber > 9) {
                                ToastUtils.showLongToastCenterCenter(this@MoreLinksActivity, "一次最多下载10个视频")
                            } else {
                                val videoLink = mList[position]
                                // Items without a URL cannot be selected, so selectNumber counts
                                // only downloadable items.
                                if (videoLink.video_url.isNullOrBlank()) {
                                    ToastUtils.showLongToastCenterCenter(this@MoreLinksActivity, "该视频暂时无法下载！")
                                } else {
                                    mList[position].isSelect = true
                                    mAdapter.notifyItemChanged(position)
                                    selectNumber++

                                    if (isDownEd) {
                                        goXC = false
                                        viewSave_.text = "下载到相册"
                                        viewSave_.setProgress(0)
                                        viewSave_.setBackgroundResource(R.drawable.background_red)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun initLoadMore() {
        // Pull-to-refresh is off; new data arrives only from load-more or from a new link.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setOnLoadMoreListener {
            // Requests the page after next_cursor for the uid and platform set by getVideoData.
            AudioClipRepo.getMoreLinkVideosMore(
                next_cursor,
                uid,
                platform,
                SpUtils.get("client_id", 0),
                SpUtils.get("client_secret_key", ""),
                SpUtils.get(Constants.USER_ID, 0)
            ).observe(this, object : ApiObserver<getVideoLink>() {
                override fun onSuccess(response: Response<getVideoLink>) {
                    // Appends to the list, whereas getFirstPage replaces it.
                    mList.addAll(response.data!!.list)
                    mAdapter.notifyDataSetChanged()
                    // it is the refresh layout passed to the listener; finishing here stops its
                    // loading indicator.
                    it.finishLoadMore(true)
                    try {
                        // Once has_more is false, setNoMoreData disables further loading until
                        // getVideoData resets it for a new link.
                        if (response.data!!.page.has_more) {
                            next_cursor = response.data!!.page.next_cursor
                        } else {
                            refreshLayout.setNoMoreData(true)
                        }
                    } catch (ex: Exception) {
                        ToastUtils.showLongToastCenter(this@MoreLinksActivity, "加载失败！")
                    }
                }

                override fun onFailure(errorCode: Int, msg: String?) {
                    ToastUtils.showLongToastCenter(this@MoreLinksActivity, "加载失败！")
                    it.finishLoadMore(true)
                }
            })
        }
    }

    /**
     * Two steps: first resolve the pasted link to platform and uid, then fetch the first page of
     * videos with those in getFirstPage.
     */
    private fun getVideoData() {
        // The dialog stays up through getFirstPage and is hidden there, or here on failure.
        showLoadingDialog("数据解析中...")
        val url = viewLinks.text!!.toString()
        AudioClipRepo.getMoreLinkVideos(
            url,
            SpUtils.get("client_id", 0),
            SpUtils.get("client_secret_key", ""),
            SpUtils.get(Constants.USER_ID, 0)
        ).observe(this, object : ApiObserver<getVideoLink>() {
            override fun onSuccess(response: Response<getVideoLink>) {
                platform = response.data!!.platform
                uid = response.data!!.uid
                // Clears the cursor and the no-more-data flag so the new link starts again from
                // its first page.
                next_cursor = ""
                refreshLayout.setNoMoreData(false)
                getFirstPage()
            }

            override fun onFailure(errorCode: Int, msg: String?) {
                // With errorCode 0 the server's message is shown; any other code gets a generic
                // unsupported-link message.
                if (errorCode == 0) {
                    ToastUtils.showLongToastCenter(this@MoreLinksActivity, msg)
                } else {
                    ToastUtils.showLongToastCenter(this@MoreLinksActivity, "暂不支持该链接！")
                }
                hideLoadingDialog()
            }
        })
    }

    /**
     * Loads a new link's first page. The list is replaced, not appended, and the gallery mode is reset.
     */
    private fun getFirstPage() {
        AudioClipRepo.getMoreLinkVideosMore(
            next_cursor,
            uid,
            platform,
            SpUtils.get("client_id", 0),
            SpUtils.get("client_secret_key", ""),
            SpUtils.get(Constants.USER_ID, 0)
        ).observe(this, object : ApiObserver<getVideoLink>() {
            override fun onSuccess(response: Response<getVideoLink>) {
                // Hidden before parsing, so the dialog also closes when the block below throws.
                hideLoadingDialog()
                try {
                    if (response.data!!.page.has_more) {
                        next_cursor = response.data!!.page.next_cursor
                    } else {
                        refreshLayout.setNoMoreData(true)
                    }
                    ToastUtils.showLongToastCenter(this@MoreLinksActivity, "提取成功！")
                    mList.clear()
                    // The old items and their isSelect flags are dropped, so the counters restart
                    // to match the new list.
                    selectNumber = 0
                    goXC = false
                    mList.addAll(response.data!!.list)
                    mAdapter.notifyDataSetChanged()
                } catch (ex: Exception) {
                    ToastUtils.showLongToastCenter(this@MoreLinksActivity, "提取失败！")
                }
            }

            override fun onFailure(errorCode: Int, msg: String?) {
                ToastUtils.showLongToastCenter(this@MoreLinksActivity, "加载失败！")
                hideLoadingDialog()
            }
        })
    }

    /**
     * Starts one independent download per selected item. Each call resets the button label to
     * 1/selectNumber and progress to 10, and the batch's count of finished files to 0.
     */
    private fun downVideos() {
        // Walks the whole list and starts a download for each selected item, so the batch size
        // equals selectNumber.
        val size = mList.size
        successCount = 0
        if (size > 0) {
            for (i in 0..(size - 1)) {
                if (mList[i].isSelect) {
                    // Without a desc the name comes from the current time. Two such items in the
                    // same second get the same text, but the index prefix added in downloadVideo
                    // keeps their files apart, for example "3…视频下载.mp4" and "5…视频下载.mp4".
                    if (mList[i].desc.isNullOrEmpty()) {
                        val formatter = SimpleDateFormat("MM月dd日HH时mm分ss秒")
                        val curDate = Date(System.currentTimeMillis()) //获取当前时间
                        val str = formatter.format(curDate)

                        downloadVideo(
                            mList[i].video_url,
                            str + "视频下载.mp4",
                            (i + 1)
                        )
                    } else {
                        downloadVideo(
                            mList[i].video_url,
                            toFileName(mList[i].desc!!) + ".mp4",
                            (i + 1)
                        )
                    }
                }
            }
        }
    }

    /**
     * Replaces slash, backslash and NUL with underscore, so "a/b\c" becomes "a_b_c"; all other
     * characters are kept.
     */
    private fun toFileName(desc: String): String =
        desc.replace('/', '_').replace('\\', '_').replace('\u0000', '_')

    private fun downloadVideo(videoUrl: String?, fileName: String, position: Int) {
        // The button stays unclickable until the batch completes or a download fails.
        viewSave_.isClickable = false
        viewSave_.text = "视频下载中...1/" + selectNumber
        viewSave_.setProgress(10)
        isDwon = true
        // The file is saved as PATH_VIDEO + "/" + position + fileName. The same string is rebuilt
        // for the media scan below, so the two must stay in step.
        val request = AndroidNetworking.download(
            videoUrl,
            Constants.PATH_VIDEO + "/",
            position.toString() + fileName
        )
            .setPriority(Priority.HIGH).build()

        // Byte progress is ignored; the bar only moves when whole files finish.
        request.setDownloadProgressListener { bytesDownloaded, totalBytes ->
            //下载进度
        }.startDownload(object : DownloadListener {
            override fun onDownloadComplete() {
                // Incremented on the download callback thread, before any UI work is posted.
                successCount++
                runOnUiThread {
                    // The file is handed to SingleMediaScanner, and the UI is updated in its
                    // callback through viewLinks.post, which runs on the main thread.
                    SingleMediaScanner(
                        this@MoreLinksActivity,
                        Constants.PATH_VIDEO + "/" + position + fileName
                    ) {
                        viewLinks.post {
                            // Completion is judged by count only. When successCount reaches
                            // selectNumber the batch is treated as done, the button switches to
                            // opening the gallery and GenxinList clears the selection. A failed
                            // download never increments successCount, so after any error this branch
                            // is not reached for that batch; the error lets the user save again.
                            if (successCount == selectNumber) {
                                viewSave_.text = "视频已保存至相册"
                                viewSave_.setBackgroundResource(R.drawable.background_blue)
                                viewSave_.isClickable = true
                                isDwon = false
                                goXC = true
                                isDownEd = true
                                GenxinList()
                            } else {
                                viewSave_.text =
                                    "视频下载中..." + successCount + "/" + selectNumber
                                // Progress is ten points per finished file. For example, with 2 of
                                // 5 done the label reads 2/5 and progress is 20.
                                viewSave_.setProgress(10 * successCount)
                            }
                        }
                    }
                }
            }

            override fun onError(error: ANError) {
                runOnUiThread {
                    // Only this download failed; the others in the batch keep running. The error
                    // resets the button and isDwon so the user can save again.
                    viewSave_.text = "下载失败~"
                    viewSave_.isClickable = true
                    isDwon = false
                    ToastUtils.showLongToastCenterCenter(this@MoreLinksActivity, "下载失败！")
                }
            }
        })

    }

    /**
     * Runs after a full batch: clears both counters and every isSelect flag, notifying only the
     * rows that changed.
     */
    private fun GenxinList() {
        selectNumber = 0
        successCount = 0
        val size = mList.size
        if (size > 0) {
            for (i in 0..(size - 1)) {
                if (mList[i].isSelect) {
                    mList[i].isSelect = false
                    mAdapter.notifyItemChanged(i)
                }
            }
        }
        viewSave_.setBackgroundResource(R.drawable.background_blue)
    }

    override fun onResume() {
        super.onResume()
        // The clipboard is checked 200 ms after resume on a Handler created on the main thread.
        Handler().postDelayed(Runnable {
            // A link is offered only if it is non-empty, contains "http" and differs from the last
            // one offered. Accepting the dialog copies it into viewLinks.
            if (CopyUtil.getJianQieBan().isNotEmpty()) {
                if (CopyUtil.getJianQieBan().contains("http")) {
                    if (CopyUtil.getJianQieBan() != mVideosLinkPath) {
                        mVideosLinkPath = CopyUtil.getJianQieBan()
                        ShowLinkDialog(
                            this,
                            CopyUtil.getJianQieBan()
                        ) {
                            //点击了
                            viewLinks.setText(
                                CopyUtil.getJianQieBan()
                            )
                            ToastUtils.showLongToastCenterCenter(this, "已粘贴到输入框！")
                        }
                    }
                }
            }
        }, 200)
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            // A plain intent with no extras; the screen starts with an empty list.
            val intent = Intent(context, MoreLinksActivity::class.java)
            context.startActivity(intent)
        }
    }
}
