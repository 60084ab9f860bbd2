package com.belvitix.qsy.base

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.belvitix.qsy.MainActivity
import com.belvitix.video.base.BaseActivity
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

/**
 * Base of the splash screen: loads the splash ad into a container and, once the ad is gone or there
 * is none, goes on to MainActivity.
 */
abstract class ScreenBaseActivity : BaseActivity(), SplashADListener {

    private var splashAD: SplashAD? = null

    /**
     * onNoAD and onADDismissed below lead to MainActivity only when this activity is passed as
     * listener.
     */
    fun Load_Gdt_ADA(activity: Activity, container: ViewGroup, skip: View?, posId: String,
                     listener: SplashADListener, fetchDelay: Int) {
        splashAD = SplashAD(activity, skip, posId, listener, fetchDelay)
        splashAD!!.fetchAndShowIn(container)
    }

    /**
     * No ad and a dismissed ad both end the splash.
     */
    override fun onNoAD(error: AdError) {
        goMain()
    }

    override fun onADDismissed() {
        goMain()
    }

    private fun goMain() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing keeps the splash out of the back stack, so Back from MainActivity does not
        // return here.
        finish()
    }
}
