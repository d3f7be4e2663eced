package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.StandIn;

/**
 * Stand-in for a TT reward video: a(Activity) shows it, and the viewer watches to the end, so it
 * completes, verifies the slot's reward and closes.
 */
public class x {
    private final String rewardName;
    private final int rewardAmount;
    private a_2 listener;

    x(com.bytedance.sdk.openadsdk.a_2 slot) {
        rewardName = slot.rewardName;
        rewardAmount = slot.rewardAmount;
    }

    public interface a_2 {
        void F();

        void G();

        void H();

        void P();

        void a(boolean verify, int amount, String rewardName);

        void onVideoComplete();

        void z();
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a(p downloadListener) {
    }

    public void a(Activity activity) {
        final a_2 current = listener;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                current.z();
                current.onVideoComplete();
                current.a(true, rewardAmount, rewardName);
                current.G();
            }
        });
    }
}
