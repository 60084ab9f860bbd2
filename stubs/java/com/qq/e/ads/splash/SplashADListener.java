package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for Tencent's ad SDK (GDT) splash listener, which is not served.
 */
public interface SplashADListener {

    /**
     * The SDK's listener also has onADPresent, onADClicked, onADTick and onADExposure, which this
     * one leaves out.
     */
    void onADDismissed();

    void onNoAD(AdError error);

    void onADLoaded(long expireTime);
}
