/*
 * Runs a host activity under Robolectric that initialises the SDK from an integer-keyed config and
 * then requests a splash, an interstitial, a banner and a reward video. The activity is also the
 * AdvertCallback for all four requests, so every event goes through print, which turns the ad type
 * into a name with AdvertManager.typeToName. The test builds and starts the activity, which runs
 * onCreate, and then drains the main looper so the queued loads and their callbacks run before it
 * returns. Nothing is asserted; the output is the printed events and the routed logs.
 */
package app.sdk.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.util.SparseArray;
import android.widget.FrameLayout;

import ads.placement.AdvertCallback;
import ads.placement.AdvertManager;
import app.sdk.XgzzManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The example: a host app's activity that starts the SDK and asks for each ad format, printing
 * every ad event. Run with `mvn -q -Pexample test`; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class HostApp {

    public static class HostActivity extends Activity implements AdvertCallback {
        /**
         * The ad config JSON has four vendors and four shown placements, each listing its sources
         * in priority order. For example, the splash entry expands through placement into three ad
         * objects, each with an adid made of the source, a dash and splash_position.
         */
        private static final String AD_CONFIG = "{\"vendorList\":[{\"name\":\"vivo\",\"appid\":\"vivo-app\"},"
                + "{\"name\":\"TT\",\"appid\":\"tt-app\"},{\"name\":\"GDT\",\"appid\":\"gdt-app\"},"
                + "{\"name\":\"Admob\",\"appid\":\"admob-app\"}],\"placeList\":["
                + placement("splash_position", "Splash", "TT", "GDT", "vivo") + ","
                + placement("setupinterstitial_position", "Interstitial", "GDT", "Admob", "vivo", "TT") + ","
                + placement("setupbanner_position", "Banner", "vivo", "TT", "GDT", "Admob") + ","
                + placement("reward_position", "RewardVideo", "TT", "vivo", "GDT") + "]}";

        private static String placement(String name, String type, String... sources) {
            StringBuilder ads = new StringBuilder();
            for (String source : sources) {
                // Puts a comma before every ad object except the first. With no sources, adList
                // would be empty.
                ads.append(ads.length() > 0 ? "," : "").append("{\"source\":\"").append(source)
                        .append("\",\"adid\":\"").append(source).append('-').append(name).append("\"}");
            }
            return "{\"name\":\"" + name + "\",\"type\":\"" + type + "\",\"show\":true,\"adList\":[" + ads + "]}";
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            setContentView(container);

            // The keys are plain ints. As the tests read them back, key 1 is the channel and key
            // 20 the inline ad config; the other values are passed on unchanged.
            SparseArray<String> config = new SparseArray<>();
            config.put(1, "store");
            config.put(2, "stats-app-key");
            config.put(6, "ad-app-id");
            config.put(7, "ad-app-key");
            config.put(12, "push-secret");
            config.put(20, AD_CONFIG);
            config.put(21, "1");
            // Init runs before the manager is fetched, so the placements it serves come from key
            // 20.
            XgzzManager.init(this, config);

            AdvertManager ads = AdvertManager.getInstance();
            // All four requests go out back to back. Their callbacks arrive through the main
            // looper, which the test drains after setup.
            ads.loadAndShowSplash(this, container, this);
            ads.loadSetupInterstitial(this, container, this);
            ads.loadSetupBanner(this, container, this);
            // Reward video has no dedicated manager method here, so it is requested through the
            // placement looked up by its name in the config.
            ads.getPlacement("reward_position").loadAndShow(this, container, this);
        }

        private void print(int type, String name, String event) {
            System.out.println("AdvertCallback: " + AdvertManager.typeToName(type) + " " + name + " " + event);
        }

        @Override
        public void onAdLoaded(int type, String name) {
            print(type, name, "loaded");
            // loadSetupBanner only loads. Once the banner reports loaded, showSetupBanner displays
            // it, and its boolean result is printed with the event.
            if (name.equals("setupbanner_position")) {
                print(type, name, "showSetupBanner " + AdvertManager.getInstance().showSetupBanner());
            }
        }

        @Override
        public void onAdError(int type, String name, String msg) {
            print(type, name, "error " + msg);
        }

        @Override
        public void onAdRewarded(int type, String name, String rewardName, int rewardAmount) {
            print(type, name, "rewarded " + rewardName + " " + rewardAmount);
        }

        @Override
        public void onAdFinished(int type, String name) {
            print(type, name, "finished");
        }

        @Override
        public void onAdClicked(int type, String name) {
            print(type, name, "clicked");
        }

        @Override
        public void onAdShowed(int type, String name) {
            print(type, name, "showed");
        }
    }

    @Test
    public void run() {
        // Sends Android log output to standard out, so SDK logs interleave with the printed
        // callbacks.
        ShadowLog.stream = System.out;
        // setup drives create, start and resume, so onCreate issues every request before the
        // looper runs.
        Robolectric.buildActivity(HostActivity.class).setup();
        // Runs every task queued on the main looper, including tasks that those tasks post, so all
        // callbacks print before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
