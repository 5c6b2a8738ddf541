package org.chromium.base;

import android.os.Trace;

/**
 * Stand-in for Chromium's scoped trace event (cronet-embedded is not served): a systrace section
 * that is open from scoped() until close().
 */
public class TraceEvent implements AutoCloseable {
    private TraceEvent(String name) {
        Trace.beginSection(name.length() > 127 ? name.substring(0, 127) : name);
    }

    public static TraceEvent scoped(String name) {
        return new TraceEvent(name);
    }

    @Override
    public void close() {
        Trace.endSection();
    }
}
