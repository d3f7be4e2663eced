/*
 * Static entry point that stores the application context and a keyed string configuration. At init
 * it sets up the analytics and push SDK and then the ad SDK. The ad config comes from the inline
 * key, a copy cached in preferences or bundled asset files, and is applied at once. Unless the
 * local-config flag is on, it is then refreshed by a POST to a config server, and a reply the ad
 * manager accepts replaces the cache. The colour getters return the caller's default when their
 * key is unset.
 */
package app.sdk;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;

import ads.placement.AdvertManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XgzzManager {

    /**
     * Keys: 1 channel, 2 stats app id, 3 debug flag, 6 and 7 ad app id and secret, 12 push secret,
     * 16 to 18 colours, 20 inline ad config, 21 local-config flag. It stays null until init, so
     * every getter throws before then.
     * Key 22 is the config server's address, the built-in one when unset.
     */
    private static SparseArray<String> config;
    /**
     * Application context captured in init; null before init. getContext returns it and the ad
     * code reads it.
     */
    private static Context appContext;

    /**
     * Key 17 must hold a value Color.parseColor accepts, such as "#RRGGBB"; an unparseable value
     * throws instead of falling back to the default.
     */
    public static int getAccentColor(int defaultColor) {
        String color = config.get(17);
        if (color == null) {
            return defaultColor;
        }
        return Color.parseColor(color);
    }

    public static String getChannel() {
        return config.get(1);
    }

    /**
     * Collects permissions, not placements: each vendor known to AdvertManager appends the
     * permissions it needs to one shared list. The list is empty when AdvertManager returns a null
     * vendor set.
     */
    public static ArrayList<String> getAdPlacements() {
        ArrayList<String> permissions = new ArrayList<>();
        java.util.Set<String> vendors = AdvertManager.getInstance().getVendorNames();
        if (vendors != null) {
            for (String vendor : vendors) {
                AdvertManager.getInstance().addNeededPermissions(vendor, permissions);
            }
        }
        return permissions;
    }

    public static String getAppId() {
        return config.get(2);
    }

    /**
     * Any value other than "0" counts as on, so "1" and "true" both enable the flag; an unset key
     * is off.
     */
    private static boolean isFlagEnabled(int key) {
        String value = config.get(key);
        return value != null && !value.equals("0");
    }

    public static int getBackgroundColor(int defaultColor) {
        String color = config.get(16);
        if (color == null) {
            return defaultColor;
        }
        return Color.parseColor(color);
    }

    /**
     * Stores the given SparseArray itself rather than a copy, so later changes the caller makes to
     * it are seen by every getter.
     */
    public static void init(Context context, SparseArray<String> config) {
        appContext = context.getApplicationContext();
        // Set before the ad setup because the remote config request reads the Android ID through
        // XgzzUtils, which uses this context.
        XgzzUtils.setContext(appContext);

        // Assigned before isFlagEnabled and initAdSdk run, since both read this static field
        // rather than the parameter.
        XgzzManager.config = config;
        String channel = config.get(1);
        String appId = config.get(2);
        boolean debug = isFlagEnabled(3);
        // Analytics and push start only when a stats app id (key 2) is present; push registration
        // further needs the push secret (key 12).
        if (appId != null) {
            String secret = config.get(12);
            UMConfigure.setLogEnabled(debug);
            UMConfigure.init(context, appId, channel, 1, secret);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            if (secret != null) {
                PushAgent mPushAgent = PushAgent.getInstance(appContext);
                mPushAgent.register(new IUmengRegisterCallback() {

                    @Override
                    public void onSuccess(String s) {
                        // The debug flag is read again when the callback fires, so logging follows
                        // the current value of key 3.
                        if (isFlagEnabled(3)) {
                            XgzzUtils.log(1, "XGZZManager", "注册成功：deviceToken：-------->  " + s);
                        }
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        if (isFlagEnabled(3)) {
                            XgzzUtils.log(3, "XGZZManager", "注册失败：-------->  s:" + s + ",s1:" + s1);
                        }
                    }
                });
                mPushAgent.setResourcePackageName("com.simplemobiletools.commons");
            }
        }

        String adAppId = config.get(6);
        String adAppSecret = config.get(7);
        // Runs whether or not a stats app id was given, so the ad SDK starts independently of
        // analytics.
        initAdSdk(channel, adAppId, adAppSecret, debug);
    }

    public static Context getContext() {
        return appContext;
    }

    public static int getTitleColor(int defaultColor) {
        String color = config.get(18);
        if (color == null) {
            return defaultColor;
        }
        return Color.parseColor(color);
    }

    private static void initAdSdk(String channel, String adAppId, String adAppSecret, boolean debug) {
        AdvertManager manager = AdvertManager.init(appContext, adAppId, adAppSecret, debug);

        String adConfig = config.get(20);
        // Channel saved by an earlier run; compared below to detect a channel change.
        String ch = XgzzUtils.getPrefString(appContext, "channel");
        boolean localConfig = isFlagEnabled(21);

        // Local debug mode uses only the inline config and bundled assets, trying in order the
        // channel debug file, the package debug file and the package file. For package p and
        // channel c the first name is "adcfg.p.c.debug.json". The flag alone, without debug, takes
        // the other branch.
        if (localConfig && debug) {
            if (adConfig == null) {
                adConfig = XgzzUtils.readAssetText(appContext, "adcfg."+appContext.getPackageName()+"."+channel+".debug.json");
            }
            if (adConfig == null) {
                adConfig = XgzzUtils.readAssetText(appContext, "adcfg."+appContext.getPackageName()+".debug.json");
            }
            if (adConfig == null) {
                adConfig = XgzzUtils.readAssetText(appContext, "adcfg."+appContext.getPackageName()+".json");
            }
            if (adConfig == null) {
                // With no config found, the method returns before both initByConfig and the remote
                // fetch.
                XgzzUtils.log(3, "XGZZManager", "Can not find ADConfig data, cancel ad init");
                return;
            }
        } else {
            // A new channel is recorded and its cached config is removed, so config from the old
            // channel is not reused. With an unchanged channel, a cached config overrides the
            // inline key 20 value.
            if (channel != null && !channel.equals(ch)) {
                XgzzUtils.putPrefString(appContext, "channel", channel);
                XgzzUtils.removePref(appContext, "ad_config");
            } else {
                String oldConfig = XgzzUtils.getPrefString(appContext, "ad_config");
                if (oldConfig != null) {
                    adConfig = oldConfig;
                }
            }
            // Asset fallback when neither the cache nor key 20 supplied a config: the channel file
            // first, then the package file.
            if (adConfig == null) {
                adConfig = XgzzUtils.readAssetText(appContext, "adcfg."+appContext.getPackageName()+"."+channel+".json");
            }
            if (adConfig == null) {
                adConfig = XgzzUtils.readAssetText(appContext, "adcfg."+appContext.getPackageName()+".json");
            }
            if (adConfig == null) {
                XgzzUtils.log(3, "XGZZManager", "Can not find ADConfig data, cancel ad init");
                return;
            }
        }
        // A malformed config is logged and skipped; the remote fetch below still runs when the
        // local flag is off.
        try {
            JSONObject json = new JSONObject(adConfig);
            manager.initByConfig(json);
        } catch (JSONException e) {
            XgzzUtils.log(3, "XGZZManager", "get Local AdConfig format error");
            e.printStackTrace();
        }

        // The fetch depends only on the local flag: it runs whenever that flag is off, in debug or
        // not, and never when the flag is on.
        if(!localConfig){
            RequestQueue queue = Volley.newRequestQueue(appContext);
            String url = "https://config.example/appserver/index.php/GetADConfig";
            if (config.get(22) != null) {
                url = config.get(22);
            }
            Response.Listener<String> listener = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        String oldConfig = XgzzUtils.getPrefString(appContext, "ad_config");
                        // A reply identical to the cached one is ignored, so initByConfig runs
                        // again only for changed config.
                        if(oldConfig!=null && oldConfig.equals(response)) {
                            XgzzUtils.log(1, "XGZZManager", "get remote AdConfig same with local");
                            return;
                        }
                        XgzzUtils.log(1, "XGZZManager", "get remote AdConfig " + response);
                        JSONObject json = new JSONObject(response);
                        boolean success = AdvertManager.getInstance().initByConfig(json);
                        // Cached only when AdvertManager accepts it; a rejected reply is therefore
                        // not picked up from the cache on the next start.
                        if(success) {
                            XgzzUtils.putPrefString(appContext, "ad_config", response);
                        }
                    } catch (JSONException e) {
                        XgzzUtils.log(3, "XGZZManager", "get remote AdConfig format error");
                        e.printStackTrace();
                    }
                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    XgzzUtils.log(3, "XGZZManager", "get remote AdConfig error " + error.getMessage());
                }
            };
            StringRequest request = new StringRequest(Request.Method.POST, url, listener, errorListener) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("did", XgzzUtils.getAndroidId());
                    params.put("package_name", appContext.getPackageName());
                    String channel = config.get(1);
                    params.put("channel", channel);
                    XgzzUtils.log(1, "XGZZManager", "get remote AdConfig send param id: " + params.get("did")
                            + " package_name: " + params.get("package_name") + " channel " + params.get("channel"));
                    return params;
                }
            };
            XgzzUtils.log(1, "XGZZManager", "get remote AdConfig");
            queue.add(request);
        }
    }

    /**
     * Reads key 12 from config, so init must have run first.
     */
    public static void resumePush(Context context) {
        String secret = config.get(12);
        if (secret != null) {
            PushAgent.getInstance(context).onAppStart();
        }
    }
}
