package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import standin.StandIn;

/**
 * Stand-in for a TT splash ad: a plain View; once its listener is set (the view is on screen) it
 * is shown and its time runs over.
 */
public class z {
    private final View view;

    z(Context context) {
        view = new View(context);
    }

    public interface a_2 {
        void a(View view, int type);

        void b(View view, int type);

        void a();

        void b();
    }

    public View a() {
        return view;
    }

    public void a(final a_2 listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.b(view, 2);
                listener.a();
            }
        });
    }
}
