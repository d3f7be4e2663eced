/*
 * Groups the ad controllers of several ad networks behind one placement (an ad type plus a key),
 * decides which controller to load, moves to the next controller when one fails, and passes
 * controller events on to one AdvertCallback. Controllers are built by addController, each with
 * this placement as its listener, so their onLoaded, onShowed, onError, onClicked, onClosed and
 * onRewarded calls come back here. A request goes loadAndShow, then loadInternal, then
 * canLoadAndShow, then getCurrentShowIndex, then the chosen controller. An error goes onError,
 * then loadNext, and a posted load of the following controller. All of these share loadState (1
 * pending, 2 loaded, -1 failed) and retryCount, and onShowed stores the shown index in preferences
 * for rotation.
 */
package ads.placement;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import ads.placement.admob.AdmobBannerController;
import ads.placement.admob.AdmobInterstitialController;
import ads.tt.TtBannerController;
import ads.tt.TtInterstitialController;
import ads.tt.TtRewardVideoController;
import ads.tt.TtSplashController;
import ads.vivo.VivoBannerController;
import ads.vivo.VivoInterController;
import ads.vivo.VivoRewardVideoController;
import ads.vivo.VivoSplashController;
import gdt.GdtBannerController;
import gdt.GdtInterstitialController;
import gdt.GdtRewardVideoController;
import gdt.GdtSplashController;

import app.sdk.XgzzManager;
import app.sdk.XgzzUtils;

import java.util.ArrayList;

/**
 * Registered as the listener of every controller it creates, so each controller's events arrive
 * through the listener methods below.
 */
public class AdvertPlacement implements AdvertControllerListener {
    private boolean enabled;
    private int adType;
    private ArrayList<AdvertBaseController> controllers;
    private AdvertCallback listener;
    /**
     * Minimum app run count before any request is allowed; 0 or below turns the check off.
     */
    private int validLaunchTimes;
    private int showType;
    /**
     * Starts at 0, so isLoaded is false until a controller reports a load or a show.
     */
    private int loadState;
    private String placementKey;
    /**
     * Number of hand-offs to another controller since the last load or close, limited by the
     * controller count in loadNext.
     */
    private int retryCount;
    /**
     * The fields from activity down to fullScreen pass values from loadNext to the posted
     * runnable, which clears activity and container after use.
     */
    private Activity activity;
    private ViewGroup container;
    private boolean fullScreen;
    private Handler handler;
    private boolean testMode;

    protected AdvertPlacement(int type, String key, int show_type, int validTimes, boolean isEnabled, boolean isTestMode){
        adType = type;
        placementKey = key;
        showType = show_type;
        validLaunchTimes = validTimes;
        // The Handler binds to the looper of the constructing thread, so the placement must be
        // built on a thread that has one, and posted loads run there.
        handler = new Handler();
        controllers = new ArrayList<>();
        enabled = isEnabled;
        testMode = isTestMode;
    }

    /**
     * Mode 0 or an unknown mode always gives 0. Example in mode 1 with 3 controllers: a stored 2
     * wraps to 0, and a stored 1 gives 2.
     */
    private int getCurrentShowIndex(){
        int index = 0;
        // 1: rotate after the last shown controller, 2: pick one at random
        switch (showType)
        {
            case 1:
                index = XgzzUtils.getPrefInt(XgzzManager.getContext(), "last_show_index_" + placementKey);
                // A stored index outside the list, as after the controller list has shrunk,
                // restarts at the first controller.
                if(index < 0 || index >= controllers.size()){
                    index = 0;
                } else {
                    index = nextIndex(index);
                }
                break;

            case 2:
                // Math.random is below 1, so the truncated product lies in 0 to size-1.
                index = (int)(Math.random() * controllers.size());
                break;

            case 0:
            default:
                break;
        }
        XgzzUtils.log(1, "AdvertPlacement", "getCurrentShowIndexByShowType type " + showType + " index " + index);
        return index;
    }

