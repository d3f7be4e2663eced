/*
 * Drives each ad format through every source that supports it, checking the order of callbacks
 * recorded by Host.Events. start resets the host, initialises the SDK with one placement backed by
 * a single source, and returns the manager, so each loop pass runs against fresh state. The last
 * test uses reflection to reach the SDK-side listener held by the placement's controller and calls
 * it directly. This lets it check how a reward that comes before the video ends is delivered, and
 * where a click after the show lands.
 */
package ads.placement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import app.sdk.Host;
import app.sdk.XgzzManager;

import com.bytedance.sdk.openadsdk.x;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdFormatsTest {
    private FrameLayout container;
    private Activity activity;
    private Host.Events events;

    /**
     * Each call replaces container, activity and events, so callbacks or views from an earlier
     * source in a loop never leak into the next one.
     */
    private AdvertManager start(String name, String type, String source) throws Exception {
        Host.reset();
        XgzzManager.init(RuntimeEnvironment.getApplication(),
                Host.config(2, "stats-key", 20, Host.adConfig(name, type, "", "", source), 21, "1"));
        container = Host.container();
        // The activity is the one that owns the freshly created container.
        activity = (Activity) container.getContext();
        events = new Host.Events();
        return AdvertManager.getInstance();
    }

    @Test
    public void splashThroughVivoTtAndGdt() throws Exception {
        for (String source : Arrays.asList("vivo", "TT", "GDT")) {
            assertTrue(start("splash_position", "Splash", source).loadAndShowSplash(activity, container, events));
            Host.idle();
            assertTrue(source, events.list.containsAll(Arrays.asList("loaded", "showed", "finished")));
            assertEquals(source, "loaded", events.list.get(0));
            // A splash from the first source in the loop adds no view to the container; each of
            // the others adds exactly one.
            assertEquals(source, source.equals("vivo") ? 0 : 1, container.getChildCount());
        }
    }

    @Test
    public void interstitialThroughVivoTtGdtAndAdmob() throws Exception {
        for (String source : Arrays.asList("vivo", "TT", "GDT", "Admob")) {
            assertTrue(start("setupinterstitial_position", "Interstitial", source)
                    .loadSetupInterstitial(activity, container, events));
            Host.idle();
            // An interstitial must report loaded then showed first, and finished last. Anything in
            // between is not checked.
            assertEquals(source, "loaded", events.list.get(0));
            assertEquals(source, "showed", events.list.get(1));
            assertEquals(source, "finished", events.list.get(events.list.size() - 1));
        }
    }

    @Test
    public void bannerLoadsIntoTheContainerAndShowsAgainWithoutALoad() throws Exception {
        for (String source : Arrays.asList("vivo", "TT", "GDT", "Admob")) {
            AdvertManager manager = start("setupbanner_position", "Banner", source);
            assertTrue(manager.loadSetupBanner(activity, container, events));
            Host.idle();
            assertTrue(source, events.list.containsAll(Arrays.asList("loaded", "showed")));
            // A second show reuses the banner already loaded. There is no second loaded event, the
            // container still holds one visible child, and there is no finished because the banner
            // stays up.
            assertTrue(manager.showSetupBanner());
            Host.idle();
            assertEquals(source, 1, container.getChildCount());
            assertEquals(source, View.VISIBLE, container.getVisibility());
            assertEquals(source, 1, events.list.stream().filter("loaded"::equals).count());
            assertTrue(source, !events.list.contains("finished"));
        }
    }

    @Test
    public void rewardVideoThroughVivoTtAndGdt() throws Exception {
        for (String source : Arrays.asList("vivo", "TT", "GDT")) {
            assertTrue(start("reward", "RewardVideo", source).getPlacement("reward")
                    .loadAndShow(activity, container, events));
            Host.idle();
            // Only the TT source reports a reward name and amount, "coin" and 3. The others report
            // an empty name and 0, which is why the string has two spaces.
            String reward = source.equals("TT") ? "rewarded coin 3" : "rewarded  0";
            assertEquals(source, Arrays.asList("loaded", "showed", reward, "finished"), events.list);
        }
    }

    @Test
    public void aRewardVerifiedBeforeTheVideoEndsComesAtItsEndAndAClickIsNoReward() throws Exception {
        AdvertPlacement tt = start("reward", "RewardVideo", "TT").getPlacement("reward");
        assertTrue(tt.loadAndShow(activity, container, events));
        // runOneTask steps the looper one task at a time and stops as soon as the load is
        // reported. Host.idle would instead run the whole show to its end.
        while (events.list.isEmpty()) {
            shadowOf(Looper.getMainLooper()).runOneTask(); // the ad arrives, its play is still to come
        }
        x.a_2 video = (x.a_2) sdkListener(tt, "rewardVideoAd");
        video.a(true, 3, "coin");
        // Nothing new reaches the host yet; the reward is held back until the video completes.
        assertEquals(Arrays.asList("loaded"), events.list);
        video.onVideoComplete();
        // Completion releases the held reward with its name and amount.
        assertEquals(Arrays.asList("loaded", "rewarded coin 3"), events.list);

        AdvertPlacement gdt = start("reward", "RewardVideo", "GDT").getPlacement("reward");
        assertTrue(gdt.loadAndShow(activity, container, events));
        Host.idle();
        ((RewardVideoADListener) sdkListener(gdt, "rewardVideoAd")).onADClick();
        // The click arrives after finished and adds no second reward event.
        assertEquals(Arrays.asList("loaded", "showed", "rewarded  0", "finished", "clicked"), events.list);
    }

    /** The listener that the placement's only controller handed to its SDK ad. */
    private static Object sdkListener(AdvertPlacement placement, String adField) throws Exception {
        // The placement has a single source, so index 0 is its only controller. getDeclaredField
        // searches only the object's own class, so a field declared in a superclass would not be
        // found.
        Object controller = ((List<?>) field(placement, "controllers")).get(0);
        return field(field(controller, adField), "listener");
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
