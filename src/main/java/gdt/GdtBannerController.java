/*
 * Drives a banner placement from the com.qq.e library through the AdvertBaseController lifecycle.
 * Display happens inside load: the new UnifiedBannerView is put into the container before loadAD
 * is called, so the banner fills a view that is already attached. The listener maps receive to
 * onLoaded, no-ad to onError, exposure to onShowed and click to onClicked. Closing, leaving the
 * app and both overlay changes map to onFinished, each with its own reason string.
 */
package gdt;

import android.app.Activity;
import android.view.ViewGroup;

import app.sdk.XgzzUtils;
import ads.placement.AdvertBaseController;
import ads.placement.AdvertControllerListener;
import ads.placement.AdvertManager;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/**
 * Banner placement. A new UnifiedBannerView is created and attached on every load that is not
 * already in flight, and it is destroyed on a successful close or when the next load replaces it.
 */
public class GdtBannerController extends AdvertBaseController {
    /**
     * Most recent view created by load; null until the first load gets past the checks.
     */
    private UnifiedBannerView bannerView;

    public GdtBannerController(String appId, String appKey, String adId, int reloadNum, int cacheTime,
                               boolean testMode, AdvertControllerListener listener) {
        super(appId, appKey, adId, reloadNum, cacheTime, testMode, listener);
        type = 2; // banner
        source = "GDT";
        adName = "GDTBannerController";
        backupAdId = adId;
    }

    @Override
    public boolean isLoaded() {
        return super.isLoaded();
    }

    @Override
    public boolean close() {
        // The view is destroyed only if the base class accepts the close; otherwise nothing
        // changes and false is returned.
        if (super.close()) {
            if (bannerView != null) {
                bannerView.destroy();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean loadAndShow(Activity activity, ViewGroup container) {
        return super.loadAndShow(activity, container);
    }

    @Override
    public boolean show(Activity activity, ViewGroup container) {
        // Returns false whatever the base class answers; the banner is put on screen by load, not
        // by this method.
        if (!super.show(activity, container)) {

        }
        return false;
    }

    @Override
    public boolean load(Activity activity, final ViewGroup container) {
        if (!super.load(activity, container)) {
            return false;
        }
        // 1: loading
        if (loadState == 1) {
            return true;
        }
        loadState = 1;
        UnifiedBannerADListener adListener = new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                XgzzUtils.log(1, "GDTBannerController", "Banner onADReceive");
                onLoaded();
            }

            @Override
            public void onNoAD(AdError error) {
                XgzzUtils.log(3, "GDTBannerController", "Banner onNoAD " + error.getErrorMsg());
                onError(error.getErrorMsg());
            }

            @Override
            public void onADExposure() {
                XgzzUtils.log(1, "GDTBannerController", "Banner onADExposure");
                onShowed();
            }

            // Each way the banner goes away reports onFinished with its own reason: close,
            // leftapplication, CloseOverlay or overlay.
            @Override
            public void onADClosed() {
                XgzzUtils.log(1, "GDTBannerController", "Banner onADClosed");
                onFinished("close");
            }

            @Override
            public void onADClicked() {
                XgzzUtils.log(1, "GDTBannerController", "Banner onADClicked");
                onClicked();
            }

            @Override
            public void onADLeftApplication() {
                XgzzUtils.log(1, "GDTBannerController",
                        "Banner onADLeftApplication");
                onFinished("leftapplication");
            }

            @Override
            public void onADCloseOverlay() {
                XgzzUtils.log(1, "GDTBannerController", "Banner onADCloseOverlay");
                onFinished("CloseOverlay");
            }

            @Override
            public void onADOpenOverlay() {
                XgzzUtils.log(1, "GDTBannerController", "Banner onADOpenOverlay");
                onFinished("overlay");
            }

        };
        // The previous view is released before a new one is made, so only the newest view is kept.
        if (bannerView != null) {
            bannerView.destroy();
        }
        // The vendor app id is looked up by source, which is GDT here, and the second id comes
        // from getReportId.
        bannerView = new UnifiedBannerView(activity,
                AdvertManager.getInstance().getVendorAppId(source),
                getReportId(), adListener);
        // Clearing the container first means the new view replaces whatever was there, including
        // the previous banner.
        container.removeAllViews();
        container.addView(bannerView);
        // loadAD runs only after the view is attached, so the result is filled into a view already
        // in the container.
        bannerView.loadAD();
        onRequest();
        return true;
    }
}
