package vendor.stats.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics SDK's event API: each event is logged under the tag "EventAgent" as
 * its name and its map.
 */
public class EventAgent {
    public enum PageMode { AUTO }

    private static PageMode pageMode;

    public static void setPageMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.i("EventAgent", eventId + " " + map);
    }
}
