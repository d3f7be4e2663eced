package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the TT ad SDK's init config and its builder; only the app id is used.
 */
public class j {
    final String appId;

    j(b_2 builder) {
        appId = builder.appId;
    }

    public static class b_2 {
        private String appId;

        public b_2 a(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * Every setter but a(String) ignores its argument in this stub, while the library's
         * builder keeps each value it is given.
         */
        public b_2 b(String appName) {
            return this;
        }

        public b_2 a(int titleBarTheme) {
            return this;
        }

        public b_2 a(int... directDownloadNetworkTypes) {
            return this;
        }

        public b_2 a(boolean allowShowNotify) {
            return this;
        }

        public b_2 b(boolean allowShowPageWhenScreenLock) {
            return this;
        }

        public b_2 c(boolean debug) {
            return this;
        }

        public b_2 d(boolean supportMultiProcess) {
            return this;
        }

        public b_2 e(boolean useTextureView) {
            return this;
        }

        public j a() {
            return new j(this);
        }
    }
}
