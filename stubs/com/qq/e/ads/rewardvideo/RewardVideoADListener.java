package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT reward video listener.
 */
public interface RewardVideoADListener {
    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onADExpose();

    void onError(AdError error);

    void onReward();

    void onADClick();

    void onVideoComplete();

    void onADClose();
}
