package standin;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;

/**
 * Stand-in helper shared by the SDK stand-ins in stubs/: every SDK callback is posted to the main
 * looper, and a slot id listed in the system property "standin.nofill" (comma-separated) gets no ad.
 */
public final class StandIn {
    private StandIn() {
    }

    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public static boolean noFill(String slotId) {
        return Arrays.asList(System.getProperty("standin.nofill", "").split(",")).contains(slotId);
    }
}
