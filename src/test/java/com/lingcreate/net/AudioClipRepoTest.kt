/*
 * Checks that AudioClipRepo.login reports failures through ApiObserver.onFailure: a refusal from
 * the test server gives code 0 with its message, and a connection that cannot be made gives code
 * -1 and a non-empty message. loginFails records the pair and spins the main looper until it
 * arrives; onSuccess fails the test.
 */
package com.lingcreate.net

import com.belvitix.qsy.TestKit
import com.lingcreate.net.Bean.LoginBean
import com.lingcreate.net.net.ApiObserver
import com.lingcreate.net.net.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class AudioClipRepoTest {
    private var failure: Pair<Int, String>? = null

    private fun loginFails(account: String, password: String): Pair<Int, String> {
        AudioClipRepo.login(account, password).observeForever(object : ApiObserver<LoginBean>() {
            override fun onSuccess(response: Response<LoginBean>) = throw AssertionError("login succeeded")
            override fun onFailure(code: Int, msg: String) {
                failure = code to msg
            }
        })
        TestKit.waitUntil { failure != null }
        return failure!!
    }

    @Test
    fun serverRefusalReachesOnFailureWithItsMessage() {
        TestKit.server()
        val (code, msg) = loginFails("test", "wrong-password")
        assertEquals(0, code)
        assertEquals("登录失败，账号或密码错误", msg)
    }

    @Test
    fun unreachableServerReachesOnFailure() {
        // Port 0 takes a free port, and the socket is closed at once, so nothing listens there.
        val port = ServerSocket(0).use { it.localPort }
        val before = ApiConfig.baseUrl
        ApiConfig.baseUrl = "http://127.0.0.1:$port/"
        // ApiConfig.baseUrl is a shared global, so it is put back even when the login check
        // throws.
        val (code, msg) = try { loginFails("test", "123456") } finally { ApiConfig.baseUrl = before }
        assertEquals(-1, code)
        assertTrue(msg.isNotEmpty())
    }
}
