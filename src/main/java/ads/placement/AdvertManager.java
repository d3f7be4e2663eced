/*
 * A process-wide singleton that turns a JSON config into initialised ad vendors and named
 * placements. init creates it once and refreshes appId and appKey. initByConfig resets the vendor
 * map, moves any existing placements into a backup slot, initialises each listed vendor SDK and
 * records its app id, then builds placements and their controllers from placeList. Controllers
 * read vendor app ids and the static type names back from here, and the convenience methods look
 * up fixed placement names and delegate to AdvertPlacement. The smallest launch count across
 * placements gates which runtime permissions get requested.
 */
package ads.placement;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.ViewGroup;

import app.sdk.XgzzUtils;

import b.m.c.m.a_2;

import com.bytedance.sdk.openadsdk.j;
import com.bytedance.sdk.openadsdk.o;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdvertManager {
    /**
     * Created by init; getInstance returns null until then.
     */
    private static AdvertManager instance;

    private Context 			context;
    private String appId;
    private String appKey;
    /**
     * Maps each initialised vendor name to its app id; only names that initVendor recognises are
     * added.
     */
    private HashMap<String, String> vendors;
    /**
     * Keyed by placement name; createPlacement returns the existing entry when a name repeats.
     */
    private HashMap<String, AdvertPlacement> placements;

    /**
     * Holds the previous placements after a second initByConfig; once it is set, a further
     * initByConfig with placements present returns false.
     */
    private HashMap<String, AdvertPlacement> backupPlacements;
    private boolean				testMode;

    /**
     * Inverse of parseAdType for the four known codes; any other code yields "UnknowType".
     */
    public static String typeToName(int type) {
        String posName = "UnknowType";
        switch (type) {
            case 2:
                posName = "Banner";
                break;
            case 1:
                posName = "Splash";
                break;
            case 5:
                posName = "RewardVideo";
                break;
            case 3:
                posName = "Interstitial";
                break;
        }

        return posName;
    }

    /**
     * Keeps the application context rather than the given one, so the long-lived singleton does
     * not hold an activity.
     */
    private AdvertManager(Context context,String appId,String appKey, boolean isTestMode) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.appKey =appKey;
        this.testMode = isTestMode;
        vendors = new HashMap<String, String>();
        placements = new HashMap<String, AdvertPlacement>();
    }

    /**
     * Double-checked creation: the first call's context and test mode stick, and later calls only
     * overwrite appId and appKey when the new values are non-null.
     */
    static public AdvertManager init(Context context, String appId, String appKey, boolean isTestMode) {
        if (instance == null) {
            synchronized (AdvertManager.class) {
                if (instance == null) {
                    instance = new AdvertManager(context, appId, appKey, isTestMode);
                }
            }

        }

        //传入非空值时更新
        if (appId != null) {
            instance.appId = appId;
        }
        if (appKey != null) {
            instance.appKey = appKey;
        }

        return instance;
    }

    /**
     * Logs and returns null when init has not run yet.
     */
    static public AdvertManager getInstance() {
        if (instance == null) {
            Log.e("AdvertManager","getInstance return null");
        }
        return instance;
    }

    /**
     * Initialises one vendor SDK and records its app id. A blank name is rejected; an unknown name
     * only logs and is not added to vendors.
     */
    private void initVendor(String vendor, String appid) {
        if (XgzzUtils.isBlank(vendor)) {
            Log.e("AdvertManager", "initVendor error source " + vendor);
            return;
        }

        if(vendor.equals("vivo"))
        {
            b.m.c.p.b_2.a(testMode);
            //初始化vivo广告平台
            a_2 vivoInstance = a_2.c();
            // The cast relies on context holding the application context stored by the
            // constructor.
            vivoInstance.a((Application)context, appid);

            vendors.put("vivo", appid);

        } else if (vendor.equals("TT")) {
            j.b_2 builder = new j.b_2();
            builder.a(appid);
            builder.e(false);
            builder.b(appId);
            builder.a(1);
            builder.a(true);
            builder.b(true);
            builder.c(testMode);
            builder.a(4, 3);
            builder.d(false);

            o.b(context, builder.a());

            vendors.put("TT", appid);

        } else if (vendor.equals("GDT")) {

            // No SDK call is made for this vendor; only its app id is recorded.
            vendors.put("GDT", appid);

        } else if (vendor.equals("Admob")) {

            //admob初始化
            com.google.android.gms.ads.MobileAds.initialize(context, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
                    XgzzUtils.log(5, "AdvertManager", "initVendor admob complete");
                }
            });


            // Recorded straight away, without waiting for the asynchronous completion callback
            // above.
            vendors.put("Admob", appid);

        }else {
            XgzzUtils.log(3, "AdvertManager", "initVendor unknow adname " + vendor);
        }
    }

    /**
     * Unknown or empty strings, including a missing field read through optString, fall back to 1,
     * so they create a Splash placement.
     */
    private int parseAdType(String type) {

        int posType = -1;
        switch(type) {
            case "Banner":
                posType = 2;
                break;
            case "Interstitial":
                posType = 3;
                break;
            case "Splash":
                posType = 1;
                break;
            case "RewardVideo":
                posType = 5;
                break;
            default:
                posType = 1;
        }

        return  posType;
    }
    /**
     * Unknown or missing values fall back to 0, the priority mode.
     */
    private int parsePlayModel(String model) {
        int posModel = 0;
        switch(model) {
            case "Rotate":
                posModel = 1;        //轮播
                break;
            case "Priority":
                posModel = 0;        //优先级
                break;
            case "Random":
                posModel = 2;        //随机播
                break;
            default:
                posModel = 0;
        }

        return  posModel;
    }

    /**
     * Returns the smallest valid launch count over all placements, or -1 when there are none; for
     * example, counts 3, 0 and 5 give 0.
     */
    private int getMinLaunchTime() {
        int min = -1;
        for(Map.Entry<String, AdvertPlacement> entry : placements.entrySet()){
            AdvertPlacement pos = entry.getValue();
            if (min < 0 || min > pos.getValidLaunchTimes()) {
                min = pos.getValidLaunchTimes();
            }
        }

        return min;
    }

    /**
     * Adds per only if no equal string is already present, so repeated calls keep the list free of
     * duplicates.
     */
    private void addPermission(ArrayList<String> permissions,String per) {
        boolean found = false;
        for(String perlist : permissions) {
            if (perlist.equals(per)) {
                found = true;
                break;
            }
        }

        if (!found) {
            permissions.add(per);
        }
    }

    /**
     * Appends a vendor's runtime permissions to the caller's list, but only once the app has run
     * at least as many times as the smallest placement launch count. With a minimum of 3, run
     * counts 0 to 2 add nothing, and with no placements nothing is ever added.
     */
    public void addNeededPermissions(String source, ArrayList<String> sourcePermissions) {
        int minLaunchTime = getMinLaunchTime();
        if(minLaunchTime < 0) {
            XgzzUtils.log(1, "AdvertManager", "getNeededPermissionByAdSource launchtime lower then zero, maybe no placement in config");
            return;
        }

        if (XgzzUtils.getAppRunCount() < minLaunchTime ) {
            XgzzUtils.log(1, "AdvertManager", "getNeededPermissionByAdSource launchtime lower then min valid launch time");
            return;
        }

        // Each of the three handled vendors asks for the same two permissions, and only on API 23
        // or later, where they must be granted at run time; any other name adds nothing.
        if(source.equals("vivo"))
        {
            if (Build.VERSION.SDK_INT >= 23) {
                addPermission(sourcePermissions, Manifest.permission.READ_PHONE_STATE);
                addPermission(sourcePermissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        else if(source.equals("GDT"))
        {
            if (Build.VERSION.SDK_INT >= 23) {
                addPermission(sourcePermissions, Manifest.permission.READ_PHONE_STATE);
                addPermission(sourcePermissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } else if (source.equals("TT")) {
            if (Build.VERSION.SDK_INT >= 23) {
                addPermission(sourcePermissions, Manifest.permission.READ_PHONE_STATE);
                addPermission(sourcePermissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    public String getAppId() {
        return appId;
    }
    public String getAppKey() {
        return appKey;
    }

    /**
     * Returns the live key set of the current map; initByConfig later swaps in a new map.
     */
    public Set<String> getVendorNames() {
        return vendors.keySet();
    }
    /**
     * Returns null for a vendor that was not initialised.
     */
    public String getVendorAppId(String vendor) {
        return vendors.get(vendor);
    }
    /**
     * Returns null for a blank name or for one never created through createPlacement.
     */
    public AdvertPlacement getPlacement(String name) {
        if (XgzzUtils.isBlank(name)) {
            XgzzUtils.log(3, "AdvertManager", "createPlacement param error ");
            return null;
        }

        return placements.get(name);
    }

    /**
     * Idempotent per name: an existing placement is returned unchanged and the new type, mode,
     * launch time and show flag are ignored. Test mode always comes from the manager.
     */
    public AdvertPlacement createPlacement(int type, String name, int playModel, int launchTime, boolean show) {
        if (XgzzUtils.isBlank(name)) {
            XgzzUtils.log(3, "AdvertManager", "createPlacement param error ");
            return null;
        }
        AdvertPlacement createdPlacement = placements.get(name);
        if (createdPlacement != null) {
            return	createdPlacement;
        }

        AdvertPlacement pos = new AdvertPlacement(type, name,
                playModel,launchTime,
                show,
                testMode);
        placements.put(name, pos);
        return pos;
    }

    /**
     * Expects vendorList entries with name and appid, and placeList entries with name, type,
     * playModel, launchTime, show and an adList of source, adid, showTimes and loadSecond. Returns
     * false only for null input or when current and backup placements both already exist. An empty
     * or missing list logs and returns true, and a missing vendorList stops before any placement
     * is built.
     */
    public boolean initByConfig(JSONObject jConfig) {
        if (jConfig == null) {
            XgzzUtils.log(3, "AdvertManager", "libInitByJConfig param null");
            return false;
        }



        // Vendors are rebuilt from scratch, so a name left out of the new config disappears from
        // getVendorAppId lookups.
        vendors = new HashMap<String, String>();
        // Old placements are kept as backup and a fresh map is filled, so createPlacement builds
        // new objects instead of returning the old ones.
        if (placements.size() > 0) {
            if (backupPlacements != null) {
                XgzzUtils.log(3, "AdvertManager", "libInitByJConfig placelist and bk placelist all not null");
                return false;
            }

            backupPlacements = placements;
            placements = new HashMap<String, AdvertPlacement>();
        }

        JSONArray jVendorlist = jConfig.optJSONArray("vendorList");
        if (jVendorlist != null) {
            int num = jVendorlist.length();
            if (num > 0) {
                for (int i = 0; i < num; i++) {
                    JSONObject jVendor = jVendorlist.optJSONObject(i);
                    String vendor = jVendor.optString("name");
                    String appid = jVendor.optString("appid");
                    initVendor(vendor, appid);
                }
            } else {
                XgzzUtils.log(3, "AdvertManager", "libInitByJConfig vendorlist null");
                return true;
            }
        }
        else {
            XgzzUtils.log(3, "AdvertManager", "libInitByJConfig vendorlist null");
            return true;
        }

        JSONArray jPlacelist = jConfig.optJSONArray("placeList");
        if (jPlacelist != null) {
            int num = jPlacelist.length();
            if (num > 0) {
                for(int i = 0; i < num; i++) {
                    JSONObject jPlacement = jPlacelist.optJSONObject(i);
                    String name = jPlacement.optString("name");
                    // Missing fields read as defaults: an empty name makes createPlacement return
                    // null and the entry is skipped, a missing type becomes Splash, launchTime
                    // becomes 0 and show becomes false.
                    AdvertPlacement pos = createPlacement(parseAdType(jPlacement.optString("type")), name,
                            parsePlayModel(jPlacement.optString("playModel")),
                            jPlacement.optInt("launchTime"),
                            jPlacement.optBoolean("show"));
                    if (pos != null) {
                        JSONArray adlist = jPlacement.optJSONArray("adList");
                        if(adlist != null && adlist.length() != 0) {
                            for (int j = 0; j < adlist.length(); j++) {
                                JSONObject ad = adlist.optJSONObject(j);
                                // Missing numeric fields reach addController as 0, and a missing
                                // source or adid as an empty string.
                                pos.addController(ad.optString("source"),
                                        ad.optString("adid"),
                                        ad.optInt("showTimes"),
                                        ad.optInt("loadSecond"));
                            }
                        } else {
                            XgzzUtils.log(3, "AdvertManager", "libInitByJConfig place " + name + " without adlist ");
                        }
                    }
                }
            }else{
                XgzzUtils.log(3, "AdvertManager", "libInitByJConfig placelist null");
                return true;
            }
        }else{
            XgzzUtils.log(3, "AdvertManager", "libInitByJConfig placelist null");
            return true;
        }

        return true;
    }

    /**
     * Looks up the fixed name splash_position and returns false if the config did not define it.
     */
    public boolean loadAndShowSplash(Activity activity, ViewGroup container, AdvertCallback callback) {
        AdvertPlacement placement = AdvertManager.getInstance().getPlacement("splash_position");
        if(placement != null) {
            return placement.loadAndShow(activity, container, callback);
        }else {
            XgzzUtils.log(3, "AdvertManager", "LoadAndShowSplash can not find placement");
            return false;
        }
    }

    /**
     * Same lookup pattern, for the placement named setupinterstitial_position.
     */
    public boolean loadSetupInterstitial(Activity activity, ViewGroup container, AdvertCallback callback) {
        AdvertPlacement placement = AdvertManager.getInstance().getPlacement("setupinterstitial_position");
        if(placement != null) {
            return placement.loadAndShow(activity, container, callback);
        }else {
            XgzzUtils.log(3, "AdvertManager", "LoadSetupInterstitial can not find placement");
            return false;
        }
    }

    /**
     * Same lookup pattern, for the placement named setupbanner_position.
     */
    public boolean loadSetupBanner(Activity activity,  ViewGroup container, AdvertCallback callback) {
        AdvertPlacement placement = AdvertManager.getInstance().getPlacement("setupbanner_position");
        if(placement != null) {
            return placement.loadAndShow(activity, container, callback);
        }else {
            XgzzUtils.log(3, "AdvertManager", "LoadBanner can not find placement");
            return false;
        }
    }

    /**
     * Unlike loadSetupBanner, this passes no activity, container or callback and calls showAll on
     * the same banner placement.
     */
    public boolean showSetupBanner() {
        AdvertPlacement placement = AdvertManager.getInstance().getPlacement("setupbanner_position");
        if(placement != null) {
            return placement.showAll();
        }else {
            XgzzUtils.log(3, "AdvertManager", "LoadBanner can not find placement");
            return false;
        }
    }


}
