package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import standin.StandIn;

/**
 * Stand-in for a GDT splash: fetchAndShowIn answers on the main looper with a plain View in the
 * given container, presented, exposed, counted down and dismissed, or no ad (5004) when the
 * position id is listed in "standin.nofill".
 */
public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.noFill(posId)) {
                    listener.onNoAD(new AdError(5004, "no ad for " + posId));
                    return;
                }
                container.addView(new View(activity));
                listener.onADPresent();
                listener.onADExposure();
                listener.onADTick(0);
                listener.onADDismissed();
            }
        });
    }
}
