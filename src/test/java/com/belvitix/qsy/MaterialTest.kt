/*
 * Robolectric tests of the video and image material screens and of the share flow, each run
 * against a fresh stub server. Before each test, storage and internet permissions are granted and
 * a do-nothing provider is registered under the media authority. A test opens a screen with an id
 * and title extra and waits for that item's like count to show. It then clicks and checks the
 * screen's text along with the server's counters or the files in the save folder. The share test
 * replaces App's API object with a proxy that records requests and answers the callback.
 */
package com.belvitix.qsy

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.belvitix.qsy.activity.VideoDwonActivity
import com.belvitix.qsy.tools.Constants
import com.belvitix.qsy.wxapi.WXEntryActivity
import com.belvitix.video.base.App
import com.lingcreate.stub.StubServer
import com.longgame.core.tools.LiveDataBus
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.lang.reflect.Proxy

/** Video and image materials (likes, saving, free times) and the WeChat share. */
@RunWith(RobolectricTestRunner::class)
class MaterialTest {
    private lateinit var server: StubServer

    /** Stands for the system's media store, which the gallery scan of a saved file talks to. */
    class MediaStore : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query returns null and every write changes nothing, so a gallery scan reaching
         * this provider records nothing.
         */
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Before
    fun setUp() {
        server = TestKit.server()
        // Registered under the authority "media", the one MediaStore Uris use.
        Robolectric.setupContentProvider(MediaStore::class.java, "media")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET
        )
    }

    private fun <T : android.app.Activity> open(cls: Class<T>, id: Int): T {
        // Every screen opened here gets the item id and a title made of "素材" plus that id.
        val intent = Intent(RuntimeEnvironment.getApplication(), cls)
            .putExtra("id", id).putExtra("title", "素材$id")
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun text(a: android.app.Activity, id: Int) = a.findViewById<TextView>(id)!!.text.toString()

    /**
     * Counts files in the video save folder, or 0 when the folder does not exist.
     */
    private fun savedFiles() = File(Constants.PATH_VIDEO).listFiles()?.size ?: 0

    /** Saved names come from the emulated clock, so an earlier test's file of the same name is removed first. */
    private fun emptySaveFolder() = File(Constants.PATH_VIDEO).listFiles()?.forEach { it.delete() }

    /** Waits for the free-times dialog (the video's loading dialog may be showing too). */
    private fun saveDialog(): android.app.Dialog {
        // isShown needs the title view and all its parents visible, not just the view present in
        // the latest dialog.
        TestKit.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvTitle)?.isShown == true }
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun videoShowsDetailAndLikesChangeTheCount() {
        TestKit.loginAs("test", "123456")
        val a = open(VideoDwonActivity::class.java, 202)
        TestKit.waitUntil { text(a, R.id.detailThumb) == "86" }
        // Each click on the like area toggles the like: 86 goes to 87 and back, and the server's
        // count follows each time.
        a.findViewById<View>(R.id.thumbLayout)!!.performClick()
        TestKit.waitUntil { text(a, R.id.detailThumb) == "87" }
        assertEquals(87, server.likes(202))
        a.findViewById<View>(R.id.thumbLayout)!!.performClick()
        TestKit.waitUntil { text(a, R.id.detailThumb) == "86" }
        assertEquals(86, server.likes(202))

        val b = open(VideoDwonActivity::class.java, 201)
        // Item 201's large count is shown in short form as 1.2w, and its album section is visible.
        TestKit.waitUntil { text(b, R.id.detailThumb) == "1.2w" }
        assertEquals(View.VISIBLE, b.findViewById<View>(R.id.albumLayout)!!.visibility)
    }

    @Test
    fun vipSavesTheVideoIntoTheVideoFolder() {
        TestKit.becomeVip(TestKit.loginAs("test", "123456"))
        // Logs in again after the VIP change and before the screen opens.
        TestKit.loginAs("test", "123456")
        val a = open(VideoDwonActivity::class.java, 201)
        TestKit.waitUntil { text(a, R.id.detailThumb) == "1.2w" }
        emptySaveFolder()
        // Storage is revoked so the save click has to ask for it, and grantAsked answers that
        // request.
        TestKit.revokeStorage()
        a.findViewById<View>(R.id.viewSave_)!!.performClick()
        TestKit.grantAsked(a)
        TestKit.waitUntil { text(a, R.id.viewSave_) == "视频已保存至相册" }
        assertEquals(1, savedFiles())
    }

    @Test
    fun freeTimesAreUsedThroughTheDialogAndNoneOffersTheShare() {
        TestKit.loginAs("test", "123456")
        // LiveDataBus only delivers values set after the screen subscribes, so this earlier value
        // gives no success toast and leaves free times at 2.
        LiveDataBus.get().with("WX_SHARE").value = "1" // an earlier screen's share
        val a = open(VideoDwonActivity::class.java, 203)
        TestKit.waitUntil { text(a, R.id.detailThumb) == "37" }
        TestKit.idle(500)
        assertFalse(ShadowToast.showedToast("微信分享成功"))
        assertEquals(2, server.freeTimes("test"))
        a.findViewById<View>(R.id.viewSave_)!!.performClick()
        val dialog = saveDialog()
        assertEquals("今日剩余免费次数：2", dialog.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        // Using a free time saves the video and lowers the server's count from 2 to 1.
        dialog.findViewById<View>(R.id.viewFree)!!.performClick()
        TestKit.waitUntil { text(a, R.id.viewSave_) == "视频已保存至相册" }
        TestKit.waitUntil { server.freeTimes("test") == 1 }

        // A second account has no free times: the dialog shows 0, the free button leads to an
        // AlertDialog instead of a save, and the server count stays 0.
        TestKit.loginAs("user2", "abc123")
        val b = open(VideoDwonActivity::class.java, 203)
        TestKit.waitUntil { text(b, R.id.detailThumb) == "37" }
        b.findViewById<View>(R.id.viewSave_)!!.performClick()
        val none = saveDialog()
        assertEquals("今日剩余免费次数：0", none.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        none.findViewById<View>(R.id.viewFree)!!.performClick()
        TestKit.waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        assertEquals(0, server.freeTimes("user2"))
    }

    @Test
    fun imageMaterialSavesAllItsImages() {
        TestKit.loginAs("test", "123456")
        val a = open(ImgDwonActivity::class.java, 301)
        TestKit.waitUntil { text(a, R.id.detailThumb) == "230" }
        emptySaveFolder()
        a.findViewById<View>(R.id.viewSave_)!!.performClick()
        saveDialog().findViewById<View>(R.id.viewFree)!!.performClick()
        TestKit.waitUntil { text(a, R.id.viewSave_) == "图片已保存至相册" }
        assertEquals(3, savedFiles())
        TestKit.waitUntil { server.freeTimes("test") == 1 }

        // a failed download leaves the button ready for another try
        val b = open(ImgDwonActivity::class.java, 301)
        TestKit.waitUntil { text(b, R.id.detailThumb) == "230" }
        // mList holds the image URLs; replacing the third with one the server lacks makes one of
        // the three downloads fail.
        b.mList[2] = server.baseUrl() + "media/gone.png" // an image the server no longer has
        b.findViewById<View>(R.id.viewSave_)!!.performClick()
        saveDialog().findViewById<View>(R.id.viewFree)!!.performClick()
        TestKit.waitUntil { ShadowToast.showedToast("下载失败！") }
        // After the failure toast the save button is clickable again.
        assertTrue(b.findViewById<View>(R.id.viewSave_)!!.isClickable)
    }

    @Test
    fun shareHandsTheServersShareDataToWeChatAndASharedResultAddsAFreeTime() {
        val sent = mutableListOf<BaseReq>()
        // The proxy records each sendReq and reports the app as installed. handleIntent answers
        // with an empty send response and returns true. Every other method returns null.
        App.instance!!.mWxApi = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IWXAPI::class.java)) { _, m, args ->
            when (m.name) {
                "sendReq" -> sent.add(args[0] as BaseReq)
                "isWXAppInstalled" -> true
                "handleIntent" -> (args[1] as IWXAPIEventHandler).onResp(SendMessageToWX.Resp()).let { true }
                else -> null
            }
        } as IWXAPI
        TestKit.loginAs("test", "123456")
        val a = open(VideoDwonActivity::class.java, 203)
        TestKit.waitUntil { text(a, R.id.detailThumb) == "37" }
        a.findViewById<View>(R.id.shareBtn)!!.performClick()
        val chooser = ShadowDialog.getLatestDialog() as AlertDialog
        // Item 1 of the chooser is the timeline entry, as the scene assertion below checks.
        shadowOf(chooser.listView).performItemClick(1)
        TestKit.waitUntil { sent.isNotEmpty() }
        val req = sent[0] as SendMessageToWX.Req
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene)
        assertEquals("去水印神器", req.message.title)
        // The shared page URL is the stub server's "web/" path, so the data comes from the server.
        assertEquals(server.baseUrl() + "web/", (req.message.mediaObject as WXWebpageObject).webpageUrl)

        // Creating the entry activity is the step that leads to the success toast the test waits
        // for.
        Robolectric.buildActivity(WXEntryActivity::class.java).create()
        // The stand-in answers state 1 only when the share added a time; the save it unlocks uses it.
        TestKit.waitUntil { ShadowToast.showedToast("微信分享成功") }
        TestKit.waitUntil { text(a, R.id.viewSave_) == "视频已保存至相册" }
        TestKit.waitUntil { server.freeTimes("test") == 2 }
    }
}
