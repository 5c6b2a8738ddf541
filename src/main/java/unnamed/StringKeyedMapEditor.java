/*
 * Edits a string-keyed map held by the r1 object in field b. Keys must not be null, and asMap
 * gives a read-only view of that map.
 */
package unnamed;

import ads_mobile_sdk.z11$a;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public final class StringKeyedMapEditor extends z11$a {
    public final void remove2(String key) {
        Objects.requireNonNull(key);
        // Both mutators call d$4 first. If Z's d() returns false, they store Z's f() back through
        // c0 before changing it, so the change lands on the stored map.
        d$4();

        ads_mobile_sdk.r1 copiedChapterTime = (ads_mobile_sdk.r1) this.b;

        if (!ads_mobile_sdk.r1.Z(copiedChapterTime).d()) {
            ads_mobile_sdk.r1.c0(copiedChapterTime, ads_mobile_sdk.r1.Z(copiedChapterTime).f());
        }

        ads_mobile_sdk.r1.Z(copiedChapterTime).remove(key);
    }

    public final void put2(String key, ads_mobile_sdk.vz0 value) {
        Objects.requireNonNull(key);
        d$4();

        ads_mobile_sdk.r1 copiedChapterTime = (ads_mobile_sdk.r1) this.b;

        if (!ads_mobile_sdk.r1.Z(copiedChapterTime).d()) {
            ads_mobile_sdk.r1.c0(copiedChapterTime, ads_mobile_sdk.r1.Z(copiedChapterTime).f());
        }

        ads_mobile_sdk.r1.Z(copiedChapterTime).put(key, value);
    }

    public final Map asMap() {
        // The view cannot change the map but reflects later put2 and remove2 calls.
        return Collections.unmodifiableMap(Collections.unmodifiableMap(ads_mobile_sdk.r1.Z((ads_mobile_sdk.r1) this.b)));
    }

    public StringKeyedMapEditor(ads_mobile_sdk.z11 messageType) {
        super(messageType);
    }
}
