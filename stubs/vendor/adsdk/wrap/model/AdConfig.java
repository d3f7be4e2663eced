package vendor.adsdk.wrap.model;

import java.util.HashMap;
import java.util.Map;

import vendor.adsdk.wrap.config.AdConstants;

/**
 * Stand-in for the vivo video SDK's app config: the app's status and one entry per position.
 */
public class AdConfig {
    public AdConstants.Status status = AdConstants.Status.OPEN;
    public final Map<String, AdConfigItem> placements = new HashMap<>();

    public static class AdConfigItem {
        public AdConstants.Status status = AdConstants.Status.OPEN;
    }
}
