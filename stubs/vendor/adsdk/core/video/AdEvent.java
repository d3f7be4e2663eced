package vendor.adsdk.core.video;

/**
 * Stand-in for the vivo video SDK's load event: the position that was served.
 */
public class AdEvent {
    final String positionId;

    AdEvent(String positionId) {
        this.positionId = positionId;
    }
}
