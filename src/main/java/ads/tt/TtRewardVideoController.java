/*
 * Wraps a rewarded video from the imported ad SDK in the shared controller lifecycle. load builds
 * an ad slot sized by chooseBestSize, sends the request and reports onRequest, and the SDK's
 * callbacks later feed onLoaded, onShowed, onClicked, onFinished, onError and onRewarded. When the
 * ad arrives it is kept in rewardVideoAd, interaction and download listeners are attached, and a
 * pending show is replayed. show can only launch an ad that has already arrived. The reward is
 * paid when both the completion and the verify callbacks have fired, whichever comes second, using
 * the shared flags videoCompleted and rewardVerified.
 */
package ads.tt;

import android.app.Activity;
import android.util.Size;
import android.view.ViewGroup;

import app.sdk.XgzzUtils;
import ads.placement.AdvertBaseController;
import ads.placement.AdvertControllerListener;
import com.bytedance.sdk.openadsdk.n;
import com.bytedance.sdk.openadsdk.o;
import com.bytedance.sdk.openadsdk.p;
import com.bytedance.sdk.openadsdk.x;

public class TtRewardVideoController extends AdvertBaseController {
    private static final String TAG = "AdvertTTRewardVideoController";

    private x rewardVideoAd;
    /**
     * Becomes true when the completion callback fires; load sets it back to false before each new
     * request.
     */
    private boolean videoCompleted;
    /**
     * Set by a reward verified before the completion callback, which then grants the reward kept
     * here. Cleared with videoCompleted.
     */
    private boolean rewardVerified;
    /**
     * Read only inside onVideoComplete while rewardVerified is true, and they are written together
     * with that flag, so values left from an earlier ad are never passed on.
     */
    private String verifiedRewardName;
    private int verifiedRewardAmount;

    /**
     * Fixes the placement's type, source label and name; type 5 is also used by
     * VivoRewardVideoController, and backupAdId starts equal to adId.
     */
    public TtRewardVideoController(String appId, String appKey, String adId, int reloadNum, int cacheTime, boolean testMode, AdvertControllerListener listener) {
        super(appId, appKey, adId, reloadNum, cacheTime, testMode, listener);
        type = 5;
        source = "TT";
        adName = "AdvertTTRewardVideoController";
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
        // rewardVideoAd stays null until the load callback stores it, so a show that passes the
        // base check can still return false here.
        if (rewardVideoAd == null) {
            return false;
        }
        rewardVideoAd.a(activity);
        return true;
    }

