package com.belvitix.qsy.base;

import com.belvitix.qsy.tools.Constants;
import com.belvitix.video.base.BaseActivity;
import com.longgame.core.tools.ToastUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/**
 * Base of the screens that let a user watch a reward video instead of paying: init_GDT prepares the ad and
 * Load_gdt plays it; a watched ad reports onOnFinsh, a missing or failed one onOnError.
 */
public abstract class ADA_JL_BaseActivity extends BaseActivity {

    public interface OnFinishListener {
        void onOnFinsh();

        void onOnError(int code, String message);
    }

    private RewardVideoAD rewardVideoAD;
    private boolean rewarded;

    /**
     * Call this before Load_gdt. Load_gdt uses rewardVideoAD, which is created only here.
     */
    public void init_GDT(final OnFinishListener listener) {
        rewardVideoAD = new RewardVideoAD(this, Constants.GDT_JLID, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // The ad is shown as soon as it loads, so Load_gdt both fetches and plays it.
                rewardVideoAD.showAD();
            }

            @Override
            public void onReward() {
                rewarded = true;
            }

            @Override
            public void onADClose() {
                // onOnFinsh fires only when the ad closes after a reward. The flag is cleared so
                // the next ad starts unrewarded, and closing early reports nothing.
                if (rewarded) {
                    rewarded = false;
                    listener.onOnFinsh();
                }
            }

            @Override
            public void onError(AdError error) {
                // Load and play errors both show the toast and pass the code and message on.
                ToastUtils.showLongToastCenter(ADA_JL_BaseActivity.this, "暂无广告，请稍后再试");
                listener.onOnError(error.getErrorCode(), error.getErrorMsg());
            }
        });
    }

    public void Load_gdt() {
        rewardVideoAD.loadAD();
    }
}
