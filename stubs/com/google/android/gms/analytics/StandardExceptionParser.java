// Plain stand-in for the Google Analytics SDK (not the real SDK: it displays nothing and contacts no server).
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StandardExceptionParser {
    private final List<String> packages = new ArrayList<String>();

    public StandardExceptionParser(Context context, Collection<String> packages) {
        if (packages != null) this.packages.addAll(packages);
    }

    // Uses the first frame in one of the given packages, or the first frame when none matches.
    public String getDescription(String threadName, Throwable t) {
        if (t == null) return "null {" + threadName + "}";
        StackTraceElement[] trace = t.getStackTrace();
        StackTraceElement frame = null;
        if (trace != null && trace.length > 0) {
            frame = trace[0];
            search:
            for (StackTraceElement e : trace) {
                for (String p : packages) {
                    if (e.getClassName().startsWith(p)) {
                        frame = e;
                        break search;
                    }
                }
            }
        }
        String where = frame == null ? "Unknown Source"
                : frame.getClassName() + "." + frame.getMethodName() + ":" + frame.getLineNumber();
        return t.getClass().getSimpleName() + " (@" + where + ") {" + threadName + "}";
    }
}
