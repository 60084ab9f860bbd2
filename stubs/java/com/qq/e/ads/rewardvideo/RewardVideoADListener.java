package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

/** Stand-in for Tencent's ad SDK (GDT) reward-video listener: only the callbacks the app uses. */
public interface RewardVideoADListener {
    void onADLoad();

    void onReward();

    void onADClose();

    void onError(AdError error);
}
