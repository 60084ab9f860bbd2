/*
 * Checks two layouts that each hold a navigation host: a click on the start fragment's button
 * leads to the second fragment, and a click there leads back.
 */
package com.belvitix.qsy

import android.widget.Button
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** The navigation fragments: the button goes to the other one through the host's nav graph. */
@RunWith(RobolectricTestRunner::class)
class NavFragmentsTest {

    /**
     * The layout is set on a plain FragmentActivity, and idling the main looper lets the host
     * commit its start destination. single() fails if the layout adds more than one fragment.
     */
    private fun roundTrip(layout: Int, first: String, second: String) {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setContentView(layout)
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.fragments.single()
        // Read anew after each click, because navigating replaces the fragment instance.
        fun current() = host.childFragmentManager.primaryNavigationFragment!!
        assertEquals(first, current().javaClass.simpleName)
        // Each click is followed by idle() so the navigation transaction runs before the class
        // name is compared.
        current().requireView().findViewById<Button>(R.id.button_first)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(second, current().javaClass.simpleName)
        current().requireView().findViewById<Button>(R.id.button_second)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(first, current().javaClass.simpleName)
    }

    @Test
    fun firstButtonGoesToSecondAndBack() {
        roundTrip(R.layout.content_skin, "FirstFragment", "SecondFragment")
        roundTrip(R.layout.content_skin2, "First2Fragment", "Second2Fragment")
    }
}
