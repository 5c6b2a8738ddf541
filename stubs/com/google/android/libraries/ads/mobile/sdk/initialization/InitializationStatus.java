package com.google.android.libraries.ads.mobile.sdk.initialization;

import java.util.Collections;
import java.util.Map;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): the result of initialization.
 * Plain: no mediation adapter is present here, so the map is empty.
 */
public final class InitializationStatus {
    private final Map<String, Object> adapterStatusMap;

    public InitializationStatus(Map<String, Object> adapterStatusMap) {
        this.adapterStatusMap = adapterStatusMap;
    }

    public Map<String, Object> getAdapterStatusMap() {
        return Collections.unmodifiableMap(adapterStatusMap);
    }
}
