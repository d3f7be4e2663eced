/*
 * Tests the settings that SDK init exposes and the permission list derived from the ad placements.
 * Init with channel, stats key and accent colour returns those values, logs the stats and push
 * start-up, and falls back to the caller's default for colours that were not configured.
 * getAdPlacements lists the needed permissions once the stored run count reaches the placement's
 * launchTime, and is empty after the config is replaced by one with no such ads.
 */
package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;


import ads.placement.AdvertManager;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XgzzManagerTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    @Test
    public void initStartsStatsAndPushAndGivesTheSettings() {
        XgzzManager.init(app, Host.config(1, "store", 2, "stats-key", 3, "1", 12, "push-secret",
                17, "#FF0000", 21, "1"));
        Host.idle();

        assertEquals("store", XgzzManager.getChannel());
        assertEquals("stats-key", XgzzManager.getAppId());
        assertTrue(Host.logged("UMConfigure", "init stats-key channel store .*"));
        // The device token is matched only by its shape, 32 lowercase hex digits.
        assertTrue(Host.logged("XGZZManager", "注册成功：deviceToken：-------->  [0-9a-f]{32}"));
        // Key 17 gives the accent colour. Background and title have no key here, so each returns
        // the default passed in.
        assertEquals(Color.RED, XgzzManager.getAccentColor(Color.BLUE));
        assertEquals(Color.BLUE, XgzzManager.getBackgroundColor(Color.BLUE));
        assertEquals(Color.GREEN, XgzzManager.getTitleColor(Color.GREEN));
        XgzzManager.resumePush(app);
        // resumePush logs exactly one message under the push tag.
        assertEquals(1, Host.logs("PushAgent").size());
    }

    @Test
    public void adPlacementsListTheVendorsPermissionsOnceFromTheSmallestLaunchTimeOn() throws Exception {
        XgzzManager.init(app, Host.config(21, "1", 20, Host.adConfig("place", "Banner", "\"launchTime\":2,", "", "vivo")));
        app.getSharedPreferences("Prefs", Context.MODE_PRIVATE).edit().putInt("app_run_count", 1).commit();
        // A run count of 1 is below launchTime 2, so no permissions are listed.
        assertTrue(XgzzManager.getAdPlacements().isEmpty());
        app.getSharedPreferences("Prefs", Context.MODE_PRIVATE).edit().putInt("app_run_count", 2).commit();
        // At a run count of 2 both permissions appear, each listed once.
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                XgzzManager.getAdPlacements());

        // After the config is replaced by one with a single other vendor and a placement without
        // ads, the list is empty.
        AdvertManager.getInstance().initByConfig(new JSONObject(
                "{\"vendorList\":[{\"name\":\"Admob\",\"appid\":\"a\"}],\"placeList\":[{\"name\":\"admob\"}]}"));
        assertTrue(XgzzManager.getAdPlacements().isEmpty());
    }
}
