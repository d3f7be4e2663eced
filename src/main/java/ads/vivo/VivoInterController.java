/*
 * Drives an interstitial ad through the shared controller lifecycle. load creates the ad object
 * from the report id, calls a() on it and reports onRequest, and the listener forwards failure,
 * ready, show, click and close events. When the ready callback fires, a show requested earlier is
 * replayed, and show itself calls b() on the stored object. close drops that object, so show fails
 * until the next load.
 */
package ads.vivo;

import android.app.Activity;
import android.view.ViewGroup;

import app.sdk.XgzzUtils;
import ads.placement.AdvertBaseController;
import ads.placement.AdvertControllerListener;

public class VivoInterController extends AdvertBaseController {
    private static final String TAG = "VivoInterController";

    private b.m.c.k.b_2 interAd;

    public VivoInterController(String appId, String appKey, String adId, int reloadNum, int cacheTime, boolean testMode, AdvertControllerListener listener) {
        super(appId, appKey, adId, reloadNum, cacheTime, testMode, listener);
        // type 3 marks the interstitial placement.
        type = 3;
        source = "vivo";
        adName = "VivoInterController";
        this.backupAdId = adId;
    }

    @Override
    public boolean isLoaded() {
        return super.isLoaded();
    }


    @Override
    public boolean show(Activity activity, ViewGroup container) {
        if (!super.show(activity, container)) return false;
        // Returns true once b() is called; with no stored ad, before any load or after close, it
        // returns false.
        if (interAd != null) {
            interAd.b();
            return true;
        }
        return false;
    }

    @Override
    public boolean close() {
        if (!super.close()) return false;
        // Clearing interAd makes show return false until a new load stores another ad.
        interAd = null;
        return true;
    }

    @Override
    public boolean load(Activity activity, ViewGroup container) {
        if(!super.load(activity, container)) return false;
        if(loadState==1) {
            return true;
        }
        loadState = 1;

        b.m.c.l.a_2 interListener = new b.m.c.l.a_2() {

            @Override
            public void a(b.m.c.n.b_2 err) {
                // err.b() is read twice, once for the log and once for onError.
                XgzzUtils.log(3, TAG, "Interstitial onAdFailed "+err.b());
                onError(err.b());
            }

            @Override
            public void b() {
                XgzzUtils.log(1, TAG, "Interstitial onAdReady");
                // onLoaded comes before the replayed show, so listeners hear of the load before
                // the show events.
                onLoaded();
                if(showing) {
                    show(getActivity(), getContainer());
                }
            }

            @Override
            public void w() {
                XgzzUtils.log(1, TAG, "Interstitial onAdClosed");
                onFinished("onAdClosed");
            }

            @Override
            public void z() {
                XgzzUtils.log(1, TAG, "Interstitial onAdShow");
                onShowed();
            }

            @Override
            public void a() {
                XgzzUtils.log(1, TAG, "Interstitial onADClicked");
                onClicked();
            }

        };

        // The parameters carry only the report id, unlike the banner request.
        b.m.c.k.a_2 adParams = new b.m.c.k.a_2.a_3(getReportId()).a();
        interAd = new b.m.c.k.b_2(activity, adParams, interListener);
        // a() is called right after construction and before onRequest is reported.
        interAd.a();

        onRequest();
        return true;
    }

    @Override
    public boolean loadAndShow(Activity activity, ViewGroup container) {
        return super.loadAndShow(activity, container);
    }

}
