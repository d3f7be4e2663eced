package com.google.android.gms.ads;

/**
 * Stand-in for Admob's ad listener: closed a(), failed to load, left the app c(), loaded d(),
 * shown e(), clicked v(). Every event does nothing unless overridden.
 */
public abstract class AdListener {
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void v() {
    }
}
