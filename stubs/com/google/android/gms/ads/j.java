package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import standin.StandIn;

/**
 * Stand-in for Admob's start: it records the app and calls the completion listener on the main
 * looper.
 */
public class j {
    public static void a(Context context, final com.google.android.gms.ads.t.c_2 listener) {
        Log.i("MobileAds", "init " + context.getPackageName());
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.a(new com.google.android.gms.ads.t.b_2());
            }
        });
    }
}
