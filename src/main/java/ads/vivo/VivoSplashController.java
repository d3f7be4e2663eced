/*
 * Runs a splash ad whose load and show happen in one request. load builds parameters from the
 * report id, appId and codeId, creates the splash object with a listener and calls b() on it. The
 * SDK's present callback reports onLoaded and onShowed together; failure, click and dismiss map to
 * onError, onClicked and onFinished. show adds nothing after the base check, and close calls a()
 * on the splash object and drops it.
 */
package ads.vivo;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import app.sdk.XgzzUtils;
import ads.placement.AdvertBaseController;
import ads.placement.AdvertControllerListener;

public class VivoSplashController extends AdvertBaseController {
    private static final String TAG = "VivoSplashController";

    private b.m.c.o.b_2 vivoSplashAd;

    public VivoSplashController(String appId, String appKey, String adId, int reloadNum, int cacheTime, boolean testMode, AdvertControllerListener listener) {
        super(appId, appKey, adId, reloadNum, cacheTime, testMode, listener);
        // type 1 is shared with TtSplashController.
        type = 1;
        source = "vivo";
        adName = "VivoSplashController";
        this.backupAdId = adId;
    }


    @Override
    public boolean close() {
        if (!super.close()) return false;
        // Relies on a load having created vivoSplashAd: it is dereferenced here without a null
        // check once the base close succeeds.
        vivoSplashAd.a();
        vivoSplashAd = null;
        return true;
    }

    @Override
    public boolean isLoaded() {
        return super.isLoaded();
    }

    @Override
    public boolean show(Activity activity, ViewGroup container) {
        if (!super.show(activity, container)) return false;

        // Returns false for either result of the base check; the splash is driven by the object
        // created in load.
        return false;
    }

    @Override
    public boolean load(Activity activity, ViewGroup container) {
        if (!super.load(activity, container)) return false;
        if (loadState == 1) {
            return true;
        }
        loadState = 1;


        // 开屏广告关键事件监听
        b.m.a.w.a_2 splashAdListener = new b.m.a.w.a_2() {

            @Override
            public void a(b.m.a.q.a_2 err) {
                // Only the text from err.c() is logged and passed to onError.
                XgzzUtils.log(3, TAG, "Splash onNoAD "+err.c());
                onError(err.c());
            }

            @Override
            public void onADClicked() {
                XgzzUtils.log(1, TAG, "Splash onADClicked");
                onClicked();
            }

            @Override
            public void onADDismissed() {
                Log.d(TAG, "Splash onADDismissed");
                onFinished("Dismissed");
            }

            @Override
            public void onADPresent() {
                XgzzUtils.log(1, TAG, "Splash onADPresent");
                // No separate ready callback exists here, so load and show are reported back to
                // back when the ad is presented.
                onLoaded();
                onShowed();
            }

        };

        // 创建请求参数
        b.m.c.o.a_2 adParams = new b.m.c.o.a_2.a_3(getReportId())
                .a(3000)
                .b(appId)
                .a(codeId)
                .b(1)
                .a();
        // An earlier splash object gets the same a() call that close makes before it is replaced.
        if(vivoSplashAd!=null) {
            vivoSplashAd.a();
        }
        vivoSplashAd = new b.m.c.o.b_2(activity, splashAdListener, adParams);
        // b() is called on the new object before onRequest is reported.
        vivoSplashAd.b();

        onRequest();
        return true;
    }

    @Override
    public boolean loadAndShow(Activity activity, ViewGroup container) {
        return super.loadAndShow(activity, container);
    }

}
