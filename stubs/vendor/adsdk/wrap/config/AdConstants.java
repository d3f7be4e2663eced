package vendor.adsdk.wrap.config;

/**
 * Stand-in for the vivo video SDK's constants: the status of an app or a position.
 */
public class AdConstants {
    public enum Status { OPEN, FROZEN }
}
