package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

import standin.StandIn;

/**
 * Stand-in for an Admob banner: a plain View; loadAd answers on the main looper, loaded then
 * shown, or error 3 (no fill) when the unit id is listed in "standin.nofill". Banners stay.
 */
public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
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
                if (adListener == null) {
                    return;
                }
                if (StandIn.noFill(adUnitId)) {
                    adListener.onAdFailedToLoad(3);
                } else {
                    setMinimumHeight(adSize.height);
                    adListener.onAdLoaded();
                    adListener.onAdOpened();
                }
            }
        });
    }

    public void destroy() {
        adListener = null;
    }
}
