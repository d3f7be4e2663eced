package com.google.android.gms.ads;

import android.content.Context;

import standin.StandIn;

/**
 * Stand-in for an Admob interstitial: loadAd answers on the main looper, loaded or error 3 (no
 * fill); show() shows the loaded ad once, and the viewer closes it.
 */
public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.noFill(adUnitId)) {
                    adListener.onAdFailedToLoad(3);
                } else {
                    loaded = true;
                    adListener.onAdLoaded();
                }
            }
        });
    }

    /** Whether a loaded ad waits to be shown. */
    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                adListener.onAdOpened();
                adListener.onAdClosed();
            }
        });
    }
}
