// Plain stand-in for the Google Mobile Ads SDK (not the real SDK: it displays nothing and contacts no server).
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
