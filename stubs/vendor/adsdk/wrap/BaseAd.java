package vendor.adsdk.wrap;

/**
 * Stand-in for the vivo video SDK's ad description: the position id from its builder.
 */
public class BaseAd {
    private final String positionId;

    protected BaseAd(BaseAdBuilder builder) {
        positionId = builder.positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public static class BaseAdBuilder {
        private final String positionId;

        protected BaseAdBuilder(String positionId) {
            this.positionId = positionId;
        }
    }
}
