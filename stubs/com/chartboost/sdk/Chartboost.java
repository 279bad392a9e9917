// Plain stand-in for the Chartboost SDK (not the real SDK: it displays nothing and contacts no server).
package com.chartboost.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.chartboost.sdk.Model.CBError;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    private static final String TAG = "Chartboost";

    private static volatile ChartboostDelegate delegate;
    private static volatile boolean started;
    private static volatile boolean showing;
    private static final Set<String> cached = Collections.synchronizedSet(new HashSet<String>());

    private Chartboost() {
    }

    public static void restrictDataCollection(Context context, boolean restrict) {
        Log.d(TAG, "restrictDataCollection " + restrict);
    }

    public static void startWithAppId(Context context, String appId, String appSignature) {
        started = true;
        Log.d(TAG, "startWithAppId " + appId);
    }

    public static void setDelegate(ChartboostDelegate d) {
        delegate = d;
    }

    public static void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
    }

    public static void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public static void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public static void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    /**
     * False except while showInterstitial runs; the real SDK closes a shown ad here and returns
     * true.
     */
    public static boolean onBackPressed() {
        return showing;
    }

    public static void cacheInterstitial(String location) {
        ChartboostDelegate d = delegate;
        Log.d(TAG, "cacheInterstitial " + location);
        if (d != null && !d.shouldRequestInterstitial(location)) return;
        if (!started) {
            if (d != null) d.didFailToLoadInterstitial(location, CBError.CBImpressionError.SESSION_NOT_STARTED);
            return;
        }
        cached.add(location);
        if (d != null) d.didCacheInterstitial(location);
    }

    /**
     * Here every callback fires synchronously within this call; the real SDK shows the ad and
     * reports dismiss and close later, when the user closes it.
     */
    public static void showInterstitial(String location) {
        ChartboostDelegate d = delegate;
        Log.d(TAG, "showInterstitial " + location);
        if (!cached.contains(location)) {
            if (d != null) d.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
            return;
        }
        if (d != null && !d.shouldDisplayInterstitial(location)) return;
        cached.remove(location);
        showing = true;
        Log.d(TAG, "shown (nothing displayed)");
        if (d != null) d.didDisplayInterstitial(location);
        showing = false;
        if (d != null) {
            d.didDismissInterstitial(location);
            d.didCloseInterstitial(location);
        }
        // As the SDK does after a shown ad, the location is cached again for the next show.
        cacheInterstitial(location);
    }
}
