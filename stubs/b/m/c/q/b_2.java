package b.m.c.q;

import android.app.Activity;

import b.m.a.x.c_2;
import standin.StandIn;

/**
 * Stand-in for the vivo reward video loader: b() requests the video and hands the served one to
 * the listener; a() marks it as handed on for playing.
 */
public class b_2 {
    private final a_2 params;
    private final b.m.a.x.b_2 listener;
    private c_2 served;

    public b_2(Activity activity, a_2 params, b.m.a.x.b_2 listener) {
        this.params = params;
        this.listener = listener;
    }

    public void b() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.noFill(params.positionId)) {
                    listener.a("no ad for " + params.positionId);
                } else {
                    served = new c_2(listener);
                    listener.a(served);
                }
            }
        });
    }

    public void a() {
        served = null;
    }
}
