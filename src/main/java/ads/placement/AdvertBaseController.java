/*
 * Holds the shared state and lifecycle of one ad unit. load, loadAndShow and show each remember
 * the latest non-null activity and container. isLoaded decides readiness from loadState and, for
 * interstitial and reward video types, also from cache age, queueing a reload on the main thread
 * when the ad is not ready. The protected on* hooks update state or counters, forward the event to
 * the AdvertControllerListener if one is set, and report a statistics event tagged with the report
 * id and a source-plus-type track name. onLoaded resets showCount and stamps loadTime, which
 * isLoaded and onShowed later use to decide when to reload.
 */
package ads.placement;

import android.app.Activity;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Display;
import android.view.ViewGroup;

import app.sdk.XgzzReport;
import app.sdk.XgzzUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

//广告组件基类
public class AdvertBaseController {
    /**
     * Receives every lifecycle event; when null, the hooks only log and report.
     */
    protected AdvertControllerListener	listener;
    /**
     * Type code as mapped by AdvertManager.typeToName: 1 Splash, 2 Banner, 3 Interstitial, 5
     * RewardVideo; only 3 and 5 get cache-expiry and show-count reloads.
     */
    protected int    type;
    protected String source;
    protected String codeId;
    protected String appId;

    //上报用的广告id，useBackupId为true时上报backupAdId
    protected String adId;
    /**
     * Reported instead of adId whenever useBackupId is true.
     */
    protected String backupAdId;
    protected boolean useBackupId;

    protected Date   loadTime;        //加载时间
    protected int    showCount;       //展示次数
    protected String adName;          //广告名称
    protected boolean showing;        //是否显示中

    /**
     * Only 2 counts as loaded in isLoaded; onLoaded sets 2 and onError sets -1, and any other
     * value, including the initial 0, reads as not loaded.
     */
    protected int loadState;          //2-加载成功 -1-加载失败

    protected ViewGroup container;
    protected Activity  activity;

    /**
     * Zero or less disables the expiry check in isLoaded.
     */
    protected int cacheTime;            //加载缓存有效时间-秒
    /**
     * Zero or less disables the show-count reload in onShowed.
     */
    protected int validShowTime;        //有效展示次数，需要重新加载

