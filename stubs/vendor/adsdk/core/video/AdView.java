package vendor.adsdk.core.video;

/**
 * Stand-in for the vivo video SDK's ad view type.
 */
public interface AdView {
}
