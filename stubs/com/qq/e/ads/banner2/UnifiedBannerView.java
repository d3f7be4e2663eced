package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import standin.StandIn;

/**
 * Stand-in for a GDT banner: a plain View; loadAD answers on the main looper, received then
 * exposed, or no ad (5004) when the position id is listed in "standin.nofill". Banners stay.
 */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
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
                    listener.onADExposure();
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        if (getParent() != null) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }
}
