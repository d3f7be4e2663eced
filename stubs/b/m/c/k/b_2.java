package b.m.c.k;

import android.app.Activity;

import standin.StandIn;

/**
 * Stand-in for a vivo interstitial: a() requests it, b() shows it and the viewer closes it.
 */
public class b_2 {
    private final a_2 params;
    private final b.m.c.l.a_2 listener;

    public b_2(Activity activity, a_2 params, b.m.c.l.a_2 listener) {
        this.params = params;
        this.listener = listener;
    }

    public void a() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.noFill(params.positionId)) {
                    listener.a(new b.m.c.n.b_2(40218, "no ad for " + params.positionId));
                } else {
                    listener.b();
                }
            }
        });
    }

    public void b() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                // The stub reports closed right after shown, while the library's interstitial
                // reports closed only when the user dismisses it.
                listener.z();
                listener.w();
            }
        });
    }
}
