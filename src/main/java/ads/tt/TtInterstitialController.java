/*
 * Runs an interstitial placement from the openadsdk library through the AdvertBaseController
 * lifecycle. load sends one slot request through n.b and stores the first returned object. It then
 * reports onLoaded and, if the placement is already showing, calls show at once. show registers a
 * listener whose render-success callback reports onShowed and then passes the activity to
 * interstitialAd.a; it adds download-progress logging when b() returns 4 and finally calls render.
 * close, isLoaded and loadAndShow only defer to the base class, so the stored object is replaced
 * by the next successful load rather than released here.
 */
package ads.tt;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.sdk.XgzzUtils;
import ads.placement.AdvertBaseController;
import ads.placement.AdvertControllerListener;

import com.bytedance.sdk.openadsdk.n;
import com.bytedance.sdk.openadsdk.o;
import com.bytedance.sdk.openadsdk.p;
import com.bytedance.sdk.openadsdk.w;

import java.util.List;

public class TtInterstitialController extends AdvertBaseController {
    /**
     * Holds the first object from the latest successful load; it stays null until then, and show
     * refuses while it is null.
     */
    private w interstitialAd;

    public TtInterstitialController(String appId, String appKey, String adId, int reloadNum, int cacheTime,
                                    boolean testMode, AdvertControllerListener listener) {
        super(appId, appKey, adId, reloadNum, cacheTime, testMode, listener);
        type = 3; // interstitial
        source = "TT";
        adName = "TTIntersController";
        backupAdId = adId;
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
    public boolean show(final Activity activity, ViewGroup container) {
        // The base class decides first whether showing is allowed, and its refusal is passed on
        // unchanged.
        if (!super.show(activity, container)) {
            return false;
        }
        if (interstitialAd == null) {
            return false;
        }
        // A new listener is set on every call to show, replacing any listener set on the same
        // object by an earlier call.
        interstitialAd.a(new w.a_2() {
            @Override
            public void a(View view, int type) {
                Log.d("TTIntersController", "Interstitial onADClicked");
                onClicked();
            }

            @Override
            public void a() {
                XgzzUtils.log(1, "TTIntersController",
                        "Interstitial onAdDismiss");
                // Dismissal ends the placement with the reason string AdDismiss.
                onFinished("AdDismiss");
            }

            @Override
            public void b(View view, int type) {
                Log.d("TTIntersController", "Interstitial onAdShow");
                onShowed();
            }

            @Override
            public void a(View view, String msg, int code) {
                XgzzUtils.log(3, "TTIntersController",
                        "Interstitial onError code " + code + " message " + msg);
                onError(msg);
            }

            @Override
            public void a(View view, float width, float height) {
                XgzzUtils.log(1, "TTIntersController",
                        "Interstitial onAdShow");
                onShowed();
                // The activity captured by this show call, not the one stored by the base class,
                // is the one passed on after a successful render.
                interstitialAd.a(activity);
            }
        });

        // 交互类型为4时设置下载监听
        if (interstitialAd.b() == 4) {
            // Each download callback only logs, and none reports an event to the base class, so
            // they leave load and show state unchanged.
            interstitialAd.a(new p() {
                @Override
                public void C() {
                    XgzzUtils.log(1, "TTIntersController",
                            "点击开始下载");
                }

                @Override
                public void a(long totalBytes, long currBytes, String fileName, String appName) {
                    XgzzUtils.log(1, "TTIntersController", "下载中");
                }

                @Override
                public void b(long totalBytes, long currBytes, String fileName, String appName) {
                    XgzzUtils.log(1, "TTIntersController", "下载失败");
                }

                @Override
                public void c(String fileName, String appName) {
                    XgzzUtils.log(1, "TTIntersController", "安装完成");
                }

                @Override
                public void c(long totalBytes, long currBytes, String fileName, String appName) {
                    XgzzUtils.log(1, "TTIntersController", "下载暂停");
                }

                @Override
                public void a(long totalBytes, String fileName, String appName) {
                    XgzzUtils.log(1, "TTIntersController", "下载完成");
                }
            });
        }

        // render comes last so that both listeners are already in place when its callbacks arrive.
        interstitialAd.render();
        return true;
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
        n adNative = o.a().a(activity);
        com.bytedance.sdk.openadsdk.a_2.b_2 adSlot = new com.bytedance.sdk.openadsdk.a_2.b_2();
        adSlot.a(getReportId());
        adSlot.a(true);
        adSlot.a(1);
        adSlot.a(600.0F, 0.0F);
        adSlot.a(640, 320);
        // Unlike the banner controller, this request goes through n.b rather than n.a, and the
        // first float is 600 instead of 640; the other slot values match.
        adNative.b(adSlot.a(), new n.b_2() {
            @Override
            public void a(int code, String message) {
                XgzzUtils.log(3, "TTIntersController",
                        "Interstitial onError code " + code + " message " + message);
                onError(message);
            }

            @Override
            public void a(List<w> ads) {
                // For a null or empty list, neither onLoaded nor onError is reported.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                Log.d("TTIntersController", "Interstitial onInteractionAdLoad");
                // The object is stored before onLoaded is reported, so anything reacting to that
                // event already finds it in place.
                interstitialAd = ads.get(0);
                onLoaded();
                if (showing) {
                    // show is called with the activity and container held by the base class rather
                    // than the ones captured by this load call.
                    show(getActivity(), getContainer());
                }
            }
        });
        // onRequest is reported once per request actually sent; the early returns above skip it.
        onRequest();
        return true;
    }
}
