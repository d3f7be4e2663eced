/*
 * Checks a single-network ad loader against the shared AdConfig singleton. An open position in an
 * open app loads and reports onAdLoad; a position named in the no-fill property reports
 * onAdFailed. A frozen position, an unknown position or a frozen app leaves the loader without an
 * ad and reports a numbered error. Callbacks are captured by a dynamic proxy over AdListener. The
 * tests change the config directly, so setUp reopens it and empties its placements first.
 */
package ad.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.sdk.Host;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vendor.adsdk.core.video.AdListener;
import vendor.adsdk.wrap.config.AdConstants;
import vendor.adsdk.wrap.manager.AdManager;
import vendor.adsdk.wrap.model.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class VivoAdLoaderTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AdConfig config = AdManager.getInstance().getAdConfig();
    /**
     * Filled by the proxy in callback order and cleared at the start of each load.
     */
    private final List<String> heard = new ArrayList<>();
    /** The host's listener: it records each callback's name and its message. */
    private final AdListener listener = (AdListener) Proxy.newProxyInstance(AdListener.class.getClassLoader(),
            new Class<?>[] {AdListener.class}, (proxy, method, args) -> {
                // Records the method name, plus the first argument when it is a String. For
                // example, onAdFailed with message "no ad for pos-1" is recorded as "onAdFailed no
                // ad for pos-1". A callback whose first argument is not a String is recorded by
                // name only.
                heard.add(method.getName() + (args != null && args[0] instanceof String ? " " + args[0] : ""));
                return null;
            });

    @Before
    public void setUp() throws Exception {
        // Host.reset also clears the logs and the no-fill property left by an earlier test.
        Host.reset();
        config.status = AdConstants.Status.OPEN;
        config.placements.clear();
    }

    /**
     * Builds a fresh loader on each call, loads it, and idles the main looper so the callbacks
     * land in heard. If the loader ends with no ad, the result is "empty" followed by only the
     * first callback, for example [empty, onAdFailed 3 : ...]. Otherwise the full callback list is
     * returned.
     */
    private List<String> load(String position) {
        heard.clear();
        VivoAdLoader loader = new VivoAdLoader(activity, new VivoAd.Builder(position).build(), listener);
        loader.load();
        Host.idle();
        return loader.getAd() == null ? Arrays.asList("empty", heard.get(0)) : heard;
    }

    @Test
    public void anOpenPositionInAnOpenAppLoadsThroughTheWrapper() {
        config.placements.put("pos-1", new AdConfig.AdConfigItem());
        assertEquals(Collections.singletonList("onAdLoad"), load("pos-1"));
        // Naming pos-1 in the no-fill property makes the next load fail with "no ad for pos-1".
        // The failure is also logged under the wrapper's tag.
        System.setProperty("standin.nofill", "pos-1");
        assertEquals(Collections.singletonList("onAdFailed no ad for pos-1"), load("pos-1"));
        assertTrue(Host.logged("VivoVideoAdWrap", "ad failed: no ad for pos-1"));

        heard.clear();
        // A loader destroyed without ever loading fires no callback and holds no ad.
        VivoAdLoader closed = new VivoAdLoader(activity, new VivoAd.Builder("pos-1").build(), listener);
        closed.destroy();
        Host.idle();
        assertEquals(Collections.emptyList(), heard);
        assertNull(closed.getAd());
    }

    @Test
    public void aFrozenOrUnknownPositionOrAFrozenAppGetsTheEmptyAdWithItsCode() {
        AdConfig.AdConfigItem frozen = new AdConfig.AdConfigItem();
        frozen.status = AdConstants.Status.FROZEN;
        config.placements.put("pos-1", frozen);
        // Each refusal has its own code: 3 for a frozen position and 1 for a position missing from
        // the placements.
        assertEquals(Arrays.asList("empty", "onAdFailed 3 : this pos is frozen or not available"), load("pos-1"));
        assertEquals(Arrays.asList("empty", "onAdFailed 1 : appid or position id is null"), load("pos-2"));
        config.placements.put("pos-1", new AdConfig.AdConfigItem());
        config.status = AdConstants.Status.FROZEN;
        // Code 2 applies when the app status is frozen, even though the position itself is open.
        assertEquals(Arrays.asList("empty", "onAdFailed 2 : init not finish or app is frozen"), load("pos-1"));

        VivoAd ad = new VivoAd.Builder("pos-1").build();
        // Each of the three constructor arguments is required; passing null for any of them
        // throws.
        assertThrows(NullPointerException.class, () -> new VivoAdLoader(null, ad, listener));
        assertThrows(NullPointerException.class, () -> new VivoAdLoader(activity, null, listener));
        assertThrows(NullPointerException.class, () -> new VivoAdLoader(activity, ad, null));
    }
}