    @Override
    public boolean load(Activity activity, ViewGroup container) {
        if (!super.load(activity, container)) return false;
        // loadState is set to 1 before the request goes out, so a second load while it is 1
        // returns true without sending another request.
        if (loadState == 1) {
            return true;
        }
        loadState = 1;

        // The chosen size sets the width and height of the ad slot below, next to the report id
        // from getReportId.
        Size size = chooseBestSize(activity);
        n TTAdNative = o.a().a(activity);
        com.bytedance.sdk.openadsdk.a_2 adSlot = new com.bytedance.sdk.openadsdk.a_2.b_2()
                .a(getReportId())
                .a(size.getWidth(), size.getHeight())
                .a(true)
                .c("coin")
                .d(3)
                .d("")
                .c(1)
                .a();
        // Both flags are cleared before the request, so a verify left over from an earlier ad
        // cannot pay out when this ad completes.
        videoCompleted = false;
        rewardVerified = false;
        TTAdNative.a(adSlot, new n.c_2() {

            @Override
            public void a(int i, String s) {
                // Only the message reaches onError. The numeric code is kept in the log alone.
                XgzzUtils.log(3, TAG, "RewardVideo onError code "+i+" message "+s);
                onError(s);
            }

            @Override
            public void b() {
                // Caching is only logged; readiness is reported from the a(x) callback instead.
                XgzzUtils.log(1, TAG, "RewardVideo onRewardVideoCached");
            }

            @Override
            public void a(x ad) {
                XgzzUtils.log(1, TAG, "RewardVideo onAdLoad");
                // Stored before onLoaded and before the replayed show, which returns false while
                // rewardVideoAd is null.
                rewardVideoAd = ad;
                onLoaded();
                // The listeners are attached before any replayed show below, so the show, click
                // and close events of that show are caught.
                rewardVideoAd.a(new x.a_2() {

                    @Override
                    public void F() {
                        XgzzUtils.log(1, TAG, "RewardVideo onADClicked");
                        onClicked();
                    }

                    @Override
                    public void G() {
                        XgzzUtils.log(1, TAG, "RewardVideo onAdClose");
                        // Closing and skipping both end the placement through onFinished, told
                        // apart only by the reason text.
                        onFinished("RewardVideo onAdClose Finished");
                    }

                    @Override
                    public void H() {
                        XgzzUtils.log(1, TAG, "RewardVideo onSkippedVideo");
                        onFinished("RewardVideo onSkippedVideo");
                    }

                    @Override
                    public void P() {
                        XgzzUtils.log(3, TAG, "RewardVideo onVideoError");
                        // Playback errors after load take the same onError path as load failures.
                        onError("onVideoError");
                    }

                    @Override
                    public void a(boolean verify, int amount, String rewardName) {
                        // If this callback fires before the completion callback, the reward waits
                        // for that callback.
                        XgzzUtils.log(1, TAG, "RewardVideo onRewardVerify "+verify+" rewardName "+rewardName+" rewardNum "+amount);
                        // 仅在视频播放完成后发放奖励
                        if(videoCompleted) {
                            onRewarded(rewardName, amount);
                        } else {
                            rewardVerified = true;
                            verifiedRewardName = rewardName;
                            verifiedRewardAmount = amount;
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        XgzzUtils.log(1, TAG, "RewardVideo onVideoComplete");
                        videoCompleted = true;
                        // Example: verify arrives with amount 10 and name coin while
                        // videoCompleted is false, so both are stored; when this callback fires
                        // the flag is true, it is cleared, and onRewarded("coin", 10) runs once. A
                        // second completion finds the flag false and pays nothing.
                        if(rewardVerified) {
                            rewardVerified = false;
                            onRewarded(verifiedRewardName, verifiedRewardAmount);
                        }
                    }

                    @Override
                    public void z() {
                        XgzzUtils.log(1, TAG, "RewardVideo onAdShow");
                        onShowed();
                    }

                });


                // Download progress callbacks only log; none of them changes controller state.
                rewardVideoAd.a(new p() {

                    @Override
                    public void C() {
                        XgzzUtils.log(1, TAG, "RewardVideo DownloadListener onIdle");
                    }

                    @Override
                    public void a(long l, long l1, String filename, String appName) {
                        XgzzUtils.log(1, TAG, "RewardVideo DownloadListener onDownloadActive");
                    }

                    @Override
                    public void b(long l, long l1, String filename, String appName) {
                        XgzzUtils.log(1, TAG, "RewardVideo DownloadListener onDownloadFailed");
                    }

                    @Override
                    public void c(long l, long l1, String filename, String appName) {
                        XgzzUtils.log(1, TAG, "RewardVideo DownloadListener onDownloadPaused");
                    }

                    @Override
                    public void a(long l, String filename, String appName) {
                        XgzzUtils.log(1, TAG, "RewardVideo DownloadListener onDownloadFinished");
                    }

                    @Override
                    public void c(String filename, String appName) {
                        XgzzUtils.log(1, TAG, "RewardVideo DownloadListener onInstalled");
                    }

                });
                // A show requested before the ad arrived is replayed with the inherited
                // activity and container that loadAndShow stored.
                if(showing) {
                    show(getActivity(), getContainer());
                }
            }

        });


        // Reported once the request is handed to the SDK; the method returns true whether or not
        // the ad later loads.
        onRequest();
        return true;
    }



}
