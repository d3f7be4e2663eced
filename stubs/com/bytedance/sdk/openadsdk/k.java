package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the TT dislike dialog's callback type.
 */
public class k {
    public interface a_2 {
        void a(int position, String value);
    }
}
