package vendor.adsdk.wrap.util;

import android.util.Log;

/**
 * Stand-in for the vivo video SDK wrapper's log.
 */
public class WrapLog {
    public static void log(String tag, String msg) {
        Log.w(tag, msg);
    }
}
