package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for Tencent's ad SDK (GDT) splash ad, which is not served: there is no ad network here, so
 * every fetch reports, on the main thread, that no ad is available.
 */
public class SplashAD {

    /** The SDK's "no ad filled" code. */
    public static final int NO_AD = 5004;

    private final SplashADListener listener;

    /**
     * Only the listener is kept; the SDK uses the activity, skip view and posId to fetch and show
     * the ad.
     */
    public SplashAD(Activity activity, View skipContainer, String posId, SplashADListener listener,
                    int fetchDelay) {
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(NO_AD, "没有广告")));
    }
}
