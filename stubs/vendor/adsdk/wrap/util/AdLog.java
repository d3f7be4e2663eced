package vendor.adsdk.wrap.util;

import android.util.Log;

/**
 * Stand-in for the vivo video SDK's log.
 */
public class AdLog {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
