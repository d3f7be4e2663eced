package b.m.c.e;

/**
 * Stand-in for the vivo banner request parameters: the position id.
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

        public a_3 a(int refreshIntervalSeconds) {
            return this;
        }

        public a_2 a() {
            return new a_2(this);
        }
    }
}
