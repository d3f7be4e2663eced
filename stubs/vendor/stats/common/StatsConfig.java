package vendor.stats.common;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK's start: it logs the app key and channel it is started with.
 */
public class StatsConfig {
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i("StatsConfig", "init " + appKey + " channel " + channel + " device type " + deviceType
                + " push " + (pushSecret != null) + " debug " + debugMode);
    }
}
