/*
 * Tests buying through GoodDetailsActivity, BuyToolsActivity, BuyVipActivity and
 * OrderListActivity, reading the resulting orders back from the StubServer. Orders are placed
 * either by the screens or directly through AudioClipRepo. They are then marked paid with
 * server.payOrder, using the order_sn found by id through sn. Payment answers are replayed by
 * posting on LiveDataBus keys or by setting PayTask.paidAnswerForTest. Screens are started with
 * extras through start, and their views are reached by resource name with text and click.
 */
package com.belvitix.qsy

import android.app.Activity
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.belvitix.qsy.activity.BuyToolsActivity
import com.belvitix.qsy.activity.BuyVipActivity
import com.belvitix.qsy.activity.LoginActivity
import com.belvitix.qsy.activity.OrderDetailsActivity
import com.belvitix.qsy.activity.OrderListActivity
import com.belvitix.qsy.activity.good_details.GoodDetailsActivity
import com.belvitix.qsy.view.ShowBuy_KCDialog
import com.lingcreate.net.AudioClipRepo
import com.lingcreate.net.Bean.orderNumBean
import com.lingcreate.net.net.ApiObserver
import com.lingcreate.net.net.Response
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Goods detail, buying goods, buying VIP and the order list, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ShopTest {

    /**
     * Set before each test; the tests list, look up and pay orders through it.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = TestKit.server()
    }

    /**
     * Ids are resolved by name at run time, so a wrong name fails the test at the !! rather than
     * at compile time.
     */
    private fun text(a: Activity, id: String) =
        a.findViewById<TextView>(a.resources.getIdentifier(id, "id", a.packageName))!!.text.toString()

    private fun click(a: Activity, id: String) =
        a.findViewById<android.view.View>(a.resources.getIdentifier(id, "id", a.packageName))!!.performClick()

    /**
     * Only Int and String extras are handled; any other value type makes the cast to String throw
     * ClassCastException.
     */
    private fun <T : Activity> start(type: Class<T>, vararg extras: Pair<String, Any>): T {
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), type)
        for ((k, v) in extras) if (v is Int) intent.putExtra(k, v) else intent.putExtra(k, v as String)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Places an order through the app's client, as the buy screens do; returns its id. */
    private fun order(token: String, goodsId: Int): Int {
        // Zero means no answer yet; the wait below ends once onSuccess has stored the server's
        // order id.
        var id = 0
        AudioClipRepo.buy(token, goodsId, 2).observeForever(object : ApiObserver<orderNumBean>() {
            override fun onSuccess(response: Response<orderNumBean>) {
                id = response.data!!.order_id.toInt()
            }

            // A failed order throws with the server's message instead of leaving the wait to run
            // out.
            override fun onFailure(code: Int, msg: String?) = throw AssertionError(msg)
        })
        TestKit.waitUntil { id != 0 }
        return id
    }

    /**
     * first throws NoSuchElementException if no order of the account has that id.
     */
    private fun sn(account: String, id: Int) = server.orders(account).first { it["id"].asInt == id }["order_sn"].asString

    private fun openedOrder(a: Activity, id: Int) {
        // peek leaves the intent in place, so nextStartedActivity can then take it and check its
        // class and id.
        TestKit.waitUntil { shadowOf(a).peekNextStartedActivity() != null }
        val next = shadowOf(a).nextStartedActivity
        assertEquals(OrderDetailsActivity::class.java.name, next.component!!.className)
        assertEquals(id, next.getIntExtra("id", 0))
    }

    @Test
    fun goodsDetailShowsPricesByVipLevelAndAFreeItemOpensItsOrder() {
        val token = TestKit.loginAs("test", "123456")
        val a = start(GoodDetailsActivity::class.java, "id" to 101, "name" to "素材")
        // The price fields fill in after the detail loads, so the price text is waited for.
        TestKit.waitUntil { text(a, "viewPrice").isNotEmpty() }
        assertEquals(listOf("原价", "￥29.90", "会员价:9.90", "限时秒杀"),
            listOf("viewPriceName", "viewPrice", "viewMarketPrice", "viewBuy").map { text(a, it) })

        // A VIP order is placed through the client and paid on the server. BuyVip_Success then
        // makes the open screen show member prices.
        var vipOrder = 0
        AudioClipRepo.vip(token, 1, 2).observeForever(object : ApiObserver<orderNumBean>() {
            override fun onSuccess(response: Response<orderNumBean>) {
                vipOrder = response.data!!.order_id.toInt()
            }

            override fun onFailure(code: Int, msg: String?) = throw AssertionError(msg)
        })
        TestKit.waitUntil { vipOrder != 0 }
        server.payOrder(sn("test", vipOrder))
        LiveDataBus.get().with("BuyVip_Success").value = "1"
        // As VIP the main price becomes the member price, and the market price field shows the
        // original price.
        TestKit.waitUntil { text(a, "viewPriceName") == "会员" }
        assertEquals(listOf("￥9.90", "￥29.90", "限时秒杀"), listOf("viewPrice", "viewMarketPrice", "viewBuy").map { text(a, it) })

        // Opening the free item is enough to create its order. It becomes the account's second
        // order, after the VIP one, with item_id 102 and order_status 1.
        val free = start(GoodDetailsActivity::class.java, "id" to 102, "name" to "免费素材")
        TestKit.waitUntil { server.orders("test").size == 2 }
        val freeOrder = server.orders("test")[1]
        assertEquals(listOf(102, 1), listOf(freeOrder["item_id"].asInt, freeOrder["order_status"].asInt))
        assertEquals(listOf("免费", "获取素材"), listOf("viewPrice", "viewBuy").map { text(free, it) })
        click(free, "viewBuy")
        openedOrder(free, freeOrder["id"].asInt)
    }

    @Test
    fun buyingNeedsLoginOrdersAndOnlyAPaidAnswerOpensTheOrder() {
        // Posted before any buy screen exists. The assertion after login checks that this earlier
        // value brings no success dialog.
        LiveDataBus.get().with("BaseResp_Success", String::class.java).value = "1" // an earlier payment's success
        val out = start(BuyToolsActivity::class.java, "id" to 103, "order_id" to -9999, "name" to "素材")
        click(out, "viewBuy")
        assertEquals(LoginActivity::class.java.name, shadowOf(out).nextStartedActivity.component!!.className)
        // The first back press opens the ShowBuy_KCDialog and keeps the screen; the second
        // finishes it.
        click(out, "imBack")
        assertTrue(ShadowDialog.getLatestDialog() is ShowBuy_KCDialog && !out.isFinishing)
        click(out, "imBack")
        assertTrue(out.isFinishing)

        TestKit.loginAs("test", "123456")
        val a = start(BuyToolsActivity::class.java, "id" to 103, "order_id" to -9999, "name" to "素材")
        TestKit.waitUntil { text(a, "viewMoney") == "￥19.90" }
        assertTrue("an earlier payment shows no success here", ShadowDialog.getShownDialogs().none { it is AlertDialog })
        // After viewAliPay is chosen, the stored order has pay_way 2.
        click(a, "viewAliPay")
        click(a, "viewBuy")
        TestKit.waitUntil { server.orders("test").isNotEmpty() }
        val order = server.orders("test").single()
        assertEquals(listOf(103, 0, 2), listOf(order["item_id"].asInt, order["order_status"].asInt, order["pay_way"].asInt))
        // After a second of idling with PayTask's default unpaid answer, the latest dialog is
        // still the ShowBuy_KCDialog.
        TestKit.idle(1000)
        assertTrue("Alipay's unpaid answer shows no success", ShadowDialog.getLatestDialog() is ShowBuy_KCDialog)

        // With a paid answer, the second click pays the existing order: the size check of one at
        // the end shows that no new order was placed.
        PayTask.paidAnswerForTest = true
        click(a, "viewBuy")
        TestKit.waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        // The order is marked paid on the server before the success dialog's OK is pressed.
        server.payOrder(order["order_sn"].asString)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("支付成功！", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        openedOrder(a, order["id"].asInt)
        assertEquals(1, server.orders("test").size)
    }

    @Test
    fun orderListOpensAPaidOrdersDetailsAndAnUnpaidOnesPurchase() {
        val token = TestKit.loginAs("test", "123456")
        // Order 101 stays unpaid and 103 is paid; the list shows the paid one at position 0.
        val unpaid = order(token, 101)
        val paid = order(token, 103)
        server.payOrder(sn("test", paid))
        val a = start(OrderListActivity::class.java)
        val list = a.findViewById<RecyclerView>(R.id.viewRecyclerView)!!
        // Position 1 having a view holder means both rows are bound.
        TestKit.waitUntil { list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        openedOrder(a, paid)
        // Tapping the unpaid order starts BuyToolsActivity with its goods id and its order id.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(BuyToolsActivity::class.java.name, next.component!!.className)
        assertEquals(listOf(101, unpaid), listOf(next.getIntExtra("id", 0), next.getIntExtra("order_id", 0)))
    }

    @Test
    fun buyVipListsFourPlansOrdersTheChosenOneAndWeChatsAnswerPostsBuyVipSuccess() {
        TestKit.loginAs("test", "123456")
        val a = Robolectric.buildActivity(BuyVipActivity::class.java).setup().get()
        TestKit.waitUntil { text(a, "viewtop1").isNotEmpty() }
        // The plans appear as viewtop1 to viewtop4 in this order; viewCenten3 holds the third
        // plan's price.
        assertEquals(listOf("永久会员", "年度会员", "季度会员", "月度会员"), (1..4).map { text(a, "viewtop$it") })
        assertEquals("￥49.90", text(a, "viewCenten3"))

        // The chosen third plan is stored as item_id 2, so screen position and item id differ.
        click(a, "vipPrice3")
        click(a, "viewAliPay1")
        click(a, "viewSubmitVip")
        TestKit.waitUntil { server.orders("test").isNotEmpty() }
        val order = server.orders("test").single()
        assertEquals("vip", order["kind"].asString)
        assertEquals(2, order["item_id"].asInt)
        assertEquals(0, order["order_status"].asInt)
        TestKit.idle(1000)
        // Unlike BuyToolsActivity, the VIP screen shows no dialog at all for the unpaid answer.
        assertNull("Alipay's unpaid answer shows no success", ShadowDialog.getLatestDialog())

        // Collects every BuyVip_Success value, so the check below proves it is posted exactly
        // once, as "1", after OK is pressed.
        val posted = mutableListOf<Any?>()
        LiveDataBus.get().with("BuyVip_Success").observeForever { posted.add(it) }
        server.payOrder(order["order_sn"].asString)
        // Plays the value that WXPayEntryActivity posts for a successful WeChat payment.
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
