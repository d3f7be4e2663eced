package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Admob's init status; the caller reads nothing from it.
 */
public interface InitializationStatus {
}
