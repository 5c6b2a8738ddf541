package com.mbridge.msdk.config.component.pipeline;

import java.util.HashMap;
import java.util.Map;

/*
 * Stand-in for the Mintegral (mbridge) SDK (not served): a dynamic-view pipeline. Plain: h binds the
 * given values into the wrapper and remembers the last request id; no ad view is ever built here.
 */
public class a {
    public final Map<Object, Object> bound = new HashMap<>();
    public int lastRequestId;

    public static void h(a pipeline, Map map, com.mbridge.msdk.config.dynamic.binddata.wrapper.a wrapper, int requestId) {
        if (map != null) {
            pipeline.bound.putAll(map);
            if (wrapper != null) {
                wrapper.values.putAll(map);
            }
        }
        pipeline.lastRequestId = requestId;
    }
}
