package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import standin.StandIn;

/**
 * Stand-in for the TT ad loader: each request answers on the main looper with one ad for its slot,
 * or with error 20001 when the slot is listed in "standin.nofill".
 */
public class n {
    private static final int NO_AD = 20001;
    private final Context context;

    n(Context context) {
        this.context = context;
    }

    public interface b_2 {
        void a(int code, String message);

        void a(List<w> ads);
    }

    public interface c_2 {
        void a(int code, String message);

        void b();

        void a(x ad);
    }

    public interface d_2 {
        void a(int code, String message);

        void a();

        void a(z ad);
    }

    /** Loads an express banner. */
    public void a(a_2 slot, b_2 listener) {
        loadExpress(slot, listener, false);
    }

    /** Loads an express interstitial. */
    public void b(a_2 slot, b_2 listener) {
        loadExpress(slot, listener, true);
    }

    private void loadExpress(final a_2 slot, final b_2 listener, final boolean interstitial) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.noFill(slot.codeId)) {
                    listener.a(NO_AD, "no ad for " + slot.codeId);
                } else {
                    listener.a(Collections.singletonList(new w(context, interstitial)));
                }
            }
        });
    }

    /** Loads a reward video, then reports it cached. */
    public void a(final a_2 slot, final c_2 listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.noFill(slot.codeId)) {
                    listener.a(NO_AD, "no ad for " + slot.codeId);
                } else {
                    listener.a(new x(slot));
                    listener.b();
                }
            }
        });
    }

    /** Loads a splash; the ad is always served before the time-out. */
    public void a(final a_2 slot, final d_2 listener, int timeout) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.noFill(slot.codeId)) {
                    listener.a(NO_AD, "no ad for " + slot.codeId);
                } else {
                    listener.a(new z(context));
                }
            }
        });
    }
}
