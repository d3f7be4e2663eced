package b.m.c.o;

/**
 * Stand-in for the vivo splash request parameters: the position id and what the splash shows.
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

        public a_3 a(int fetchTimeout) {
            return this;
        }

        public a_3 b(String appTitle) {
            return this;
        }

        public a_3 a(String appDescription) {
            return this;
        }

        public a_3 b(int orientation) {
            return this;
        }

        public a_2 a() {
            return new a_2(this);
        }
    }
}
