/*
 * Checks under Robolectric that ad controller events and labelled events reach the MobclickAgent
 * log only when the config starts statistics, by loading an Admob setup interstitial through
 * XgzzManager and AdvertManager and matching log lines with regular expressions.
 */
package app.sdk;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.widget.FrameLayout;

import ads.placement.AdvertManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XgzzReportTest {
    /**
     * Lookahead that needs a time=yyyy-MM-dd_HH:mm:ss field somewhere in the line; lookaheads let
     * each field be checked in any order.
     */
    private static final String TIME = "(?=.*time=\\d{4}-\\d\\d-\\d\\d_\\d\\d:\\d\\d:\\d\\d)";

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    private void showInterstitial(SparseArray<String> config) {
        config.put(20, Host.adConfig("setupinterstitial_position", "Interstitial", "", "", "Admob"));
        config.put(21, "1");
        XgzzManager.init(app, config);
        FrameLayout container = Host.container();
        AdvertManager.getInstance().loadSetupInterstitial((Activity) container.getContext(), container, new Host.Events());
        // Ad callbacks are posted rather than run at once, so the log is checked only after this
        // idle step.
        Host.idle();
    }

    @Test
    public void controllerEventsReachAnalyticsWithTheBackupIdInTestModeAndOnlyOnceStatsStarted() throws Exception {
        showInterstitial(Host.config(2, "stats-key", 3, "1"));
        for (String event : new String[] {"request", "onAdReady", "onAdShow", "onAdClosed"}) {
            // The [,}] after the event name stops a mere prefix from matching, so request cannot
            // pass on requestX.
            assertTrue(event, Host.logged("MobclickAgent", "Admob-Interstitial \\{" + TIME + "(?=.*event-name=" + event + "[,}])"
                    + "(?=.*ad-id=ca-app-pub-3940256099942544/1033173712).*"));
        }
        XgzzReport.reportEventWithLabel(null, "share", "menu", "umeng");
        assertTrue(Host.logged("MobclickAgent", "share \\{" + TIME + "(?=.*label=menu).*"));
        // Only the umeng vendor logs to MobclickAgent; any other vendor gives just the unknow
        // vendor line.
        XgzzReport.reportEventWithLabel(null, "share", "menu", "other");
        assertTrue(Host.logged("XGZZReport", "reportEvent unknow vendor"));

        // Resetting drops the earlier logs, so the empty check below sees only the run without
        // statistics settings.
        Host.reset();
        showInterstitial(Host.config());
        assertTrue(Host.logs("MobclickAgent").isEmpty());
        assertTrue(Host.logged("XGZZReport", "reportEvent umeng is not init"));
    }
}