    // Hands the request on to the controller after the failed one
    private boolean loadNext(final AdvertBaseController controller){
        int count = controllers.size();
        // With 3 controllers the first two errors give retryCount 1 and 2 and a hand-off, and the
        // third reaches 3, resets to 0 and returns false so onError reports the failure.
        retryCount++;
        if(retryCount >= count){
            XgzzUtils.log(Log.DEBUG, "AdvertPlacement", "loadnext retry enough time " + retryCount);
            retryCount = 0;
            return false;
        }
        int index = indexOf(controller);
        if(index < 0){
            XgzzUtils.log(Log.DEBUG, "AdvertPlacement", "loadnext retry can not find related controller");
            return false;
        }
        // A failure at the last index wraps to index 0.
        index = index + 1;
        if(index >= count){
            index = 0;
        }
        final AdvertBaseController next = controllers.get(index);
        activity = controller.getActivity();
        container = controller.getContainer();
        // Whether the failed controller was set to show decides whether the next one only loads or
        // also shows.
        fullScreen = controller.isShowing();
        // Posting runs the next load after the failing controller's error callback has returned,
        // not inside it.
        handler.post(
                new Runnable() {

                    @Override
                    public void run() {
                        if(fullScreen) {
                            next.loadAndShow(activity, container);
                        } else {
                            next.load(activity, container);
                        }
                        activity = null;
                        container = null;
                    }
                }
        );
        return true;
    }

    public boolean isLoaded(){
        boolean ret = false;

        if(controllers.size() <= 0){
            XgzzUtils.log(Log.DEBUG, "AdvertPlacement", "isLoaded no controller ");
            return ret;
        }

        // onLoaded and onShowed set state 2. After a final error it is -1, and while a request is
        // pending it is 1.
        if(loadState != 2){
            XgzzUtils.log(Log.DEBUG, "AdvertPlacement", "isLoaded with state " + loadState + " is not loaded");
            return ret;
        }
        // After a successful load, the answer is true when any controller holds a loaded ad.
        for (AdvertBaseController controller : controllers){
            ret |= controller.isLoaded();
        }
        return ret;
    }

    public boolean showAll(){
        if(!isLoaded()){
            XgzzUtils.log(Log.DEBUG, "AdvertPlacement", "AdvertPlacement show isLoaded false");
            return false;
        }
        // Every controller is asked to show with its own activity and container, and their results
        // are ignored, so true only means the placement counted as loaded.
        for (AdvertBaseController controller : controllers){
            controller.show(controller.getActivity(), controller.getContainer());
        }
        return true;
    }

    @Override
    public void onClicked(AdvertBaseController controller) {
        if (listener != null) {
            listener.onAdClicked(adType, placementKey);
        }
    }

