// Plain stand-in for the Google Mobile Ads SDK (not the real SDK: it displays nothing and contacts no server).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private static final String TAG = "InterstitialAd";

    private String adUnitId;
    private AdListener listener;
    private volatile boolean loading;
    private volatile boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    // Loads complete synchronously; the loading flag is cleared before the listener is called.
    public void loadAd(AdRequest request) {
        loading = true;
        Log.d(TAG, "loadAd adUnitId=" + adUnitId + " testDevices=" + request.testDeviceIds.size());
        if (adUnitId == null || adUnitId.isEmpty()) {
            loading = false;
            Log.d(TAG, "no ad unit id: failed to load");
            if (listener != null) listener.onAdFailedToLoad(1);
            return;
        }
        loaded = true;
        loading = false;
        Log.d(TAG, "loaded");
        if (listener != null) listener.onAdLoaded();
    }

    public void show() {
        if (!loaded) {
            Log.d(TAG, "show: not loaded");
            return;
        }
        Log.d(TAG, "shown (nothing displayed)");
        if (listener != null) listener.onAdOpened();
        loaded = false;
        Log.d(TAG, "closed");
        if (listener != null) listener.onAdClosed();
    }
}
