// Plain stand-in for the Google Mobile Ads SDK (not the real SDK: it displays nothing and contacts no server).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
