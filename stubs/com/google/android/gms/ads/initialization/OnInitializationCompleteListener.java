package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Admob's init completion listener.
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
