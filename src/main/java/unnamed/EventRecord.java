/*
 * Immutable event holding a name, an origin, a timestamp, a duration and a Bundle of parameters,
 * with conversions to and from InternalEvent. Each conversion copies the parameters, so the two
 * objects never share a Bundle.
 */
package unnamed;

import android.os.Bundle;

public final class EventRecord {
    public final String name;
    public final String origin;
    public final long timestamp;
    public final Bundle params;
    public final long duration;
    public EventRecord(long timestamp, long duration, Bundle params, String name, String origin) {
        this.name = name;
        this.origin = origin;
        this.params = params;
        this.timestamp = timestamp;
        this.duration = duration;
    }
    /**
     * Copies the parameters through copyParams, so later changes to the InternalEvent do not reach
     * this record.
     */
    public static EventRecord fromInternal(InternalEvent conditionalEvent) {
        String name = conditionalEvent.name;
        String origin = conditionalEvent.origin;
        Bundle copyParams = conditionalEvent.params.copyParams();
        return new EventRecord(conditionalEvent.timestamp, conditionalEvent.duration, copyParams, name, origin);
    }
    public final InternalEvent toInternal() {
        Bundle params = this.params;
        // A new Bundle copy is wrapped, so the InternalEvent cannot alter this.params.
        Bundle bundleClone = new Bundle(this.params);
        AnalyticsEventParams analyticsEvent = new AnalyticsEventParams(bundleClone);
        String name = this.name;
        long duration = this.duration;
        String origin = this.origin;
        return new InternalEvent(name, analyticsEvent, origin, timestamp, duration);
    }
    @Override
    public final String toString() {
        String valueOf = params.toString();
        int length = String.valueOf(this.origin).length();
        int length2 = String.valueOf(this.name).length();
        int length3 = valueOf.length();
        // Sizes the builder exactly: 13 covers "origin=" (7) and ",name=" (6), and 8 covers
        // ",params=". String.valueOf counts a null origin or name as "null".
        StringBuilder sb = new StringBuilder(length + 13 + length2 + 8 + length3);
        Hasher.appendAll(sb, "origin=", this.origin, ",name=", this.name);
        return StringUtils2.appendAll(sb, ",params=", valueOf);
    }
}
