package b.m.a.x;

import android.app.Activity;

import standin.StandIn;

/**
 * Stand-in for a served vivo reward video: a(Activity) plays it to the end, so it starts,
 * completes and closes after completion.
 */
public class c_2 {
    private final b_2 listener;

    public c_2(b_2 listener) {
        this.listener = listener;
    }

    public void a(Activity activity) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoStart();
                listener.d();
                listener.c();
            }
        });
    }
}
