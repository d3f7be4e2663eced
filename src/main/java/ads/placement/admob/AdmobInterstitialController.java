/*
 * Loads and shows an Admob interstitial: the first load creates one InterstitialAd with a
 * listener, and later loads reuse it and only send a new request. Listener events become the base
 * class callbacks, so the controller's listener hears about loads, errors, clicks, shows and
 * closes. When the ad loads while the controller is set to show, it is shown at once; otherwise
 * show must be called once isLoaded is true.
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
import com.google.android.gms.ads.InterstitialAd;

public class AdmobInterstitialController extends AdvertBaseController {

    private InterstitialAd interstitialAd;

    public AdmobInterstitialController(String appId, String appKey, String adId, int reloadNum, int cacheTime, boolean testMode, AdvertControllerListener listener) {
        super(appId, appKey, adId, reloadNum, cacheTime, testMode, listener);
        this.type = 3;
        this.source = "Admob";
        this.adName = "AdmobIntersController";
        backupAdId = "ca-app-pub-3940256099942544/1033173712";
    }

    @Override
    public boolean isLoaded() {
        // Loaded only when the base class state and the interstitial both say so.
        if (!super.isLoaded())  {
            return false;
        }
        return interstitialAd.isLoaded();
    }

    @Override
    public boolean show(Activity activity, ViewGroup container) {
        // The base class decides whether a show may go ahead, and the interstitial opens only if
        // it agrees.
        if (!super.show(activity, container)) {
            return false;
        }

        interstitialAd.show();
        return true;
    }

    @Override
    public boolean close() {
        return super.close();
    }

    @Override
    public boolean load(Activity activity, ViewGroup container) {

        if (!super.load(activity, container)) {
            return false;
        }

        // A load already in flight is not repeated; the caller gets true.
        if (loadState == 1)
            return true;

        loadState = 1;

            // The ad object and its listener are made once, so the unit id and context of the
            // first load stay in use.
            if (interstitialAd == null) {
                interstitialAd = new InterstitialAd(activity.getApplicationContext());
                interstitialAd.setAdUnitId(getReportId());
                interstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdFailedToLoad(int i){
                        String message = "errcode " + i;
                        XgzzUtils.log(Log.DEBUG, "AdmobIntersController", "Interstitial onError code " + i + " message " + message);
                        onError(message);
                    }

                    @Override
                    public void onAdClosed(){
                        XgzzUtils.log(1, "AdmobIntersController", "Interstitial onAdClosed");
                        onFinished("AdClosed");
                    }

                    @Override
                    public void onAdLeftApplication(){
                        XgzzUtils.log(1, "AdmobIntersController", "Interstitial onAdLeftApplication");
                        // Calls the listener's own onAdClicked below, so leaving the app is
                        // reported as a click.
                        onAdClicked();
                    }

                    @Override
                    public void onAdLoaded(){
                        XgzzUtils.log(1, "AdmobIntersController", "Interstitial onInteractionAdLoad");
                        onLoaded();
                        // A request made through loadAndShow shows as soon as it loads, using the
                        // activity and container stored on the controller.
                        if (showing) {
                            show(AdmobInterstitialController.this.activity, AdmobInterstitialController.this.container);
                        }
                    }

                    @Override
                    public  void onAdOpened() {
                        XgzzUtils.log(1, "AdmobIntersController", "Interstitial onAdShow");
                        onShowed();
                    }

                    @Override
                    public void onAdClicked() {
                        XgzzUtils.log(1, "AdmobIntersController", "Interstitial onADClicked");
                        onClicked();
                    }

                });

            }

            AdRequest adRequest = new AdRequest.Builder().build();
            // Each load that gets past the in-flight check sends a new request on the same ad
            // object.
            interstitialAd.loadAd(adRequest);
            onRequest();
        return true;
    }

    @Override
    public boolean loadAndShow(Activity activity, ViewGroup container) {
        return super.loadAndShow(activity, container);
    }

}