    /**
     * Bound to the main looper so postReload runs load on the UI thread, even when isLoaded is
     * called from another thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Event key for reports; for example, source "abc" with type 3 gives "abc-Interstitial", and
     * an unknown type gives "abc-UnknowType".
     */
    private String getTrackName() {
        return source + "-" + AdvertManager.typeToName(type);
    }
    private String getAdName() {
        return adName;
    }
    /**
     * Defers the reload instead of calling load inline, so isLoaded can return false first;
     * activity is read when the task runs, so a close() in between makes it do nothing.
     */
    private void postReload() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    load(activity, container);
                }
            }
        });
    }

    //reloadNum 有效展示次数，大于0时展示次数达到后重新加载
    protected AdvertBaseController(String appId, String codeId, String adId,
                                   int reloadNum, int cacheTime, boolean useBackupId,
                                   AdvertControllerListener listener) {
        // reloadNum is stored as validShowTime, while type, source and adName keep their default
        // values here.
        this.appId = appId;
        this.codeId = codeId;
        this.adId = adId;

        this.cacheTime = cacheTime;
        this.validShowTime = reloadNum;
        this.useBackupId = useBackupId;
        this.listener = listener;
    }

    /**
     * Base load only logs and stores the arguments, keeping the earlier activity or container when
     * given null, and always returns true; it does not request an ad or change loadState.
     */
    public boolean load(Activity activity, ViewGroup container) {
        XgzzUtils.log(1, "AdvertBaseController",
                getAdName() + " type " + type + " source " + source + " load called");

        if (activity != null) {
            this.activity = activity;
        }

        if (container != null) {
            this.container = container;
        }

        return true;
    }
    /**
     * For interstitial and reward video, shows at once if isLoaded passes and loads otherwise;
     * every other type always goes to load. show and load receive the passed arguments, which may
     * be null, while the fields keep the last non-null values.
     */
    public boolean loadAndShow(Activity activity, ViewGroup container) {
        XgzzUtils.log(1, "AdvertBaseController",
                getAdName() + " type " + type + " source " + source + " loadandshow called");

        if (activity != null) {
            this.activity = activity;
        }
        if (container != null) {
            this.container = container;
        }

        // showing is cleared again by onShowed, onFinished or onError.
        showing = true;

        //插屏或激励视频
        if (type == 3 || type == 5) {
            if(isLoaded()) {
                return show(activity, container);
            } else {
                return load(activity, container);
            }
        } else {
            return load(activity, container);
        }


    }
    /**
     * Base show displays nothing; it records the arguments and returns the result of isLoaded,
     * which for types 3 and 5 may queue a reload.
     */
    public boolean show(Activity activity, ViewGroup container) {
        XgzzUtils.log(1, "AdvertBaseController",
                getAdName() + " type " + type + " source " + source + " show called");

        if (activity != null) {
            this.activity = activity;
        }

        if (container != null) {
            this.container = container;
        }



        if (!isLoaded()) {
            return false;
        }

        return true;
    }
    /**
     * Counts a completed show, clears showing, notifies and reports onAdShow. For types 3 and 5 it
     * reloads once showCount reaches validShowTime: with validShowTime 3, the third call gives
     * showCount 3 and triggers load, and the next onLoaded resets showCount to 0.
     */
    protected void onShowed() {
        XgzzUtils.log(1, "AdvertBaseController",
                getAdName() + " type " + type + " source " + source+ " baseOnShowed showTimes " + (showCount + 1) + " validShowtime " + validShowTime);
        showCount++;
        showing = false;

        if (listener != null) {
            listener.onShowed(this);
        }

        HashMap<String, String> statisticMap = new HashMap<String, String>();
        statisticMap.put("ad-id", getReportId());
        statisticMap.put("event-name", "onAdShow");
        XgzzReport.reportEvent(activity, getTrackName(), statisticMap, "umeng");

        if (type == 3 || type == 5) {
            //到达有效展示次数就重新加载
            if (validShowTime > 0 && validShowTime <= showCount) {
                XgzzUtils.log(1, "AdvertBaseController",
                        getAdName() + " type " + type + " source " + source + " showDate touch, reload");
                load(activity, container);
            }
        }
    }

    /**
     * Drops the activity and container references, so pending postReload tasks skip loading and
     * later reports receive a null activity.
     */
    public boolean close() {
        XgzzUtils.log(1, "AdvertBaseController",
                getAdName() + " type " + type + " source " + source + " close called");

        activity = null;
        container = null;

        return true;
    }

    protected Activity getActivity() {
        return activity;
    }
    protected ViewGroup getContainer() { return container; }
    /**
     * Every statistics report and the error log use this id.
     */
    protected String getReportId() {
        if (useBackupId) {
            return backupAdId;
        }else{
            return adId;
        }
    }
    protected boolean isShowing() {
        return showing;
    }

    /**
     * Not a pure query: for types 3 and 5, a not-loaded state or an expired cache posts a reload
     * before returning false, while other types only check loadState.
     */
    public boolean isLoaded() {
        XgzzUtils.log(1, "AdvertBaseController",
                getAdName() + " type " + type + " source " + source + " isload called");
        if (type == 3 || type == 5) {
            //插屏、视频未加载或缓存时间过期时重新加载
            if (loadState != 2)
            {
                XgzzUtils.log(1, "AdvertBaseController",
                        getAdName() + " type " + type + " source " + source + " isload called state is not loaded " + loadState);
                postReload();
                return false;
            }

            // Age is measured in whole seconds because of integer division. For example, cacheTime
            // 1800 with a load 1900 s ago gives leftTime -100 and triggers a reload; at exactly
            // 1800 s leftTime is 0 and the ad still counts as loaded.
            if (cacheTime > 0 && loadTime != null) {
                long spendTime = ((new Date()).getTime() - loadTime.getTime()) / 1000;
                long leftTime = cacheTime - spendTime;
                if (leftTime < 0) {
                    XgzzUtils.log(3, "AdvertBaseController",
                            "adver isLoaded " + getAdName() + " type " + type + " source " + source + " CacheTime touch, reload");
                    postReload();
                    return false;
                }
            }
        }else{
            if (loadState != 2) {
                XgzzUtils.log(1, "AdvertBaseController",
                        getAdName() + " type " + type + " source " + source + " isload called state is not loaded " + loadState);
                return false;
            }

        }

        return true;
    }

    /**
     * Matches on type, source and adId only, ignoring codeId and backupAdId; this object's source
     * and adId must be non-null.
     */
    public boolean isSameAd(AdvertBaseController other) {
        return  type == other.type && source.equals(other.source) && adId.equals(other.adId);
    }

    /**
     * Only logs and reports a request event; loadState is not touched.
     */
    protected void onRequest() {
        XgzzUtils.log(1, "AdvertBaseController",
                getAdName() + " type " + type + " source " + source + " baseOnRequest");

        HashMap<String, String> statisticMap = new HashMap<String, String>();
        statisticMap.put("ad-id",  getReportId());
        statisticMap.put("event-name", "request");
        XgzzReport.reportEvent(activity, getTrackName(), statisticMap, "umeng");
    }

    /**
     * Picks the candidate image size whose width/height ratio is closest to the screen's. A
     * 1080x2340 portrait screen (about 0.46) is nearest 1080x1920 (0.5625), while a 2340x1080
     * landscape screen (about 2.17) is nearest 1280x755 (about 1.70). With no activity or a zero
     * dimension it falls back to the first size.
     */
    protected Size chooseBestSize(Activity activity){
        ArrayList<Size> imageAdSize = new ArrayList<Size>();
        imageAdSize.add(new Size(1080, 1920));
        imageAdSize.add(new Size(1242, 1863));
        imageAdSize.add(new Size(1200, 1600));
        imageAdSize.add(new Size(1280, 1530));
        imageAdSize.add(new Size(1280, 755));
        int width = 0;
        int height = 0;
        float whScale = 0.0f;

        if(activity != null) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point outPoint = new Point();
            display.getSize(outPoint);
            width = outPoint.x;
            height = outPoint.y;
            whScale = width / (float)height;
        }

        if (width > 0 && height > 0) {
            // Only a ratio gap below 10 can be chosen, and ties keep the earlier entry because the
            // comparison is strict; if no gap is below 10 the result stays null.
            float lastdiff = 10;
            Size bestsize = null;
            for (int i = 0; i < imageAdSize.size(); i++) {
                Size size = imageAdSize.get(i);
                float imagescale = size.getWidth() / (float)size.getHeight();
                float diff = Math.abs(whScale - imagescale);
                if (lastdiff > diff) {
                    lastdiff = diff;
                    bestsize = size;
                }
            }
            return bestsize;
        }else{
            return imageAdSize.get(0);
        }
    }

    /**
     * Success hook: stamps loadTime for the cache check, resets showCount for the show-count
     * reload, and sets loadState to 2 before notifying, so a listener that calls isLoaded sees the
     * ad as ready.
     */
    protected void onLoaded() {
        XgzzUtils.log(1, "AdvertBaseController",
                getAdName() + " type " + type + " source " + source + " baseOnLoaded ");

        loadTime = new Date();
        showCount = 0;
        loadState = 2;

        if (listener != null) {
            listener.onLoaded(this);
        }

        HashMap<String, String> statisticMap = new HashMap<String, String>();
        statisticMap.put("ad-id", getReportId());
        statisticMap.put("event-name", "onAdReady");
        XgzzReport.reportEvent(activity, getTrackName(), statisticMap, "umeng");
    }
    /**
     * Close hook: the listener hears onClosed, and an optional message becomes event-value in the
     * onAdClosed report. loadState and showCount stay as they are.
     */
    protected void onFinished(String msg) {
        XgzzUtils.log(1, "AdvertBaseController",
                getAdName() + " type " + type + " source " + source + " baseOnFinish " + msg);

        if (listener != null) {
            listener.onClosed(this);
        }
        showing = false;

        HashMap<String, String> statisticMap = new HashMap<String, String>();
        statisticMap.put("ad-id", getReportId());
        statisticMap.put("event-name", "onAdClosed");
        if (msg != null) {
            statisticMap.put("event-value", msg);
        }
        XgzzReport.reportEvent(activity, getTrackName(), statisticMap, "umeng");
    }
    /**
     * Failure hook: sets loadState to -1, so isLoaded fails and, for types 3 and 5, queues a
     * reload on its next call. The log line calls AdvertManager.getInstance(), so the manager must
     * already have been initialised.
     */
    protected void onError(String msg) {
        XgzzUtils.log(3, "AdvertBaseController",
                getAdName() + " type " + type + " source " + source + " baseOnError " + msg
                        + " appid " + AdvertManager.getInstance().getVendorAppId(source)
                        + " posid " + getReportId());

        loadState = -1;

        if (listener != null) {
            listener.onError(this, msg);
        }
        showing = false;

        HashMap<String, String> statisticMap = new HashMap<String, String>();
        statisticMap.put("ad-id", getReportId());
        statisticMap.put("event-name", "onAdFailed");
        if (msg != null) {
            statisticMap.put("event-value", msg);
        }
        XgzzReport.reportEvent(activity, getTrackName(), statisticMap, "umeng");
    }
    /**
     * Click hook; showing and loadState are left unchanged.
     */
    protected void onClicked() {
        XgzzUtils.log(1, "AdvertBaseController",
                getAdName() + " type " + type + " source " + source + " baseOnClicked ");

        if (listener != null) {
            listener.onClicked(this);
        }

        HashMap<String, String> statisticMap = new HashMap<String, String>();
        statisticMap.put("ad-id", getReportId());
        statisticMap.put("event-name", "onAdClick");
        XgzzReport.reportEvent(activity, getTrackName(), statisticMap, "umeng");
    }
    /**
     * Forwards the reward name and amount to the listener; the report carries only the event name
     * and the id.
     */
    protected void onRewarded(String rewardName, int rewardAmount) {

        XgzzUtils.log(1, "AdvertBaseController",
                getAdName() + " type " + type + " source " + source + " baseOnRewarded ");

        if (listener != null) {
            listener.onRewarded(this, rewardName, rewardAmount);
        }

        HashMap<String, String> statisticMap = new HashMap<String, String>();
        statisticMap.put("ad-id", getReportId());
        statisticMap.put("event-name", "onAdRewarded");
        XgzzReport.reportEvent(activity, getTrackName(), statisticMap, "umeng");
    }
    /**
     * A non-null enforce value counts as closing the ad and is added to the report; with null,
     * only the report is sent.
     */
    protected void onDislike(String enforce) {

        XgzzUtils.log(1, "AdvertBaseController",
                getAdName() + " type " + type + " source " + source + " baseOnDislike " + enforce);

        if (enforce != null) {
            if (listener != null) {
                listener.onClosed(this);
            }
        }

        HashMap<String, String> statisticMap = new HashMap<String, String>();
        statisticMap.put("ad-id", getReportId());
        statisticMap.put("event-name", "onSelected dislike");
        if (enforce != null) {
            statisticMap.put("event-value", enforce);
        }
        XgzzReport.reportEvent(activity, getTrackName(), statisticMap, "umeng");
    }
}
