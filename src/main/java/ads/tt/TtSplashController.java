/*
 * Runs a splash ad from the same SDK in two steps that share splashAd. load requests the ad with a
 * slot sized by chooseBestSize, turns the error and timeout callbacks into onError, and replays a
 * pending show when the ad arrives. show puts the ad's view into the container and attaches a
 * listener that reports show, click, time-over and skip events.
 */
package ads.tt;

import android.app.Activity;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;

import app.sdk.XgzzUtils;
import ads.placement.AdvertBaseController;
import ads.placement.AdvertControllerListener;
import com.bytedance.sdk.openadsdk.n;
import com.bytedance.sdk.openadsdk.o;
import com.bytedance.sdk.openadsdk.z;

public class TtSplashController extends AdvertBaseController {
    private static final String TAG = "TTSplashController";

    private z splashAd;

    public TtSplashController(String appId, String appKey, String adId, int reloadNum, int cacheTime, boolean testMode, AdvertControllerListener listener) {
        super(appId, appKey, adId, reloadNum, cacheTime, testMode, listener);
        // type 1 is shared with VivoSplashController; source matches the rewarded TT controller.
        type = 1;
        source = "TT";
        adName = "TTSplashController";
        this.backupAdId = adId;
    }

    @Override
    public boolean isLoaded() {
        return super.isLoaded();
    }

    @Override
    public boolean close() {
        return super.close();
    }

    @Override
    public boolean loadAndShow(Activity activity, ViewGroup container) {
        return super.loadAndShow(activity, container);
    }

    @Override
    public boolean show(Activity activity, ViewGroup container) {
        if (!super.show(activity, container)) return false;
        // Null until the load callback stores the ad, so show returns false before then.
        if (splashAd == null) {
            return false;
        }
        View view = splashAd.a();
        // Existing children are removed first, so the container holds only the splash view.
        container.removeAllViews();
        container.addView(view);
        // A listener is attached on each successful show; time-over and skip both end the
        // placement through onFinished with different reasons.
        splashAd.a(new z.a_2() {

            @Override
            public void a(View view, int type) {
                XgzzUtils.log(1, TAG, "Splash onADClicked");
                onClicked();
            }

            @Override
            public void b(View view, int type) {
                XgzzUtils.log(1, TAG, "Splash onAdShow");
                onShowed();
            }

            @Override
            public void a() {
                XgzzUtils.log(1, TAG, "Splash onAdTimeOver");
                onFinished("TimeOver");
            }

            @Override
            public void b() {
                XgzzUtils.log(1, TAG, "Splash onAdSkip");
                onFinished("Skip");
            }

        });

        return true;
    }

    @Override
    public boolean load(Activity activity, ViewGroup container) {
        if (!super.load(activity, container)) return false;
        // A load while loadState is 1 returns true without a second request.
        if (loadState == 1) {
            return true;
        }
        loadState = 1;

        Size size = chooseBestSize(activity);

        n TTAdNative = o.a().a(activity);
        // The slot uses the same report id and size calls as the rewarded controller but leaves
        // out its reward settings.
        TTAdNative.a(new com.bytedance.sdk.openadsdk.a_2.b_2()
                .a(getReportId())
                .a(size.getWidth(), size.getHeight())
                .a(true)
                .d("")
                .a(), new  n.d_2() {

            @MainThread
            @Override
            public void a(int i, String s) {
                XgzzUtils.log(3, TAG, "Splash onError code "+i+" message "+s);
                onError(s);
            }

            @MainThread
            @Override
            public void a() {
                XgzzUtils.log(3, TAG, "Splash onTimeout");
                // The timeout goes through onError like a load failure, with the fixed message
                // "timeout".
                onError("timeout");
            }

            @MainThread
            @Override
            public void a(z ad) {
                XgzzUtils.log(1, TAG, "Splash onSplashAdLoad");
                // Stored before onLoaded and the replayed show, which would otherwise find
                // splashAd null.
                splashAd = ad;
                onLoaded();
                if(showing) {
                    show(getActivity(), getContainer());
                }
            }
        }, 5000);

        // Reported right after the request is handed over; true is returned whatever the outcome.
        onRequest();
        return true;
    }

}