    public void addController(String source, String id, int reloadNum, int cacheTime){
        AdvertManager advertManager = AdvertManager.getInstance();

        // Blank input, an unknown source, an unsupported type or a network whose app id is not set
        // up adds nothing and only logs.
        if(XgzzUtils.isBlank(source) || XgzzUtils.isBlank(id))
        {
            XgzzUtils.log(Log.DEBUG, "AdvertPlacement", "addAdvertController param invalid");
            return;
        }

        // A null vendor app id means that network has not been set up in AdvertManager.
        if(advertManager.getVendorAppId(source) == null){
            XgzzUtils.log(Log.DEBUG, "AdvertPlacement", "addAdvertController not init");
            return;
        }

        AdvertBaseController item = null;
        if(source.equals("vivo")){
            // Type 1 is a splash controller, 2 a banner, 3 an interstitial and 5 a reward video;
            // Admob only takes 2 and 3.
            switch (adType){
                case 1:
                    // Every controller gets the manager's app id and key, this placement's test
                    // flag and this placement as listener.
                    item = new VivoSplashController(advertManager.getAppId(), advertManager.getAppKey(), id, reloadNum, cacheTime, testMode, this);
                    break;

                case 2:
                    item = new VivoBannerController(advertManager.getAppId(), advertManager.getAppKey(), id, reloadNum, cacheTime, testMode, this);
                    break;

                case 3:
                    item = new VivoInterController(advertManager.getAppId(), advertManager.getAppKey(), id, reloadNum, cacheTime, testMode, this);
                    break;

                case 5:
                    item = new VivoRewardVideoController(advertManager.getAppId(), advertManager.getAppKey(), id, reloadNum, cacheTime, testMode, this);
                    break;

                default:
                    XgzzUtils.log(Log.DEBUG, "AdvertPlacement", "addAdvertController vivo unknow type " + adType);
                    return;
            }
        }else if(source.equals("TT")){
            switch (adType){
                case 1:
                    item = new TtSplashController(advertManager.getAppId(), advertManager.getAppKey(), id, reloadNum, cacheTime, testMode, this);
                    break;

                case 2:
                    item = new TtBannerController(advertManager.getAppId(), advertManager.getAppKey(), id, reloadNum, cacheTime, testMode, this);
                    break;

                case 3:
                    item = new TtInterstitialController(advertManager.getAppId(), advertManager.getAppKey(), id, reloadNum, cacheTime, testMode, this);
                    break;

                case 5:
                    item = new TtRewardVideoController(advertManager.getAppId(), advertManager.getAppKey(), id, reloadNum, cacheTime, testMode, this);
                    break;

                default:
                    XgzzUtils.log(Log.DEBUG, "AdvertPlacement", "addAdvertController TT unknow type " + adType);
                    return;
            }
        } else if(source.equals("GDT")){
            switch (adType){
                case 1:
                    item = new GdtSplashController(advertManager.getAppId(), advertManager.getAppKey(), id, reloadNum, cacheTime, testMode, this);
                    break;

                case 2:
                    item = new GdtBannerController(advertManager.getAppId(), advertManager.getAppKey(), id, reloadNum, cacheTime, testMode, this);
                    break;

                case 3:
                    item = new GdtInterstitialController(advertManager.getAppId(), advertManager.getAppKey(), id, reloadNum, cacheTime, testMode, this);
                    break;

                case 5:
                    item = new GdtRewardVideoController(advertManager.getAppId(), advertManager.getAppKey(), id, reloadNum, cacheTime, testMode, this);
                    break;

                default:
                    XgzzUtils.log(Log.DEBUG, "AdvertPlacement", "addAdvertController GDT unknow type " + adType);
                    return;
            }
        } else if(source.equals("Admob")){
            switch (adType){
                case 2:
                    item = new AdmobBannerController(advertManager.getAppId(), advertManager.getAppKey(), id, reloadNum, cacheTime, testMode, this);
                    break;

                case 3:
                    item = new AdmobInterstitialController(advertManager.getAppId(), advertManager.getAppKey(), id, reloadNum, cacheTime, testMode, this);
                    break;

                default:
                    XgzzUtils.log(Log.DEBUG, "AdvertPlacement", "addAdvertController TT unknow type " + adType);
                    return;
            }
        } else {
            XgzzUtils.log(Log.DEBUG, "AdvertPlacement", "addAdvertController unknow source " + source);
            return;
        }
        controllers.add(item);
    }

    public int getValidLaunchTimes(){
        return validLaunchTimes;
    }

    /**
     * Compares by isSameAd rather than by reference and returns the first match, or -1 when none
     * matches.
     */
    private int indexOf(AdvertBaseController controller){
        int count = controllers.size();
        int ret = -1;
        for(int i=0; i<count; i++){
            AdvertBaseController item = controllers.get(i);
            if(item.isSameAd(controller)){
                ret = i;
                break;
            }
        }
        return ret;
    }

