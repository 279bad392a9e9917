// Plain stand-in for the Google Analytics SDK (not the real SDK: it displays nothing and contacts no server).
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private volatile String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> h = new HashMap<String, String>(hit);
        String screen = screenName;
        if (screen != null && !h.containsKey(HitBuilders.SCREEN_NAME)) h.put(HitBuilders.SCREEN_NAME, screen);
        Log.i("Analytics", trackingId + " " + h);
    }
}
