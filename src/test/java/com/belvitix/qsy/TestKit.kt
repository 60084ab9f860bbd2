package com.belvitix.qsy

import android.Manifest
import android.app.Activity
import android.os.Looper
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitor
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.belvitix.qsy.tools.SpUtils
import com.lingcreate.net.ApiConfig
import com.lingcreate.net.AudioClipRepo
import com.lingcreate.net.Bean.LoginBean
import com.lingcreate.net.Bean.UserBeanItem
import com.lingcreate.net.Bean.orderNumBean
import com.lingcreate.net.net.ApiObserver
import com.lingcreate.net.net.Response
import com.lingcreate.stub.StubServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Shared test steps: the server stand-in, waiting on the main looper, and logging in as the app does. */
object TestKit {

    /**
     * The lifecycle monitor seen by the last call. A different instance means a new test has
     * begun, while the screens of the earlier one may still be alive.
     */
    private var earlierScreens: ActivityLifecycleMonitor? = null

    /**
     * Starts the server stand-in once, resets its data and points the app's client at it. The screens an earlier
     * test left open are destroyed first, so they no longer listen on the app's event bus.
     */
    fun server(): StubServer {
        val monitor = ActivityLifecycleMonitorRegistry.getInstance()
        // Only when the monitor changed, so that a second call within one test never destroys that
        // test's own screens.
        if (earlierScreens !== monitor) earlierScreens?.let { earlier ->
            Stage.values().filter { it != Stage.DESTROYED }.flatMap { earlier.getActivitiesInStage(it) }
                .forEach { InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(it) }
        }
        earlierScreens = monitor
        val server = StubServer.shared()
        // Reset comes before the URL is handed out, so every test starts from the server's initial
        // data.
        server.reset()
        ApiConfig.baseUrl = server.baseUrl()
        return server
    }

    /** Runs the main looper, moving its clock on, until [condition] holds. */
    fun waitUntil(timeoutMs: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Moves the looper clock 50 ms a turn, so delayed posts run as well. The timeout
            // counts wall-clock time, not looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            // The condition is checked before the deadline, so one that holds on the last turn
            // still passes.
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
            // Gives the network threads time to deliver before the looper runs again.
            Thread.sleep(10)
        }
    }

    /** Takes storage back, as on a first use; the next save or pick asks for it. */
    fun revokeStorage() = shadowOf(RuntimeEnvironment.getApplication())
        .denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** The user grants what [activity] asked for last. */
    fun grantAsked(activity: Activity) {
        val asked = shadowOf(activity).lastRequestedPermission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*asked.requestedPermissions)
        // An all-zero result array means every permission was granted, since PERMISSION_GRANTED is
        // 0.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper for [ms] milliseconds. */
    fun idle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        waitUntil { System.currentTimeMillis() > end }
    }

    /** Orders the month VIP plan for [token] and pays it, as the payment provider's notice would. */
    fun becomeVip(token: String) {
        var order: String? = null
        AudioClipRepo.vip(token, 1, 1).observeForever(object : ApiObserver<orderNumBean>() {
            override fun onSuccess(response: Response<orderNumBean>) {
                order = response.data!!.order_id
            }

            override fun onFailure(code: Int, msg: String?) = throw AssertionError("VIP order failed: $msg")
        })
        waitUntil { order != null }
        // The order must be paid on the server before the user's profile reports VIP.
        if (!StubServer.shared().payOrder(order!!)) throw AssertionError("order $order not paid")
    }

    /** Logs in and stores the token and status the way ZhangHaoActivity and MainActivity do. */
    fun loginAs(account: String, password: String): String {
        var token: String? = null
        AudioClipRepo.login(account, password).observeForever(object : ApiObserver<LoginBean>() {
            override fun onSuccess(response: Response<LoginBean>) {
                token = response.data!!.token
            }

            override fun onFailure(code: Int, msg: String?) = throw AssertionError("login failed: $msg")
        })
        waitUntil { token != null }
        // The token is stored before the profile call, as the app does.
        SpUtils.put("TAG_TOKEN", token)
        SpUtils.put("FIRST_COME_APP", false)
        SpUtils.put("LoginSatus", "UserIsLogin")
        var user: UserBeanItem? = null
        AudioClipRepo.getUser(token!!).observeForever(object : ApiObserver<UserBeanItem>() {
            override fun onSuccess(response: Response<UserBeanItem>) {
                user = response.data
            }

            override fun onFailure(code: Int, msg: String?) = throw AssertionError("profile failed: $msg")
        })
        waitUntil { user != null }
        SpUtils.put("USER_NICKNAME", user!!.nickname)
        SpUtils.put("USER_EXPIRE", user!!.expire)
        SpUtils.put("USER_LEVELNAME", user!!.levelname)
        // Stays "UserIsLogin", set above, unless the profile has isvip == 1. The earlier put must
        // therefore come first.
        if (user!!.isvip == 1) SpUtils.put("LoginSatus", "UserIsVip")
        SpUtils.put("VIP_LEVEL_SATUSL", user!!.level)
        return token!!
    }
}
