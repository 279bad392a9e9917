// Plain stand-in for the Google Mobile Ads SDK (not the real SDK: it displays nothing and contacts no server).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
        Log.d("MobileAds", "initialize appId=" + appId);
    }
}
