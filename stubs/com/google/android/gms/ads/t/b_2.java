package com.google.android.gms.ads.t;

/**
 * Stand-in for Admob's init status; the caller reads nothing from it.
 */
public class b_2 {
}
