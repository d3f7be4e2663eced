package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the TT ad SDK's entry: b() starts it with an app id, a() gives the manager that
 * makes the ad loaders.
 */
public class o {
    private static final o manager = new o();

    public static void b(Context context, j config) {
        Log.i("TTAdSdk", "init app id " + config.appId);
    }

    public static o a() {
        return manager;
    }

    public n a(Context context) {
        return new n(context);
    }
}
