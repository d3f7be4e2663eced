package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the TT download listener; the stand-in ads start no download.
 */
public interface p {
    void C();

    void a(long totalBytes, long currBytes, String fileName, String appName);

    void b(long totalBytes, long currBytes, String fileName, String appName);

    void c(long totalBytes, long currBytes, String fileName, String appName);

    void a(long totalBytes, String fileName, String appName);

    void c(String fileName, String appName);
}
