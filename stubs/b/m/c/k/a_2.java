package b.m.c.k;

/**
 * Stand-in for the vivo interstitial request parameters: the position id.
 */
public class a_2 {
    final String positionId;

    a_2(a_3 builder) {
        positionId = builder.positionId;
    }

    public static class a_3 {
        private final String positionId;

        public a_3(String positionId) {
            this.positionId = positionId;
        }

        public a_2 a() {
            return new a_2(this);
        }
    }
}
