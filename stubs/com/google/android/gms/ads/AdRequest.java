// Plain stand-in for the Google Mobile Ads SDK (not the real SDK: it displays nothing and contacts no server).
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdRequest {
    final List<String> testDeviceIds;
    final boolean flag;
    final Map<Class<?>, Bundle> networkExtras;

    AdRequest(Builder builder) {
        testDeviceIds = new ArrayList<String>(builder.testDeviceIds);
        flag = builder.flag;
        networkExtras = new HashMap<Class<?>, Bundle>(builder.networkExtras);
    }

    public static class Builder {
        private final List<String> testDeviceIds = new ArrayList<String>();
        // Only stored; the stand-in gives this flag no meaning.
        private boolean flag;
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<Class<?>, Bundle>();

        public Builder addTestDevice(String testDeviceId) {
            testDeviceIds.add(testDeviceId);
            return this;
        }

        public Builder a(boolean value) {
            flag = value;
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
