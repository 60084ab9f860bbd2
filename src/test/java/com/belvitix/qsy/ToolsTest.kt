/*
 * Drives the app's video and image watermark removal, MD5 change, link extraction and web removal
 * screens under Robolectric, against the HTTP server that TestKit.server() resets, while the
 * host's ffmpeg makes the input media and decodes frames to check the output. Three tests reach
 * their screen as a user would: pick() mounts a fragment, goes through the storage request and the
 * file picker, and returns the intent the fragment starts, which the test then builds into an
 * activity. After each tap a test spins the main looper with TestKit.waitUntil until a text or
 * visibility changes, then looks for the files that are new in Constants.PATH_VIDEO. Tests that
 * need VIP status call becomeVip() first.
 */
package com.belvitix.qsy

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.belvitix.qsy.activity.BuyVipActivity
import com.belvitix.qsy.activity.MoreLinksActivity
import com.belvitix.qsy.activity.VideoExtractActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.belvitix.qsy.activity.ImageClearLogoActivity
import com.belvitix.qsy.activity.LoginActivity
import com.belvitix.qsy.activity.Md5Activity
import com.belvitix.qsy.activity.VideoClearLogoActivity
import com.belvitix.qsy.activity.WebLogoActivity2
import com.belvitix.qsy.adapter.LinksListQuickAdapter
import com.belvitix.qsy.fragment.ClearLogoFragment
import com.belvitix.qsy.fragment.Md5Fragment
import com.belvitix.qsy.tools.Constants
import com.belvitix.qsy.view.CutView
import com.google.gson.Gson
import com.lingcreate.net.Bean.VideoLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import java.net.URL

/** Video and image watermark removal, MD5 change, link extraction, web removal. */
@RunWith(RobolectricTestRunner::class)
class ToolsTest {
    /**
     * JUnit builds a new instance of the class for each test method, so this initializer resets
     * the server data, points ApiConfig.baseUrl at it and destroys the screens the previous test
     * left, before every test.
     */
    private val server = TestKit.server()
    /**
     * Inputs live under the app's cache directory; mkdirs runs at construction, so every test can
     * write here at once.
     */
    private val media = File(RuntimeEnvironment.getApplication().cacheDir, "media").apply { mkdirs() }

