// Plain stand-in for the Google Analytics SDK (not the real SDK: it displays nothing and contacts no server).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    /**
     * Hit keys here are plain names such as hitType and category, unlike the Analytics SDK, whose
     * built maps use parameter keys such as &t and &ec.
     */
    static final String HIT_TYPE = "hitType";
    static final String SCREEN_NAME = "screenName";

    private HitBuilders() {
    }

    public static class EventBuilder {
        private final Map<String, String> map = newHit("event");

        public EventBuilder setCategory(String category) {
            map.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            map.put("action", action);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(map);
        }
    }

    public static class ExceptionBuilder {
        private final Map<String, String> map = newHit("exception");

        public ExceptionBuilder setDescription(String description) {
            map.put("description", description);
            return this;
        }

        public ExceptionBuilder setFatal(boolean fatal) {
            map.put("fatal", fatal ? "1" : "0");
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(map);
        }
    }

    public static class ScreenViewBuilder {
        private final Map<String, String> map = newHit("screenview");

        public Map<String, String> build() {
            return new HashMap<String, String>(map);
        }
    }

    private static Map<String, String> newHit(String type) {
        Map<String, String> m = new HashMap<String, String>();
        m.put(HIT_TYPE, type);
        return m;
    }
}
