package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the TT ad slot: the slot id and the reward that a reward video grants.
 */
public class a_2 {
    final String codeId;
    final String rewardName;
    final int rewardAmount;

    a_2(b_2 builder) {
        codeId = builder.codeId;
        rewardName = builder.rewardName;
        rewardAmount = builder.rewardAmount;
    }

    public static class b_2 {
        private String codeId;
        private String rewardName;
        private int rewardAmount;

        public b_2 a(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /**
         * Deep-link, count, sizes, user id and orientation are dropped here; the real slot builder
         * keeps them for the request.
         */
        public b_2 a(boolean supportDeepLink) {
            return this;
        }

        public b_2 a(int adCount) {
            return this;
        }

        public b_2 a(float expressWidth, float expressHeight) {
            return this;
        }

        public b_2 a(int imageWidth, int imageHeight) {
            return this;
        }

        public b_2 c(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public b_2 d(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public b_2 d(String userId) {
            return this;
        }

        public b_2 c(int orientation) {
            return this;
        }

        public a_2 a() {
            return new a_2(this);
        }
    }
}