    @Before
    fun grant() {
        // Granted up front so screens go straight on; pick() revokes storage again to go through
        // the request flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET
        )
    }

    private fun ffmpeg(vararg args: String) {
        // Needs ffmpeg on the host PATH; -y overwrites an input left by an earlier test. Errors
        // are merged into stdout, and reading it to the end before waitFor keeps a full pipe from
        // blocking the process.
        val p = ProcessBuilder(listOf("ffmpeg", "-v", "error", "-y") + args).redirectErrorStream(true).start()
        val out = p.inputStream.readBytes()
        // On a non-zero exit the assertion message is ffmpeg's own output.
        assertEquals(String(out), 0, p.waitFor())
    }

    /** First frame of a video or picture as RGB bytes. */
    private fun frame(file: File): ByteArray {
        // Writes one decoded frame to stdout as raw rgb24, three bytes per pixel, row by row, so a
        // 160x120 frame is 57600 bytes.
        val p = ProcessBuilder("ffmpeg", "-v", "error", "-i", file.path, "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start()
        return p.inputStream.readBytes().also { p.waitFor() }
    }

    /**
     * BigInteger drops leading zero bytes, so without the %032x zero padding an MD5 beginning with
     * 0 would print fewer than 32 digits.
     */
    private fun md5(file: File) = "%032x".format(BigInteger(1, MessageDigest.getInstance("MD5").digest(file.readBytes())))

    /**
     * Offset of the red byte of pixel (x, y): for w=160, x=32, y=24 it is (24*160+32)*3 = 11616;
     * "and 0xff" turns the signed byte into 0..255.
     */
    private fun red(rgb: ByteArray, w: Int, x: Int, y: Int) = rgb[(y * w + x) * 3].toInt() and 0xff

    private fun becomeVip() {
        // The inner loginAs gives the token for the order; once it is paid, logging in again reads
        // the profile anew, so SpUtils stores the VIP status and level.
        TestKit.becomeVip(TestKit.loginAs("test", "123456"))
        TestKit.loginAs("test", "123456")
    }

    /** Picks [file] through the fragment's entry [entryId], storage granted when asked, and returns the screen it opens. */
    private fun pick(fragment: Fragment, entryId: Int, file: File): Intent {
        // A bare FragmentActivity hosts the fragment, so the activities the fragment starts are
        // recorded on this host's shadow.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        TestKit.revokeStorage()
        fragment.requireView().findViewById<View>(entryId)!!.performClick()
        // Robolectric records requestPermissions as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(host).nextStartedActivity.action)
        assertNull(shadowOf(host).peekNextStartedActivity()) // no settings page while the user is asked
        TestKit.grantAsked(host)
        // Once the grant is delivered, the fragment has to open the picker for a result.
        val picker = shadowOf(host).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        // Answers the picker with a file Uri; the screen the fragment then starts is what pick()
        // returns.
        shadowOf(host).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        return shadowOf(host).nextStartedActivity
    }

    private fun drag(view: View, fromX: Float, fromY: Float, toX: Float, toY: Float) {
        val t = SystemClock.uptimeMillis()
        // One DOWN at the start, one MOVE straight to the target and an UP there, all stamped with
        // the same time t.
        for ((action, x, y) in listOf(Triple(MotionEvent.ACTION_DOWN, fromX, fromY), Triple(MotionEvent.ACTION_MOVE, toX, toY),
                Triple(MotionEvent.ACTION_UP, toX, toY))) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        }
    }

    /** Drags the box over the logo at (lx, ly) of a w x h media, saves, and checks the new file of the same size. */
    private fun removeLogo(activity: Activity, saveId: Int, source: File, w: Int, h: Int, lx: Int, ly: Int, savedText: String) {
        // The box exists only after CutView knows the media size, so this waits until it has a
        // width.
        TestKit.waitUntil { activity.findViewById<CutView>(R.id.cv_video)!!.rectWidth > 0 }
        val cut = activity.findViewById<CutView>(R.id.cv_video)!!
        val box = cut.cutArr
        // View pixels per media pixel: if the 160-wide video were shown 320 wide, sx is 2 and the
        // logo centre (32, 24) maps to view x 64.
        val sx = cut.rectWidth / w
        val sy = cut.rectHeight / h
        // Grabs the box at its centre and moves that centre onto the logo.
        drag(cut, (box[0] + box[2]) / 2, (box[1] + box[3]) / 2, lx * sx, ly * sy)
        val moved = cut.cutArr
        // cutArr is read as left, top, right, bottom; the box has to reach at least 8 media pixels
        // past the logo centre on every side.
        assertTrue(moved[0] <= (lx - 8) * sx && moved[2] >= (lx + 8) * sx && moved[1] <= (ly - 8) * sy && moved[3] >= (ly + 8) * sy)
        // Listing taken before saving, so single() below fails on no new file and on more than
        // one.
        val before = File(Constants.PATH_VIDEO).list()!!.toSet()
        activity.findViewById<View>(saveId)!!.performClick()
        TestKit.waitUntil(30000) { activity.findViewById<TextView>(saveId)!!.text == savedText }
        val saved = File(Constants.PATH_VIDEO).listFiles()!!.single { it.name !in before }
        val old = frame(source)
        val new = frame(saved)
        // The saved media must decode to the source's size: w*h pixels of three bytes each.
        assertEquals(w * h * 3, new.size)
        // At the logo centre the source is strongly red and the output must have little red left.
        assertTrue(red(old, w, lx, ly) > 200 && red(new, w, lx, ly) < 100)
        // A pixel near the bottom-left corner, far from the logo, must have little red in the
        // output as well.
        assertTrue(red(new, w, 2, h - 3) < 60)
    }

    @Test
    fun videoRemovalWritesANewVideoWithTheBoxedLogoGone() {
        becomeVip()
        val video = File(media, "logo.mp4")
        // A one-second 160x120 blue video with a filled red 24x20 box at (20, 14); its centre (32,
        // 24) is the lx, ly given to removeLogo.
        ffmpeg("-f", "lavfi", "-i", "color=c=blue:s=160x120:d=1,drawbox=x=20:y=14:w=24:h=20:c=red:t=fill",
            "-pix_fmt", "yuv420p", "-c:v", "libx264", video.path)
        // The shadow retriever decodes nothing; width and height are registered for this path so
        // the screen can read the video size.
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "160")
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "120")
        val intent = pick(ClearLogoFragment.newInstance(""), R.id.selectVideol, video)
        assertEquals(VideoClearLogoActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(VideoClearLogoActivity::class.java, intent).setup().get()
        removeLogo(activity, R.id.viewSave, video, 160, 120, 32, 24, "视频已保存至相册")
    }

    @Test
    fun videoRemovalThatFailsCanBeSavedAgain() {
        becomeVip()
        // Text content, so the removal must fail.
        val video = File(media, "damaged.mp4").apply { writeText("not a video") }
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "160")
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "120")
        // The path goes in the "type" extra, skipping the picker.
        val activity = Robolectric.buildActivity(VideoClearLogoActivity::class.java, Intent().putExtra("type", video.path)).setup().get()
        val save = activity.findViewById<TextView>(R.id.viewSave)!!
        save.performClick()
        TestKit.waitUntil(30000) { save.text == "操作出错~" }
        // After the error text the save button is enabled again, so the user can retry.
        assertTrue(save.isEnabled)
    }

    @Test
    fun imageRemovalWritesANewPictureWithTheBoxedLogoGone() {
        becomeVip()
        val image = File(media, "logo.png")
        // A 200x100 blue picture with a red 30x20 box at (140, 60), whose centre is (155, 70).
        ffmpeg("-f", "lavfi", "-i", "color=c=blue:s=200x100,drawbox=x=140:y=60:w=30:h=20:c=red:t=fill", "-frames:v", "1", image.path)
        val intent = pick(ClearLogoFragment.newInstance(""), R.id.selectImage, image)
        assertEquals(ImageClearLogoActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(ImageClearLogoActivity::class.java, intent).setup().get()
        removeLogo(activity, R.id.viewSaves, image, 200, 100, 155, 70, "下载完成")
    }

    @Test
    fun md5ChangeShowsTheOldMd5AndTheNewFilesOtherMd5() {
        // a video whose MD5 begins with 0, which must still show all 32 digits
        val video = File(media, "md5.mp4")
        var n = 0
        do {
            // Each new title changes the file's bytes and so its MD5; a hex digit of 0 comes up
            // about once in 16 encodes.
            ffmpeg("-f", "lavfi", "-i", "testsrc=s=160x120:d=1", "-metadata", "title=${n++}", "-pix_fmt", "yuv420p", "-c:v", "libx264", video.path)
        } while (!md5(video).startsWith("0"))
        val intent = pick(Md5Fragment.newInstance(""), R.id.selectVideo, video)
        val activity = Robolectric.buildActivity(Md5Activity::class.java, intent).setup().get()
        val oldMd5 = md5(video)
        // The screen must show all 32 digits, leading 0 included.
        assertEquals("原MD5:$oldMd5", activity.findViewById<TextView>(R.id.viewMD5_start)!!.text.toString())

        activity.findViewById<View>(R.id.viewSave)!!.performClick()
        // Without a login the save opens the login screen instead of changing the file.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Only logged in, not VIP: the MD5 change works without VIP status.
        TestKit.loginAs("test", "123456")
        val before = File(Constants.PATH_VIDEO).list()!!.toSet()
        activity.findViewById<View>(R.id.viewSave)!!.performClick()
        // The new MD5 line is shown only when the new file is done.
        TestKit.waitUntil(30000) { activity.findViewById<View>(R.id.viewMD5_End)!!.visibility == View.VISIBLE }
        val saved = File(Constants.PATH_VIDEO).listFiles()!!.single { it.name !in before }
        val newMd5 = md5(saved)
        assertNotEquals(oldMd5, newMd5)
        assertEquals("新MD5:$newMd5", activity.findViewById<TextView>(R.id.viewMD5_End)!!.text.toString())
    }

    @Test
    fun linkExtractionListsLoadsMorePicksUpToTenAndDownloads() {
        // list() gives null for a missing directory, which the "before" listing below would fail
        // on.
        File(Constants.PATH_VIDEO).mkdirs()
        val link = "https://v.douyin.com/abc123/"
        TestKit.loginAs("test", "123456")
        var a = Robolectric.buildActivity(MoreLinksActivity::class.java).setup().get()
        a.findViewById<EditText>(R.id.viewLinks)!!.setText(link)
        a.findViewById<View>(R.id.viewGetVideos)!!.performClick()
        // Logged in without VIP, fetching videos opens the VIP purchase screen.
        assertEquals(BuyVipActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)

        becomeVip()
        val clipboard = a.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The link sits in the clipboard inside other text; the new screen is built after it is
        // set.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "看看 $link"))
        a = Robolectric.buildActivity(MoreLinksActivity::class.java).setup().get()
        a.findViewById<View>(R.id.viewGetVideos)!!.performClick()
        // An empty field gives this toast, and then a dialog offers the clipboard text.
        assertEquals("链接不能为空", ShadowToast.getTextOfLatestToast())
        TestKit.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.viewStick) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.viewStick)!!.performClick()
        // The whole clipboard text is pasted, not just the link.
        assertEquals("看看 $link", a.findViewById<EditText>(R.id.viewLinks)!!.text.toString())

        val list = a.findViewById<RecyclerView>(R.id.viewRecyclerView)!!
        a.findViewById<View>(R.id.viewGetVideos)!!.performClick()
        // The first page has 12 items; loading more brings the list to 20, so the server's second
        // page has 8.
        TestKit.waitUntil { list.adapter!!.itemCount == 12 }
        a.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.autoLoadMore()
        TestKit.waitUntil { list.adapter!!.itemCount == 20 }

        fun item(p: Int): View {
            // Rows are bound only once scrolled into view; without this,
            // findViewHolderForAdapterPosition gives null.
            list.scrollToPosition(p)
            shadowOf(Looper.getMainLooper()).idle()
            return list.findViewHolderForAdapterPosition(p)!!.itemView
        }
        // Eleven ticks, positions 0 to 10: the eleventh is refused with the toast, leaving 10
        // picked.
        for (p in 0..10) item(p).findViewById<View>(R.id.viewcAD)!!.performClick()
        assertEquals("一次最多下载10个视频", ShadowToast.getTextOfLatestToast())
        val before = File(Constants.PATH_VIDEO).list()!!.toSet()
        a.findViewById<View>(R.id.viewSave_)!!.performClick()
        TestKit.waitUntil(30000) { a.findViewById<TextView>(R.id.viewSave_)!!.text == "视频已保存至相册" }
        // Exactly the 10 picked videos are downloaded.
        assertEquals(10, File(Constants.PATH_VIDEO).list()!!.count { it !in before })

        item(0).performClick()
        val intent = shadowOf(a).nextStartedActivity
        assertEquals(VideoExtractActivity::class.java.name, intent.component!!.className)
        val extract = Robolectric.buildActivity(VideoExtractActivity::class.java, intent).setup().get()
        extract.findViewById<View>(R.id.copyTitle)!!.performClick()
        // The copied title is the item's desc, which is also the saved file's name with .mp4
        // added.
        assertEquals("douyin abc123 作品1", clipboard.primaryClip!!.getItemAt(0).text.toString())
        extract.findViewById<View>(R.id.viewSave_)!!.performClick()
        TestKit.waitUntil(30000) { extract.findViewById<TextView>(R.id.viewSave_)!!.text == "视频已保存至相册" }
        assertTrue(File(Constants.PATH_VIDEO, "douyin abc123 作品1.mp4").length() > 0)

        // picks of the earlier link do not count in the new link's batch; a failed download can be saved again
        for (p in 0..1) item(p).findViewById<View>(R.id.viewcAD)!!.performClick()
        a.findViewById<EditText>(R.id.viewLinks)!!.setText("https://v.kuaishou.com/xyz/")
        a.findViewById<View>(R.id.viewGetVideos)!!.performClick()
        // Waits until the list holds the new link's items, not the earlier ones.
        TestKit.waitUntil { (list.adapter as LinksListQuickAdapter).data.firstOrNull()?.desc == "kuaishou xyz 作品1" }
        val kept = a.mList[1]
        // Item 1 becomes a link to a file the server lacks, so its download fails.
        a.mList[1] = Gson().fromJson("{desc: 'gone', video_url: '${server.baseUrl()}media/gone.mp4'}", VideoLink::class.java)
        // Only this pick counts, so the batch holds just the failing item.
        item(1).findViewById<View>(R.id.viewcAD)!!.performClick()
        val save = a.findViewById<TextView>(R.id.viewSave_)!!
        save.performClick()
        TestKit.waitUntil { ShadowToast.showedToast("下载失败！") }
        // After the failure the save stays clickable.
        assertTrue(save.isClickable)
        // Puts the real item back already picked, so the second save downloads it.
        a.mList[1] = kept.apply { isSelect = true }
        save.performClick()
        TestKit.waitUntil(30000) { save.text == "视频已保存至相册" }
    }

    @Test
    fun webRemovalLoadsItsPage() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, ClearLogoFragment.newInstance("")).commitNow()
        host.findViewById<View>(R.id.viewWeb)!!.performClick()
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(WebLogoActivity2::class.java, intent).setup().get()
        // The WebView's loaded URL is the server's web/ page.
        val url = shadowOf(activity.findViewById<WebView>(R.id.viewWeb)!!).lastLoadedUrl
        assertEquals(server.baseUrl() + "web/", url)
        // Fetches the page over real HTTP from the test server and checks it holds the screen's
        // heading.
        assertTrue(URL(url).readText().contains("网页去水印"))
    }
}
