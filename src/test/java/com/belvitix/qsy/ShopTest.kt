package com.belvitix.qsy

import android.app.Activity
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.belvitix.qsy.activity.BuyVipActivity
import com.lingcreate.stub.StubServer
import com.longgame.core.tools.LiveDataBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Jobs 8-11: goods detail, buying goods, buying VIP and the order list, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ShopTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = TestKit.server()
        // the bus keeps its last values in this JVM: start each test without earlier payments
        val bus = LiveDataBus::class.java.getDeclaredField("bus").apply { isAccessible = true }
        (bus.get(LiveDataBus.get()) as MutableMap<*, *>).clear()
    }

    private fun text(a: Activity, id: String) =
        a.findViewById<TextView>(a.resources.getIdentifier(id, "id", a.packageName))!!.text.toString()

    private fun click(a: Activity, id: String) =
        a.findViewById<android.view.View>(a.resources.getIdentifier(id, "id", a.packageName))!!.performClick()

    private fun idle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        TestKit.waitUntil { System.currentTimeMillis() > end }
    }

    @Test
    fun buyVipListsFourPlansOrdersTheChosenOneAndWeChatsAnswerPostsBuyVipSuccess() {
        TestKit.loginAs("test", "123456")
        val a = Robolectric.buildActivity(BuyVipActivity::class.java).setup().get()
        TestKit.waitUntil { text(a, "viewtop1").isNotEmpty() }
        assertEquals(listOf("永久会员", "年度会员", "季度会员", "月度会员"), (1..4).map { text(a, "viewtop$it") })
        assertEquals("￥49.90", text(a, "viewCenten3"))

        click(a, "vipPrice3")
        click(a, "viewAliPay1")
        click(a, "viewSubmitVip")
        TestKit.waitUntil { server.orders("test").isNotEmpty() }
        val order = server.orders("test").single()
        assertEquals("vip", order["kind"].asString)
        assertEquals(2, order["item_id"].asInt)
        assertEquals(0, order["order_status"].asInt)
        idle(1000)
        assertNull("Alipay's unpaid answer shows no success", ShadowDialog.getLatestDialog())

        val posted = mutableListOf<Any?>()
        LiveDataBus.get().with("BuyVip_Success").observeForever { posted.add(it) }
        server.payOrder(order["order_sn"].asString)
        LiveDataBus.get().with("BaseResp_Success", String::class.java).value = "1"
        TestKit.waitUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("支付成功！", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestKit.waitUntil { posted.isNotEmpty() }
        assertEquals(listOf("1"), posted)
        assertTrue(a.isFinishing)
    }
}