    @Override
    public void onClosed(AdvertBaseController controller) {
        // Resetting here gives the next request a full round of hand-offs.
        retryCount = 0;
        if (listener != null) {
            listener.onAdFinished(adType, placementKey);
        }
    }

    @Override
    public void onShowed(AdvertBaseController controller) {
        // A cached ad is shown without a load, so no request is pending any more.
        loadState = 2;
        if (listener != null) {
            listener.onAdShowed(adType, placementKey);
        }
        int index = indexOf(controller);
        if(index >= 0){
            // Stored per placement key, so mode 1 rotation continues after the one that was shown
            // last, even after a restart.
            XgzzUtils.putPrefInt(XgzzManager.getContext(), "last_show_index_" + placementKey, index);
        }
    }

    private int nextIndex(int index){
        int ret;
        int count = controllers.size();
        ret = index + 1;
        if(ret >= count){
            ret = 0;
        }
        return ret;
    }

    public boolean canLoadAndShow(){

        if (!enabled){
            XgzzUtils.log(Log.DEBUG, "AdvertPlacement", "AdvertPlacement loadAndShow with ifShow false");
            return false;
        }

        // With validLaunchTimes 3, app runs 1 and 2 are refused and run 3 onward passes.
        if(validLaunchTimes > 0 && XgzzUtils.getAppRunCount() < validLaunchTimes){
            XgzzUtils.log(Log.WARN, "AdvertPlacement", "AdvertPlacement loadAndShow with invalid launch time, validtime " + validLaunchTimes + " launchtimes " + XgzzUtils.getAppRunCount());
            return false;
        }

        if(controllers.size() <= 0){
            XgzzUtils.log(Log.DEBUG, "AdvertPlacement", "load no controller ");
            return false;
        }
        return true;
    }

    private boolean loadInternal(Activity act, ViewGroup viewGroup, AdvertCallback callback, boolean enableShow){
        boolean ret = false;

        if (!canLoadAndShow())
            return false;

        // The callback is replaced on every call, even while a load is pending, so events go to
        // the latest caller.
        listener = callback;
        // A pending request is not repeated; the caller gets true and waits for the same events.
        if(loadState == 1) {
            XgzzUtils.log(1, "AdvertPlacement", "loading...");
            return true;
        }

        // Showing asks only the one chosen controller; a plain load asks all controllers and
        // succeeds if any accepts.
        if(enableShow){
            int index = getCurrentShowIndex();
            XgzzUtils.log(1, "AdvertPlacement", "load and show get index " + index);

            AdvertBaseController controller = controllers.get(index);
            ret = controller.loadAndShow(act, viewGroup);
        }else {
            for (AdvertBaseController controller : controllers){
                ret |= controller.load(act, viewGroup);
            }
        }
        // State 1 is set only when a controller accepted the request, so a refused request leaves
        // the old state.
        if(ret){
            loadState = 1;
        }
        return ret;
    }

    public boolean loadAndShow(Activity act, ViewGroup viewGroup, AdvertCallback callback){
        return loadInternal(act, viewGroup, callback, true);
    }

    @Override
    public void onLoaded(AdvertBaseController controller) {
        loadState = 2;
        // A load success ends the hand-off round, so a later error starts counting again from
        // zero.
        retryCount = 0;
        if (listener != null) {
            listener.onAdLoaded(adType, placementKey);
        }
    }

    @Override
    public void onRewarded(AdvertBaseController controller, String rewardType, int rewardNumber) {
        if (listener != null) {
            listener.onAdRewarded(adType, placementKey, rewardType, rewardNumber);
        }
    }

    @Override
    public void onError(AdvertBaseController controller, String error) {
        // While a hand-off is started, the listener hears nothing; only the last error, after
        // every controller has been tried or the controller is not found, reaches onAdError.
        boolean retry = loadNext(controller);
        if(!retry) {
            loadState = -1;
            if (listener != null) {
                listener.onAdError(adType, placementKey, error);
            }
        }
    }
}
