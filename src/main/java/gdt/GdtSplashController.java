/*
 * Runs a splash placement from the com.qq.e library, where loading and displaying happen in one
 * step. load builds a SplashAD with a listener and immediately calls fetchAndShowIn on the given
 * container, keeping no reference to the ad. Presentation reports onLoaded followed by onShowed,
 * and exposure reports onShowed again. Clicks report onClicked, dismissal ends the placement, and
 * a no-ad result goes to onError.
 */
package gdt;

import android.app.Activity;
import android.view.ViewGroup;

import app.sdk.XgzzUtils;
import ads.placement.AdvertBaseController;
import ads.placement.AdvertControllerListener;
import ads.placement.AdvertManager;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class GdtSplashController extends AdvertBaseController {

    public GdtSplashController(String appId, String appKey, String adId, int reloadNum, int cacheTime,
                               boolean testMode, AdvertControllerListener listener) {
        super(appId, appKey, adId, reloadNum, cacheTime, testMode, listener);
        type = 1; // splash
        source = "GDT";
        adName = "GDTSplashController";
        backupAdId = adId;
    }

    @Override
    public boolean close() {
        return super.close();
    }

    @Override
    public boolean isLoaded() {
        return super.isLoaded();
    }

    @Override
    public boolean loadAndShow(Activity activity, ViewGroup container) {
        return super.loadAndShow(activity, container);
    }

    @Override
    public boolean show(Activity activity, ViewGroup container) {
        // show returns false whatever the base class answers; the splash only appears through
        // load.
        if (!super.show(activity, container)) {

        }
        return false;
    }

    @Override
    public boolean load(Activity activity, ViewGroup container) {
        if (!super.load(activity, container)) {
            return false;
        }
        // 1: loading
        if (loadState == 1) {
            return true;
        }
        loadState = 1;
        SplashADListener adListener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                XgzzUtils.log(1, "GDTSplashController", "Splash onADDismissed");
                onFinished("Dismissed");
            }

            @Override
            public void onNoAD(AdError error) {
                XgzzUtils.log(1, "GDTSplashController", "Splash onNoAD " + error.getErrorMsg());
                onError(error.getErrorMsg());
            }

            @Override
            public void onADPresent() {
                XgzzUtils.log(1, "GDTSplashController", "Splash onADPresent");
                // Loaded is reported first so the base class sees the ad as loaded before it hears
                // that it is showing.
                onLoaded();
                onShowed();
            }

            @Override
            public void onADClicked() {
                XgzzUtils.log(1, "GDTSplashController", "Splash onADClicked");
                onClicked();
            }

            @Override
            public void onADTick(long millisUntilFinished) { // 展示倒计时回调
                // Countdown ticks are only logged, and millisUntilFinished is not used.
                XgzzUtils.log(1, "GDTSplashController", "Splash onADTick");
            }

            @Override
            public void onADExposure() { // 广告曝光时的回调
                XgzzUtils.log(1, "GDTSplashController", "Splash onADExposure");
                onShowed();
            }
        };
        // The SplashAD is not stored, so close has no object of this class's own to release.
        new SplashAD(activity, AdvertManager.getInstance().getVendorAppId(source),
                getReportId(), adListener).fetchAndShowIn(container);
        // onRequest is reported after fetchAndShowIn has been called with the container.
        onRequest();
        return true;
    }
}
