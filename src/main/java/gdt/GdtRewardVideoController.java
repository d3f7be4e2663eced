/*
 * Handles a rewarded video placement from the com.qq.e library under the AdvertBaseController
 * lifecycle. load builds a RewardVideoAD with a listener and calls loadAD. On onADLoad the base
 * class is told the ad is loaded and any pending show is served. show plays the ad only while it
 * is at least one second short of its expiry timestamp; otherwise it starts a new load. Reward
 * completion goes to onRewarded with an empty name and zero amount, and closing the video ends the
 * placement through onFinished.
 */
package gdt;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;

import app.sdk.XgzzUtils;
import ads.placement.AdvertBaseController;
import ads.placement.AdvertControllerListener;
import ads.placement.AdvertManager;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public class GdtRewardVideoController extends AdvertBaseController {
    /**
     * Replaced by each load that passes the checks; show reads its expiry timestamp and calls
     * showAD on it.
     */
    private RewardVideoAD rewardVideoAd;

    public GdtRewardVideoController(String appId, String appKey, String adId, int reloadNum, int cacheTime,
                                    boolean testMode, AdvertControllerListener listener) {
        super(appId, appKey, adId, reloadNum, cacheTime, testMode, listener);
        type = 5; // reward video
        source = "GDT";
        adName = "GDTSplashController";
        backupAdId = adId;
    }

    @Override
    public boolean isLoaded() {
        return super.isLoaded();
    }

    @Override
    public boolean show(Activity activity, ViewGroup container) {
        if (!super.show(activity, container)) {
            return false;
        }
        // The comparison treats the expiry as elapsedRealtime milliseconds with a 1000 ms margin:
        // with an expiry of 50000 the ad plays at 48999, but at 49000 a reload starts instead.
        if (SystemClock.elapsedRealtime() < rewardVideoAd.getExpireTimestamp() - 1000) {
            rewardVideoAd.showAD();
            return true;
        } else {
            XgzzUtils.log(3, "GDTSplashController",
                    "RewardVideo show time expired reload ");
            // The reload result is ignored and false is returned, although onADLoad can later call
            // show itself when showing is set.
            load(activity, container);
        }
        return false;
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
    public boolean load(final Activity activity, final ViewGroup container) {
        if (!super.load(activity, container)) {
            return false;
        }
        // 1: loading
        if (loadState == 1) {
            return true;
        }
        loadState = 1;
        RewardVideoADListener adListener = new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                XgzzUtils.log(1, "GDTSplashController", "RewardVideo onAdLoad");
                onLoaded();
                // A show requested before the video loaded is served now with the activity and
                // container held by the base class.
                if (showing) {
                    show(getActivity(), getContainer());
                }
            }

            @Override
            public void onVideoCached() {
                XgzzUtils.log(1, "GDTSplashController", "RewardVideo onVideoCached");
            }

            @Override
            public void onADShow() {
                XgzzUtils.log(1, "GDTSplashController", "RewardVideo onAdShow");
                onShowed();
            }

            @Override
            public void onADExpose() { // 广告曝光时的回调
                // Exposure is only logged; onShowed comes from onADShow instead.
                XgzzUtils.log(1, "GDTSplashController", "RewardVideo onADExpose");
            }

            @Override
            public void onError(AdError error) {
                XgzzUtils.log(3, "GDTSplashController",
                        "RewardVideo onADError " + error.getErrorMsg());
                // The qualified call is needed because this listener's own onError(AdError) would
                // otherwise hide the controller's onError(String).
                GdtRewardVideoController.this.onError(error.getErrorMsg());
            }

            @Override
            public void onReward() { // 视频奖励达成
                XgzzUtils.log(1, "GDTSplashController", "RewardVideo onReward");
                // No reward name or amount is passed on; the base class receives an empty string
                // and 0.
                onRewarded("", 0);
            }

            @Override
            public void onADClick() {
                XgzzUtils.log(1, "GDTSplashController", "RewardVideo onClick");
                onClicked();
            }

            @Override
            public void onVideoComplete() {
                // Completion is only logged, so reward reporting depends on onReward alone.
                XgzzUtils.log(1, "GDTSplashController", "RewardVideo onVideoComplete");
            }

            @Override
            public void onADClose() { // 视频奖励弹窗关闭
                XgzzUtils.log(1, "GDTSplashController",
                        "RewardVideo onADClose");
                // Closing the video reports onFinished with the reason onADClose.
                onFinished("onADClose");
            }
        };
        // The listener captures this controller, so callbacks from the new object report into the
        // same base-class state.
        rewardVideoAd = new RewardVideoAD(activity, AdvertManager.getInstance().getVendorAppId(source), getReportId(), adListener);
        rewardVideoAd.loadAD();
        onRequest();
        return true;
    }
}
