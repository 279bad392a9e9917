// Plain stand-in for the Chartboost SDK (not the real SDK: it displays nothing and contacts no server).
package com.chartboost.sdk.Model;

public class CBError {
    private CBError() {
    }

    public enum CBImpressionError {
        INTERNAL,
        NETWORK_FAILURE,
        NO_AD_FOUND,
        SESSION_NOT_STARTED
    }

    public enum CBClickError {
        URI_INVALID,
        URI_UNRECOGNIZED,
        INTERNAL
    }
}
