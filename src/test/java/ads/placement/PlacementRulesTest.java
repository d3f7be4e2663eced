/*
 * Tests how a placement picks among its sources and when it refuses a request. It covers rotate,
 * priority and random play across rounds and a restart, fall-through on no fill, the launch-count
 * gate, a disabled placement, and interstitial cache reuse and reload. Each test builds the
 * placement named place with start and runs rounds of load-and-show, each followed by a drained
 * looper. Which source acted is read from analytics log lines, whose messages begin with the ad
 * id, the source followed by a dash.
 */
package ads.placement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import app.sdk.Host;
import app.sdk.XgzzManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlacementRulesTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private FrameLayout container;
    private Host.Events events;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        container = Host.container();
        events = new Host.Events();
    }

    /**
     * The ad ids are source-place, for example GDT-place, which is the form the no-fill property
     * names.
     */
    private AdvertPlacement start(String type, String placementFields, String adFields, String... sources) {
        XgzzManager.init(app, Host.config(2, "stats-key", 21, "1",
                20, Host.adConfig("place", type, placementFields, adFields, sources)));
        return AdvertManager.getInstance().getPlacement("place");
    }

    /** One host request; true when it was accepted. */
    private boolean round(AdvertPlacement placement) {
        // The activity passed is the one that owns the container created in setUp.
        boolean accepted = placement.loadAndShow((Activity) container.getContext(), container, events);
        Host.idle();
        return accepted;
    }

    /** The sources of the analytics events with the given name, in order. */
    private List<String> reported(String eventName) {
        // Keeps the messages containing event-name= followed by the name, and takes the text
        // before the first dash. For example, a line starting "GDT-place" yields GDT.
        return Host.logs("MobclickAgent").stream().filter(m -> m.contains("event-name=" + eventName))
                .map(m -> m.substring(0, m.indexOf('-'))).collect(Collectors.toList());
    }

    @Test
    public void rotateContinuesAcrossARestartPriorityStartsAtTheFirstRandomStaysInTheList() throws Exception {
        String rotate = "\"playModel\":\"Rotate\",";
        AdvertPlacement rotating = start("RewardVideo", rotate, "", "vivo", "TT", "GDT");
        round(rotating);
        round(rotating);
        // Host.reset clears the logs, so only the two rounds after the restart are reported. Their
        // GDT and then vivo show that the rotation carried on from the two earlier rounds and
        // wrapped back to the start.
        Host.reset();
        rotating = start("RewardVideo", rotate, "", "vivo", "TT", "GDT");
        round(rotating);
        round(rotating);
        assertEquals(Arrays.asList("GDT", "vivo"), reported("onAdShow"));

        Host.reset();
        AdvertPlacement priority = start("RewardVideo", "", "", "vivo", "TT");
        // With no play model the first source is tried first in every round, so both shows come
        // from it.
        round(priority);
        round(priority);
        assertEquals(Arrays.asList("vivo", "vivo"), reported("onAdShow"));

        Host.reset();
        AdvertPlacement random = start("RewardVideo", "\"playModel\":\"Random\",", "", "vivo", "TT", "GDT");
        // Fifty rounds over three sources make it very likely that each source shows at least
        // once. The checks are that every round shows and that the shows come from exactly these
        // three sources.
        for (int i = 0; i < 50; i++) {
            round(random);
        }
        assertEquals(50, reported("onAdShow").size());
        assertEquals(new HashSet<>(Arrays.asList("vivo", "TT", "GDT")), new HashSet<>(reported("onAdShow")));
    }

    @Test
    public void aFailedNetworkFallsThroughEachOnceThenOneErrorAndTheNextRoundStartsAnew() throws Exception {
        // The first two ad ids get no fill, so a single request falls through them to the third
        // source, and the host sees no error.
        System.setProperty("standin.nofill", "vivo-place,TT-place");
        AdvertPlacement placement = start("Interstitial", "", "", "vivo", "TT", "GDT");
        assertTrue(round(placement));
        assertEquals(Arrays.asList("vivo", "TT"), reported("onAdFailed"));
        assertEquals("GDT", reported("onAdShow").get(0));
        assertFalse(events.list.stream().anyMatch(e -> e.startsWith("error")));

        Host.reset();
        System.setProperty("standin.nofill", "vivo-place,TT-place,GDT-place");
        placement = start("Interstitial", "", "", "vivo", "TT", "GDT");
        round(placement);
        assertEquals(Arrays.asList("vivo", "TT", "GDT"), reported("onAdFailed"));
        // The next round starts again from the first source. That gives three more failures, six
        // in all, and one host error per round; the last error carries code 5004 and names the
        // final ad id.
        round(placement);
        assertEquals(6, reported("onAdFailed").size());
        assertEquals(2, events.list.stream().filter(e -> e.startsWith("error")).count());
        assertEquals("error 5004 no ad for GDT-place", events.list.get(events.list.size() - 1));
    }

    @Test
    public void theLaunchGateAndADisabledPlacementRefuseTheRequest() throws Exception {
        AdvertPlacement gated = start("Interstitial", "\"launchTime\":3,", "", "vivo");
        // The stored run count is compared with launchTime 3: a count of 2 refuses the request and
        // a count of 3 accepts it.
        app.getSharedPreferences("Prefs", Context.MODE_PRIVATE).edit().putInt("app_run_count", 2).commit();
        assertFalse(round(gated));
        app.getSharedPreferences("Prefs", Context.MODE_PRIVATE).edit().putInt("app_run_count", 3).commit();
        assertTrue(round(gated));

        Host.reset();
        // A placement with show set to false is refused before any request, so nothing reaches the
        // analytics log.
        assertFalse(round(start("Interstitial", "\"show\":false,", "", "vivo")));
        assertTrue(Host.logs("MobclickAgent").isEmpty());
    }

    @Test
    public void anInterstitialReloadsWhenItsCacheExpiresOrAfterItsNthShow() throws Exception {
        // With loadSecond 1, the second round is served from the cache: one request and two shows.
        // After a sleep longer than that age, the next round requests again.
        AdvertPlacement cached = start("Interstitial", "", "\"loadSecond\":1,", "vivo");
        round(cached);
        round(cached);
        assertEquals(1, reported("request").size());
        assertEquals(2, reported("onAdShow").size());
        Thread.sleep(2100);
        round(cached);
        assertEquals(2, reported("request").size());

        Host.reset();
        // events is shared with the first half of the test, so it is emptied before the second
        // half.
        events.list.clear();
        // With showTimes 1 the placement reloads right after its first show. A single round
        // therefore makes two requests and reports loaded twice.
        round(start("Interstitial", "", "\"showTimes\":1,", "vivo"));
        assertEquals(2, reported("request").size());
        assertEquals(Arrays.asList("loaded", "showed", "finished", "loaded"), events.list);
    }
}
