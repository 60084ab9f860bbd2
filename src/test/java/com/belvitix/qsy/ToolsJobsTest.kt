package com.belvitix.qsy

import android.webkit.WebView
import com.belvitix.qsy.activity.WebLogoActivity2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL

/** Jobs 14-18: video and image watermark removal, MD5 change, link extraction, web removal. */
@RunWith(RobolectricTestRunner::class)
class ToolsJobsTest {

    @Test
    fun webRemovalLoadsItsPage() {
        val server = TestKit.server()
        val activity = Robolectric.buildActivity(WebLogoActivity2::class.java).setup().get()
        val url = shadowOf(activity.findViewById<WebView>(R.id.viewWeb)!!).lastLoadedUrl
        assertEquals(server.baseUrl() + "web/", url)
        assertTrue(URL(url).readText().contains("网页去水印"))
    }
}
