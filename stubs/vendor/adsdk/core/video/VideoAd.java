package vendor.adsdk.core.video;

import android.app.Activity;

import standin.StandIn;
import vendor.adsdk.wrap.BaseAd;

/**
 * Stand-in for the vivo video SDK's video ad: loadAd answers on the main looper with onAdLoad for
 * its position, or onAdFailed when the position is listed in "standin.nofill".
 */
public class VideoAd implements AdView {
    private final String positionId;
    private final AdListener listener;

    public VideoAd(Activity activity, BaseAd ad, AdListener listener) {
        positionId = ad.getPositionId();
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.noFill(positionId)) {
                    listener.onAdFailed("no ad for " + positionId);
                } else {
                    listener.onAdLoad(new AdEvent(positionId));
                }
            }
        });
    }
}
