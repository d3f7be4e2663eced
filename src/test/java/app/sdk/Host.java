package app.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.util.SparseArray;
import android.widget.FrameLayout;


import ads.placement.AdvertCallback;
import ads.placement.AdvertManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The host app's part in the tests: its init config, a fresh start, the main looper and the logs.
 */
public final class Host {
    private Host() {
    }

    /** An init config from key, value pairs. */
    public static SparseArray<String> config(Object... keysAndValues) {
        SparseArray<String> config = new SparseArray<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            config.put((Integer) keysAndValues[i], (String) keysAndValues[i + 1]);
        }
        return config;
    }

    /**
     * An ad config with the four networks and one shown placement over the given sources, each ad
     * id being "source-name"; placementFields and adFields are JSON members ending with a comma.
     */
    public static String adConfig(String name, String type, String placementFields, String adFields, String... sources) {
        StringBuilder ads = new StringBuilder();
        for (String source : sources) {
            ads.append(ads.length() > 0 ? "," : "").append("{").append(adFields).append("\"source\":\"")
                    .append(source).append("\",\"adid\":\"").append(source).append('-').append(name).append("\"}");
        }
        return "{\"vendorList\":[{\"name\":\"vivo\",\"appid\":\"v\"},{\"name\":\"TT\",\"appid\":\"t\"},"
                + "{\"name\":\"GDT\",\"appid\":\"g\"},{\"name\":\"Admob\",\"appid\":\"a\"}],"
                + "\"placeList\":[{\"name\":\"" + name + "\",\"type\":\"" + type + "\","
                + (placementFields.contains("\"show\"") ? "" : "\"show\":true,") + placementFields
                + "\"adList\":[" + ads + "]}]}";
    }

    /** The container that a started host activity shows. */
    public static FrameLayout container() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        return container;
    }

    /** The host's AdvertCallback: it records each event in order. */
    public static class Events implements AdvertCallback {
        public final List<String> list = new ArrayList<>();

        @Override
        public void onAdLoaded(int type, String name) {
            list.add("loaded");
        }

        @Override
        public void onAdError(int type, String name, String msg) {
            list.add("error " + msg);
        }

        @Override
        public void onAdRewarded(int type, String name, String rewardName, int rewardAmount) {
            list.add("rewarded " + rewardName + " " + rewardAmount);
        }

        @Override
        public void onAdFinished(int type, String name) {
            list.add("finished");
        }

        @Override
        public void onAdClicked(int type, String name) {
            list.add("clicked");
        }

        @Override
        public void onAdShowed(int type, String name) {
            list.add("showed");
        }
    }

    /** A fresh start of the host app: no ad manager from an earlier run, a device id, no logs. */
    public static void reset() throws Exception {
        Field instance = AdvertManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        System.clearProperty("standin.nofill");
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "host-device-1");
        ShadowLog.clear();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Whether a message logged under the tag matches the regular expression. */
    public static boolean logged(String tag, String regex) {
        for (String message : logs(tag)) {
            if (message.matches(regex)) {
                return true;
            }
        }
        return false;
    }

    /** The messages logged under a tag, oldest first. */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
