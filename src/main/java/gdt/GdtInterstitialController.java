/*
 * Controls an interstitial placement from the com.qq.e library under the AdvertBaseController
 * lifecycle. load creates a fresh UnifiedInterstitialAD with a listener and calls loadAD. When the
 * listener reports receipt, onLoaded fires and a pending show request is met at once. show calls
 * the ad's own show on the object kept from the last load, and close destroys and clears that
 * object once the base class agrees. Open and exposure both map to onShowed, click and leaving the
 * app both map to onClicked, and closing maps to onFinished.
 */
package gdt;

import android.app.Activity;
import android.view.ViewGroup;

import app.sdk.XgzzUtils;
import ads.placement.AdvertBaseController;
import ads.placement.AdvertControllerListener;
import ads.placement.AdvertManager;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class GdtInterstitialController extends AdvertBaseController {
    /**
     * Created by every load that passes the checks and set back to null by a successful close.
     */
    private UnifiedInterstitialAD interstitialAd;

    public GdtInterstitialController(String appId, String appKey, String adId, int reloadNum, int cacheTime,
                                     boolean testMode, AdvertControllerListener listener) {
        super(appId, appKey, adId, reloadNum, cacheTime, testMode, listener);
        type = 3; // interstitial
        source = "GDT";
        adName = "GDTInterController";
        backupAdId = adId;
    }

    @Override
    public boolean isLoaded() {
        return super.isLoaded();
    }

    @Override
    public boolean close() {
        // If the base class refuses, the ad object is left alone and false is returned.
        if (!super.close()) {
            return false;
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // Cleared after destroy so a later show returns false rather than using the destroyed
        // object.
        interstitialAd = null;
        return true;
    }

    @Override
    public boolean loadAndShow(Activity activity, ViewGroup container) {
        return super.loadAndShow(activity, container);
    }

    @Override
    public boolean show(Activity activity, ViewGroup container) {
        if (!super.show(activity, container)) {
            return false;
        }
        // The field is set as soon as load creates the object, before onADReceive arrives, so a
        // non-null value alone does not mean the ad has been received.
        if (interstitialAd != null) {
            interstitialAd.show();
            return true;
        }
        return false;
    }

    @Override
    public boolean load(final Activity activity, final ViewGroup container) {
        if (!super.load(activity, container)) {
            return false;
        }
        // 1: loading
        if (loadState == 1) {
            return true;
        }
        loadState = 1;
        UnifiedInterstitialADListener adListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                XgzzUtils.log(1, "GDTInterController", "Interstitial onAdReady");
                onLoaded();
                // A show requested before the ad arrived is carried out here with the activity and
                // container held by the base class.
                if (showing) {
                    show(getActivity(), getContainer());
                }
            }

            @Override
            public void onVideoCached() {
                // Video caching is only logged and does not change load state.
                XgzzUtils.log(1, "GDTInterController", "Interstitial onVideoCached");
            }

            @Override
            public void onNoAD(AdError error) {
                XgzzUtils.log(1, "GDTInterController",
                        "Interstitial onNoAD " + error.getErrorMsg());
                onError(error.getErrorMsg());
            }

            @Override
            public void onADOpened() {
                XgzzUtils.log(1, "GDTInterController", "Interstitial onAdOpened");
                onShowed();
            }

            @Override
            public void onADExposure() {
                XgzzUtils.log(1, "GDTInterController",
                        "Interstitial onAdExposure");
                onShowed();
            }

            @Override
            public void onADClicked() {
                XgzzUtils.log(1, "GDTInterController",
                        "Interstitial onADClicked");
                onClicked();
            }

            @Override
            public void onADLeftApplication() {
                XgzzUtils.log(1, "GDTInterController",
                        "Interstitial onADLeftApplication");
                // Leaving the application is reported as a click, not as a finish.
                onClicked();
            }

            @Override
            public void onADClosed() {
                XgzzUtils.log(1, "GDTInterController",
                        "Interstitial onADClosed");
                onFinished("onADClosed");
            }
        };
        // Each load replaces the field with a new object built from the vendor id for source GDT
        // and the id from getReportId.
        interstitialAd = new UnifiedInterstitialAD(activity,
                AdvertManager.getInstance().getVendorAppId(source),
                getReportId(), adListener);
        interstitialAd.loadAD();
        // onRequest follows loadAD, after the listener is already attached to the new object.
        onRequest();
        return true;
    }
}
