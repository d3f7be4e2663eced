/*
 * Drives a rewarded video in two stages that share state: load creates a loader from the report id
 * and starts it with b(), and the listener later hands over a ready ad that is kept in
 * readyRewardAd. show needs that ready ad; it calls a() on the loader and then a(activity) on the
 * ad. Failure callbacks for request limit, frequency, network, video and load all end in onError,
 * two close callbacks end in onFinished, and completion pays a fixed reward. close clears both
 * references.
 */
package ads.vivo;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.sdk.XgzzUtils;
import ads.placement.AdvertBaseController;
import ads.placement.AdvertControllerListener;

public class VivoRewardVideoController extends AdvertBaseController {
    private static final String TAG = "VivoInterController";

    /**
     * The loader is created in load; the ready ad arrives in the listener. show calls methods on
     * both.
     */
    private b.m.c.q.b_2 rewardVideoLoader;
    private b.m.a.x.c_2 readyRewardAd;

    public VivoRewardVideoController(String appId, String appKey, String adId, int reloadNum, int cacheTime, boolean testMode, AdvertControllerListener listener) {
        super(appId, appKey, adId, reloadNum, cacheTime, testMode, listener);
        type = 5;
        source = "vivo";
        adName = "VivoInterController";
        this.backupAdId = adId;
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
        if (!super.show(activity, container)) return false;
        // The loader's a() is called before a(activity) on the ready ad.
        if (readyRewardAd != null) {
            rewardVideoLoader.a();
            readyRewardAd.a(activity);
        } else {
            XgzzUtils.log(3, TAG, "RewardVideo show no ad");
            return false;
        }
        return true;
    }



    @Override
    public boolean close() {
        if (!super.close()) return false;
        // Both references are dropped together, so show logs "show no ad" and returns false until
        // the next load delivers an ad.
        rewardVideoLoader = null;
        readyRewardAd = null;
        return true;
    }




    @Override
    public boolean load(Activity activity, ViewGroup container) {
        if(!super.load(activity, container)) return false;
        if(loadState==1) {
            return true;
        }
        loadState = 1;

        // 开启硬件加速
        Window window = activity.getWindow();
        // The flag is set on the activity's whole window and stays there after the ad ends.
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);


        b.m.a.x.b_2 adListener = new b.m.a.x.b_2() {

            @Override
            public void a() {
                // Ends the request like a frequency refusal.
                XgzzUtils.log(1, TAG, "RewardVideo onRequestLimit");
                onError("onRequestLimit");
            }

            @Override
            public void a(b.m.a.x.c_2 rewardAd) {
                // Assigned before onLoaded and the replayed show, which returns false while
                // readyRewardAd is null.
                readyRewardAd = rewardAd;
                XgzzUtils.log(1, TAG, "RewardVideo onAdReady");
                onLoaded();
                if(showing) {
                    show(getActivity(), getContainer());
                }
            }

            @Override
            public void b() {
                XgzzUtils.log(3, TAG, "RewardVideo onFrequency");
                // A frequency refusal ends the request through onError with a fixed message.
                onError("onFrequency");
            }

            @Override
            public void c() {
                XgzzUtils.log(1, TAG, "RewardVideo onVideoCloseAfterComplete");
                // Both this callback and a(int) end the placement through onFinished with their
                // own reason text.
                onFinished("onVideoCloseAfterComplete");
            }

            @Override
            public void d() {
                XgzzUtils.log(1, TAG, "RewardVideo onVideoCompletion");
                // The reward is always sent with an empty name and amount 0, unlike the TT
                // controller, which passes the SDK's name and amount on.
                onRewarded("", 0);
            }

            @Override
            public void onVideoStart() {
                XgzzUtils.log(1, TAG, "RewardVideo onVideoStart");
                onShowed();
            }

            @Override
            public void b(String err) {
                XgzzUtils.log(3, TAG, "RewardVideo onNetError " + err);
                // Only network errors get a prefix: a message m reaches onError as "onNetError m",
                // while video and load failures pass m unchanged.
                onError("onNetError " + err);
            }

            @Override
            public void c(String err) {
                XgzzUtils.log(3, TAG, "RewardVideo onVideoError "+err);
                onError(err);
            }

            @Override
            public void a(String err) {
                XgzzUtils.log(3, TAG, "RewardVideo onAdFailed "+err);
                onError(err);
            }

            @Override
            public void a(int event) {
                XgzzUtils.log(1, TAG, "RewardVideo onVideoClose");
                onFinished("onVideoClose");
            }

        };

        b.m.c.q.a_2.a_3 builder = new b.m.c.q.a_2.a_3(getReportId());
        rewardVideoLoader = new b.m.c.q.b_2(activity, builder.a(), adListener);
        // b() starts the request on the new loader, after which onRequest is reported and true
        // returned.
        rewardVideoLoader.b();

        onRequest();

        return true;
    }


}
