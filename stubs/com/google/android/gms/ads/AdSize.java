package com.google.android.gms.ads;

/**
 * Stand-in for Admob's ad sizes; BANNER is the 320x50 banner.
 */
public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
