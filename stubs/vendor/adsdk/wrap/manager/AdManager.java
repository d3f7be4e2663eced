package vendor.adsdk.wrap.manager;

import vendor.adsdk.wrap.model.AdConfig;

/**
 * Stand-in for the vivo video SDK's manager: it holds the app config, one object whose positions
 * a run fills.
 */
public class AdManager {
    private static final AdManager instance = new AdManager();
    private final AdConfig adConfig = new AdConfig();

    public static AdManager getInstance() {
        return instance;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }
}
