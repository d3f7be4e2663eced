package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.SystemClock;

import com.qq.e.comm.util.AdError;

import standin.StandIn;

/**
 * Stand-in for a GDT reward video: loadAD answers on the main looper, loaded and cached, or an
 * error (5004); a served video expires 30 minutes after it loaded. showAD plays it to the end, so
 * it shows, completes, rewards and closes.
 */
public class RewardVideoAD {
    private static final long VALID_MILLIS = 30 * 60 * 1000;
    private final String posId;
    private final RewardVideoADListener listener;
    private long expireTimestamp;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.noFill(posId)) {
                    listener.onError(new AdError(5004, "no ad for " + posId));
                } else {
                    expireTimestamp = SystemClock.elapsedRealtime() + VALID_MILLIS;
                    listener.onADLoad();
                    listener.onVideoCached();
                }
            }
        });
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void showAD() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
                listener.onVideoComplete();
                listener.onReward();
                listener.onADClose();
            }
        });
    }
}
