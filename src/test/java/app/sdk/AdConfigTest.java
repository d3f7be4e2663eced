/*
 * Tests where the SDK takes its ad config from and when that config is replaced. With key 3 set,
 * key 20 wins, then a debug asset for the channel, then one for the package. Otherwise a cached
 * config wins unless the channel has changed, then key 20, then the channel and package assets. A
 * config fetched from a local server is applied and cached when it differs, skipped when it is the
 * same, and refused when the manager already holds both a current config and a backup. Each config
 * defines one placement named after its origin, so the placement that can be found shows which
 * config won.
 */
package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import ads.placement.AdvertManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {
    /**
     * Each config has one vendor and a single placement named after where the config comes from.
     */
    private static final String INLINE = config("inline");
    private static final String REMOTE = config("remote");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context app = RuntimeEnvironment.getApplication();

    private static String config(String placement) {
        return "{\"vendorList\":[{\"name\":\"GDT\",\"appid\":\"g\"}],\"placeList\":[{\"name\":\"" + placement + "\"}]}";
    }

    /**
     * True when the current config defines a placement with this name.
     */
    private static boolean picked(String placement) {
        return AdvertManager.getInstance().getPlacement(placement) != null;
    }

    private long logCount(String tag, String message) {
        return Host.logs(tag).stream().filter(message::equals).count();
    }

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    @Test
    public void debugWithTheLocalFlagTakesKey20ThenTheChannelThenThePackageDebugAsset() throws Exception {
        // Key 3 set to "1" selects the debug path, and key 1 is the channel. With key 20 present,
        // its config wins.
        XgzzManager.init(app, Host.config(1, "store", 3, "1", 20, INLINE, 21, "1"));
        assertTrue(picked("inline"));
        Host.reset();
        XgzzManager.init(app, Host.config(1, "store", 3, "1", 21, "1"));
        // Without key 20, a debug asset matching channel store is used.
        assertTrue(picked("channel_debug_asset"));
        Host.reset();
        XgzzManager.init(app, Host.config(1, "other", 3, "1", 21, "1"));
        // For channel other, no channel asset matches, so the package's debug asset is used.
        assertTrue(picked("package_debug_asset"));
    }

    @Test
    public void aNewChannelDropsTheCacheElseTheCacheWinsOverKey20ThenTheAssets() throws Exception {
        // The cache remembers the channel it was stored under. A different channel at init drops
        // the cached config and records the new channel, so key 20 is used.
        XgzzUtils.putPrefString(app, "channel", "old");
        XgzzUtils.putPrefString(app, "ad_config", REMOTE);
        XgzzManager.init(app, Host.config(1, "store", 20, INLINE, 21, "1"));
        assertTrue(picked("inline"));
        assertNull(XgzzUtils.getPrefString(app, "ad_config"));
        assertEquals("store", XgzzUtils.getPrefString(app, "channel"));

        Host.reset();
        // The channel is now unchanged, so the cached config wins over key 20.
        XgzzUtils.putPrefString(app, "ad_config", REMOTE);
        XgzzManager.init(app, Host.config(1, "store", 20, INLINE, 21, "1"));
        assertTrue(picked("remote"));

        Host.reset();
        // With no cache and no key 20, an asset for the channel wins, and failing that, one for
        // the package.
        XgzzUtils.removePref(app, "ad_config");
        XgzzManager.init(app, Host.config(1, "store", 21, "1"));
        assertTrue(picked("channel_asset"));
        Host.reset();
        XgzzManager.init(app, Host.config(1, "other", 21, "1"));
        assertTrue(picked("package_asset"));
    }

    @Test
    public void noConfigFoundCancelsAdInit() {
        // A context that reports another package name and returns itself as the application
        // context, so no asset matches on either path.
        Context otherApp = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public String getPackageName() {
                return "app.sdk.other";
            }
        };
        XgzzManager.init(otherApp, Host.config(1, "store", 21, "1"));
        XgzzManager.init(otherApp, Host.config(1, "store", 3, "1", 21, "1"));
        // Both the plain and the debug path log the same refusal, one each, and no vendor is
        // started.
        assertEquals(2, logCount("XGZZManager", "Can not find ADConfig data, cancel ad init"));
        assertTrue(AdvertManager.getInstance().getVendorNames().isEmpty());
    }

    @Test
    public void initByConfigStartsTheVendorsBuildsThePlacementsAndKeepsOneBackup() throws Exception {
        String vendors = "{\"vendorList\":[{\"name\":\"vivo\",\"appid\":\"v1\"},{\"name\":\"TT\",\"appid\":\"t1\"},"
                + "{\"name\":\"GDT\",\"appid\":\"g1\"},{\"name\":\"Admob\",\"appid\":\"a1\"},{\"name\":\"Other\",\"appid\":\"o1\"}],"
                + "\"placeList\":[{\"name\":\"first\",\"type\":\"Interstitial\",\"show\":true,"
                + "\"adList\":[{\"source\":\"Other\",\"adid\":\"o\"},{\"source\":\"GDT\",\"adid\":\"i\"}]}]}";
        // Only the four known vendor names are started; the unknown one is dropped. The
        // placement's ad on the unknown source logs addAdvertController not init, yet the
        // placement stays usable through its other ad.
        XgzzManager.init(app, Host.config(6, "ad-app", 20, vendors, 21, "1"));
        Host.idle();
        AdvertManager manager = AdvertManager.getInstance();
        assertEquals(new HashSet<>(Arrays.asList("vivo", "TT", "GDT", "Admob")), manager.getVendorNames());
        assertTrue(Host.logged("VivoAdManager", "init app id v1"));
        assertTrue(Host.logged("TTAdSdk", "init app id t1"));
        assertTrue(Host.logged("AdvertManager", "initVendor admob complete"));
        assertTrue(Host.logged("AdvertPlacement", "addAdvertController not init"));
        assertTrue(manager.getPlacement("first").canLoadAndShow());

        // The second config is accepted and replaces the placements. The third is refused, so the
        // placements from the second config stay in place.
        assertTrue(manager.initByConfig(new JSONObject(config("second"))));
        assertFalse(picked("first"));
        assertTrue(picked("second"));
        assertFalse(manager.initByConfig(new JSONObject(config("third"))));
        assertFalse(picked("third"));
    }

    @Test
    public void aNewRemoteConfigIsAppliedAndCachedAndAnIdenticalOneSkipped() throws Exception {
        // The file name combines the package and channel, app.sdk.host and store, which are the
        // values the fetch sends.
        Files.write(new File(folder.getRoot(), "adcfg.app.sdk.host.store.json").toPath(), REMOTE.getBytes());
        ConfigServer server = new ConfigServer(folder.getRoot(), 0);
        try {
            // Key 22 carries the server URL. The fetch completes asynchronously, so await idles
            // the looper until the cache holds the served config.
            XgzzManager.init(app, Host.config(1, "store", 20, INLINE, 22, server.getUrl()));
            Host.await(() -> REMOTE.equals(XgzzUtils.getPrefString(app, "ad_config")));
            assertTrue(picked("remote"));
            assertFalse(picked("inline"));
            assertTrue(Host.logged("XGZZManager",
                    "get remote AdConfig send param id: host-device-1 package_name: app.sdk.host channel store"));

            Host.reset();
            // On the next start the cache already equals the served config, so the fetch logs
            // "same with local" and the cached placements stay.
            XgzzManager.init(app, Host.config(1, "store", 20, INLINE, 22, server.getUrl()));
            Host.await(() -> Host.logged("XGZZManager", "get remote AdConfig same with local"));
            assertTrue(picked("remote"));
        } finally {
            // The server is stopped even when an assertion fails.
            server.stop();
        }
    }

    @Test
    public void aRefusedRemoteConfigIsNotCachedAndAMalformedOrFailedOneIsLogged() throws Exception {
        Files.write(new File(folder.getRoot(), "adcfg.app.sdk.host.store.json").toPath(), REMOTE.getBytes());
        ConfigServer server = new ConfigServer(folder.getRoot(), 0);
        try {
            // The manager is created directly and given the same config twice, so it already holds
            // a current config and a backup.
            AdvertManager manager = AdvertManager.init(app, null, null, false);
            manager.initByConfig(new JSONObject(INLINE));
            manager.initByConfig(new JSONObject(INLINE));
            XgzzManager.init(app, Host.config(1, "store", 22, server.getUrl()));
            String refused = "libInitByJConfig placelist and bk placelist all not null";
            // Waits for the refusal to be logged twice; the refused remote config must not be
            // written to the cache.
            Host.await(() -> logCount("AdvertManager", refused) == 2);
            assertNull(XgzzUtils.getPrefString(app, "ad_config"));

            // A key 20 that is not JSON is logged as a format error. The server has no file for
            // channel other, and the fetch logs an error.
            XgzzManager.init(app, Host.config(1, "other", 20, "not json", 22, server.getUrl()));
            assertTrue(Host.logged("XGZZManager", "get Local AdConfig format error"));
            Host.await(() -> Host.logged("XGZZManager", "get remote AdConfig error.*"));
        } finally {
            server.stop();
        }
    }
}
