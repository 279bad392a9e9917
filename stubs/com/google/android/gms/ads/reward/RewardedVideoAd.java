// Plain stand-in for the Google Mobile Ads SDK (not the real SDK: it displays nothing and contacts no server).
package com.google.android.gms.ads.reward;

import android.content.Context;

public interface RewardedVideoAd {
    boolean isLoaded();

    /** Show. */
    void b();

    /** Resume. */
    void b(Context context);

    /** Pause. */
    void a(Context context);

    /** Destroy. */
    void c(Context context);
}
