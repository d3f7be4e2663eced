/*
 * Shows an Admob banner: load creates a new AdView for the ad unit that getReportId returns and
 * turns its listener events into the base class callbacks (onLoaded, onError, onClicked, onShowed,
 * onFinished), which report to the controller's listener. When an ad arrives, the view replaces
 * whatever the container held. Showing, closing, the loaded check and load-and-show are left to
 * AdvertBaseController.
 */
package ads.placement.admob;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import ads.placement.AdvertBaseController;
import ads.placement.AdvertControllerListener;

import app.sdk.XgzzUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdmobBannerController extends AdvertBaseController {

    private AdView bannerView;

    public AdmobBannerController(String appId, String appKey, String adId, int reloadNum, int cacheTime, boolean testMode, AdvertControllerListener listener) {
        super(appId, appKey, adId, reloadNum, cacheTime, testMode, listener);
        this.type = 2;
        this.source = "Admob";
        this.adName = "AdmobBannerController";
        backupAdId = "ca-app-pub-3940256099942544/6300978111";
    }

    @Override
    public boolean isLoaded() {
        return super.isLoaded();
    }

    @Override
    public boolean show(Activity activity, ViewGroup container) {
        return super.show(activity, container);
    }

    @Override
    public boolean close() {
        return super.close();
    }

    @Override
    public boolean load(Activity activity, final ViewGroup container) {

        // The base class check must pass first; its loadState of 1 then marks a request in flight,
        // so a repeated load returns true without a second request.
        if (!super.load(activity, container)) {
            return false;
        }

        if (loadState == 1)
            return true;

        loadState = 1;

            // The view of the previous load is released before a new one replaces it.
            if (bannerView != null) {
                bannerView.destroy();
            }
            // The view is built on the application context rather than the activity.
            bannerView = new AdView(activity.getApplicationContext());
            bannerView.setAdSize(AdSize.BANNER);
            bannerView.setAdUnitId(getReportId());

            bannerView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    XgzzUtils.log(1, "AdmobBannerController", "Interstitial onAdClosed");
                    // A banner closing counts as the ad finishing, so the placement hears
                    // onClosed.
                    onFinished("AdClosed");
                }

                @Override
                public void onAdFailedToLoad(int i){
                    String message = "errcode " + i;
                    XgzzUtils.log(Log.DEBUG, "AdmobBannerController", "Banner onAdFailed code " + i + " message " + message);
                    // The error code becomes the message that the placement passes on once no
                    // controller is left to try.
                    onError(message);
                }

                @Override
                public void onAdLeftApplication() {
                    XgzzUtils.log(1, "AdmobBannerController", "Banner onAdClick");
                    onClicked();
                }

                @Override
                public void onAdLoaded() {
                    onLoaded();
                    // Uses the controller's own container field rather than the load parameter,
                    // after onLoaded has run, and removes earlier views so only this banner stays.
                    AdmobBannerController.this.container.removeAllViews();
                    AdmobBannerController.this.container.addView(bannerView);
                }

                @Override
                public void onAdOpened() {
                    XgzzUtils.log(1, "AdmobBannerController", "Banner onAdShow");
                    onShowed();
                }

            });

            AdRequest adRequest = new AdRequest.Builder().build();
            bannerView.loadAd(adRequest);

            // Reported after the request is sent, once per load call that gets past the in-flight
            // check.
            onRequest();

        return true;
    }

    @Override
    public boolean loadAndShow(Activity activity, final ViewGroup container) {
        return super.loadAndShow(activity, container);
    }

}
