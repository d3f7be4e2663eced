package b.m.c.e;

import android.app.Activity;
import android.view.View;

import standin.StandIn;

/**
 * Stand-in for a vivo banner: a plain View whose request starts when it is made; a served banner
 * is ready, then shown, and stays.
 */
public class b_2 {
    private final View view;
    private b.m.c.l.a_2 listener;

    public b_2(Activity activity, final a_2 params, b.m.c.l.a_2 adListener) {
        view = new View(activity);
        listener = adListener;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (StandIn.noFill(params.positionId)) {
                    listener.a(new b.m.c.n.b_2(40218, "no ad for " + params.positionId));
                } else {
                    listener.b();
                    listener.z();
                }
            }
        });
    }

    public View b() {
        return view;
    }

    /** Destroys the banner: no callback follows. */
    public void a() {
        listener = null;
    }
}
