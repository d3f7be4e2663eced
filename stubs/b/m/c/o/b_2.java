package b.m.c.o;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import standin.StandIn;

/**
 * Stand-in for a vivo splash, which shows itself: b() requests it; a served splash is a plain
 * View put over the activity's content, presented, then dismissed. a() closes it.
 */
public class b_2 {
    private final Activity activity;
    private final b.m.a.w.a_2 listener;
    private final a_2 params;
    private View view;

    public b_2(Activity activity, b.m.a.w.a_2 listener, a_2 params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void b() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.noFill(params.positionId)) {
                    listener.a(new b.m.a.q.a_2(4014, "no ad for " + params.positionId));
                    return;
                }
                view = new View(activity);
                activity.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
                listener.onADPresent();
                listener.onADDismissed();
            }
        });
    }

    public void a() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
