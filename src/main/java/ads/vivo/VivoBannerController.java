/*
 * Shows a banner ad whose view is placed during load rather than show. load hides the container,
 * builds request parameters from the report id, creates a banner object, adds its view to the
 * container at once, and reveals the container when the ready callback fires. The listener
 * forwards failure, ready, show, click and close events to the base controller. close calls a() on
 * the banner and drops the reference.
 */
package ads.vivo;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.sdk.XgzzUtils;
import ads.placement.AdvertBaseController;
import ads.placement.AdvertControllerListener;

public class VivoBannerController extends AdvertBaseController {
    private static final String TAG = "VivoBannerController";

    private b.m.c.e.b_2 bannerAd;

    public VivoBannerController(String appId, String appKey, String adId, int reloadNum, int cacheTime, boolean testMode, AdvertControllerListener listener) {
        super(appId, appKey, adId, reloadNum, cacheTime, testMode, listener);
        // type 2 marks the banner placement; the other controllers here use 1, 3 and 5.
        type = 2;
        source = "vivo";
        adName = "VivoBannerController";
        this.backupAdId = adId;
    }

    @Override
    public boolean close() {
        // The banner is only torn down when the base close succeeds; otherwise bannerAd is kept
        // and false is returned.
        if (super.close()) {
            if (bannerAd != null) {
                bannerAd.a();
                bannerAd = null;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean isLoaded() {
        return super.isLoaded();
    }

    @Override
    public boolean show(Activity activity, ViewGroup container) {
        // Returns false for either result of the base check; the banner view is already added to
        // the container by load.
        if(!super.show(activity, container)) return false;
        return false;
    }

    @Override
    public boolean load(Activity activity, ViewGroup container) {
        if (!super.load(activity, container)) return false;
        if (loadState == 1) {
            return true;
        }
        loadState = 1;

        // Hidden until the ready callback, so an empty container is not shown while the request is
        // pending.
        container.setVisibility(View.GONE);

        b.m.c.l.a_2 bannerListener = new b.m.c.l.a_2() {

            @Override
            public void a(b.m.c.n.b_2 err) {
                // Only the text from err.b() is logged and passed to onError.
                String errorMessage = err.b();
                XgzzUtils.log(3, TAG, "Banner onAdFailed " + errorMessage);
                onError(errorMessage);
            }

            @Override
            public void b() {
                XgzzUtils.log(1, TAG, "Banner onAdReady");
                // The container is made visible before onLoaded is reported.
                container.setVisibility(View.VISIBLE);
                onLoaded();
            }

            @Override
            public void w() {
                XgzzUtils.log(1, TAG, "Banner onAdClosed");
                onFinished("close");
            }

            @Override
            public void z() {
                Log.d(TAG, "Banner onAdShow");
                onShowed();
            }

            @Override
            public void a() {
                XgzzUtils.log(1, TAG, "Banner onAdClick");
                onClicked();
            }

        };


        // 创建广告请求参数
        b.m.c.e.a_2 adParams = new b.m.c.e.a_2.a_3(getReportId())
                .a(120)
                .a();
        // An earlier banner gets the same a() call that close makes before the field is replaced.
        if (bannerAd != null) {
            bannerAd.a();
        }
        bannerAd = new b.m.c.e.b_2(activity, adParams, bannerListener);
        // 获取广告banner view
        final View adView = bannerAd.b();
        // A null view is skipped, leaving the container without a banner until a later load.
        if (adView != null) {
            container.addView(adView);
        }

        onRequest();
        return true;
    }

    @Override
    public boolean loadAndShow(Activity activity, ViewGroup container) {
        return super.loadAndShow(activity, container);
    }

}
