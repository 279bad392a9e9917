// Plain stand-in for the Google Mobile Ads SDK (not the real SDK: it displays nothing and contacts no server).
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Ad opened (shown). */
    public void a() {
    }

    /** Ad loaded. */
    public void b() {
    }

    /** Ad closed. */
    public void c() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
