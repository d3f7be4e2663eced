package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import standin.StandIn;

/**
 * Stand-in for a TT express ad (banner or interstitial): render() answers render success with a
 * plain View; a banner is then shown, an interstitial is shown by a(Activity) and closed after.
 */
public class w {
    private final View view;
    private final boolean interstitial;
    private b_2 listener;

    w(Context context, boolean interstitial) {
        view = new View(context);
        this.interstitial = interstitial;
    }

    public interface b_2 {
        void a(View view, int type);

        void b(View view, int type);

        void a(View view, String msg, int code);

        void a(View view, float width, float height);
    }

    public interface a_2 extends b_2 {
        void a();
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    public void a(int slideIntervalTime) {
    }

    public void a(Activity activity, k.a_2 dislikeCallback) {
    }

    public void a(p downloadListener) {
    }

    /** The interaction type: 2, opens in the browser. */
    public int b() {
        return 2;
    }

    public void render() {
        final b_2 current = listener;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                current.a(view, 640f, 320f);
                if (!interstitial) {
                    current.b(view, b());
                }
            }
        });
    }

    /** Shows the interstitial, which the viewer then closes. */
    public void a(Activity activity) {
        final b_2 current = listener;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                current.b(view, b());
                ((a_2) current).a();
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
