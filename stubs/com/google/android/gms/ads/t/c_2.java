package com.google.android.gms.ads.t;

/**
 * Stand-in for Admob's init completion listener.
 */
public interface c_2 {
    void a(b_2 initializationStatus);
}
