package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for Tencent's ad SDK (GDT) reward video, which is not served: there is never an ad, so every load
 * is answered on the main thread with onError (no ad), and nothing is ever shown or rewarded.
 */
public class RewardVideoAD {
    private final RewardVideoADListener listener;

    /**
     * Context and posId are ignored here; the SDK loads the ad for that posId.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(new AdError(5004, "没有广告")));
    }

    public void showAD() {
    }
}
