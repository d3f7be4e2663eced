package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

import standin.StandIn;

/**
 * Stand-in for a GDT interstitial: loadAD answers on the main looper, received or no ad (5004);
 * show() opens and exposes it, and the viewer closes it.
 */
public class UnifiedInterstitialAD {
    private final String posId;
    private UnifiedInterstitialADListener listener;

    /**
     * The activity and app id are ignored here, whereas the real GDT interstitial uses them for
     * its request and display.
     */
    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (StandIn.noFill(posId)) {
                    listener.onNoAD(new AdError(5004, "no ad for " + posId));
                } else {
                    listener.onADReceive();
                }
            }
        });
    }

    public void show() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onADOpened();
                listener.onADExposure();
                listener.onADClosed();
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
