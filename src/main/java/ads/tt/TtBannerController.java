/*
 * Wraps a banner placement from the openadsdk library around AdvertBaseController, and load, show
 * and close each ask the base class first. load builds a slot request and sends it through the
 * object returned by o.a().a(activity). It keeps the first result in bannerAd and, if the
 * placement is already flagged as showing, calls show straight away. show attaches the click,
 * show, render and dislike listeners and then calls render; a successful render puts the returned
 * view into the container. close destroys and clears the kept object, so a later show fails until
 * another load succeeds.
 */
package ads.tt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import ads.placement.AdvertBaseController;
import ads.placement.AdvertControllerListener;
import app.sdk.XgzzUtils;

import com.bytedance.sdk.openadsdk.k;
import com.bytedance.sdk.openadsdk.n;
import com.bytedance.sdk.openadsdk.o;
import com.bytedance.sdk.openadsdk.w;

import java.util.List;

public class TtBannerController extends AdvertBaseController {
    /**
     * First object from the latest successful load; null before any load succeeds and after a
     * successful close.
     */
    private w bannerAd;

    public TtBannerController(String appId, String appKey, String adId, int reloadNum, int cacheTime,
                              boolean testMode, AdvertControllerListener listener) {
        super(appId, appKey, adId, reloadNum, cacheTime, testMode, listener);
        type = 2; // banner
        source = "TT";
        adName = "TTBannerController";
        // The backup id starts out equal to the primary id.
        backupAdId = adId;
    }

    @Override
    public boolean isLoaded() {
        return super.isLoaded();
    }

    @Override
    public boolean close() {
        // The native object is released only when the base class accepts the close; if it refuses,
        // bannerAd is kept and false is returned.
        if (super.close()) {
            if (bannerAd != null) {
                bannerAd.destroy();
                // Clearing the field makes show return false until a new load delivers another
                // object.
                bannerAd = null;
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
    public boolean show(Activity activity, final ViewGroup container) {
        if (!super.show(activity, container)) {
            return false;
        }
        // The base check can pass before any result has arrived, so a null field still ends the
        // call with false.
        if (bannerAd == null) {
            return false;
        }
        bannerAd.a(30 * 1000);
        // Listeners are bound before render so the render callbacks can reach this controller and
        // the container.
        bindAdListeners(activity, container, bannerAd);
        bannerAd.render();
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
        adSlot.a(640.0F, 0.0F);
        adSlot.a(640, 320);

        // 调用加载广告API 请求广告数据
        adNative.a(adSlot.a(), new n.b_2() {
            @Override
            public void a(int code, String message) {
                XgzzUtils.log(3, "TTBannerController", "Banner onAdFailed code " + code + " message " + message);
                // A request failure reaches onError with the message only; the code is just
                // logged.
                onError(message);
            }

            @Override
            public void a(List<w> ads) {
                // For a null or empty list, neither onLoaded nor onError is reported.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                XgzzUtils.log(1, "TTBannerController", "Banner onAdReady");
                // onLoaded is reported before the field below is swapped, so the previously held
                // object is destroyed only afterwards.
                onLoaded();
                if (bannerAd != null) {
                    bannerAd.destroy();
                }
                // Only the first entry is kept; any further entries in the list are ignored.
                bannerAd = ads.get(0);
                // If show was requested while the request was in flight, display starts now with
                // the activity and container held by the base class.
                if (showing) {
                    show(getActivity(), getContainer());
                }
            }
        });
        onRequest();
        return true;
    }

    private void bindAdListeners(Activity activity, final ViewGroup container, w ad) {
        ad.a(new w.b_2() {
            @Override
            public void a(View view, int type) {
                XgzzUtils.log(1, "TTBannerController",
                        "Banner onAdClick");
                onClicked();
            }

            @Override
            public void b(View view, int type) {
                XgzzUtils.log(1, "TTBannerController",
                        "Banner onAdShow");
                // onShowed is reported here and again on render success, so listeners can see it
                // twice for one banner.
                onShowed();
            }

            @Override
            public void a(View view, String msg, int code) {
                XgzzUtils.log(3, "TTBannerController",
                        "Banner onRenderFail");
                onError(msg);
            }

            @Override
            public void a(View view, float width, float height) {
                XgzzUtils.log(1, "TTBannerController",
                        "Banner onRenderSuccess");
                onShowed();
                // Old views are removed first so the container holds only the freshly rendered
                // banner.
                container.removeAllViews();
                container.addView(view);
            }
        });
        ad.a(activity, new k.a_2() {
            @Override
            public void a(int position, String value) {
                XgzzUtils.log(1,
                        "TTBannerController", "Banner onSelected dislike");
                onDislike(value);
                // After a dislike the banner view is taken out of the container, but bannerAd
                // itself is not destroyed here.
                container.removeAllViews();
            }
        });
    }
}
