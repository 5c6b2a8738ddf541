/*
 * Holds one event's origin, name, params, flag and optional times, and when run logs that event
 * through the client held in measurement's g field, filling a missing timestamp or elapsed time
 * from inherited fields.
 */
package unnamed;

import android.os.Bundle;

public final class LogEventTask extends n27 {
    public final Long timestamp;
    public final Long elapsedTime;
    public final String origin;
    public final String eventName;
    public final Bundle params;
    public final boolean eventFlag;
    public final y37 measurement;

    public LogEventTask(y37 measurement, Long timestamp, Long elapsedTime, String origin, String eventName, Bundle params, boolean eventFlag) {
        super(measurement, true);
        this.timestamp = timestamp;
        this.elapsedTime = elapsedTime;
        this.origin = origin;
        this.eventName = eventName;
        this.params = params;
        this.eventFlag = eventFlag;
        this.measurement = measurement;
    }

    @Override
    public final void a() {
        long elapsed;
        Long timestamp = this.timestamp;
        // A null timestamp falls back to the inherited field a, so the event is still logged with
        // a time.
        long eventTime = timestamp == null ? a : timestamp.longValue();
        // Passes elapsedTime whenever it is non-null, and the inherited b only when it is null.
        if (this.elapsedTime != null) {
            elapsed = this.elapsedTime.longValue();
        } else {
            elapsed = this.b;
        }
        tu6 client = this.measurement.g;
        ev6.k(client);
        // The resolved eventTime and elapsed are passed together, with a fixed true between params
        // and eventFlag.
        client.logEventWithElapsedTime(this.origin, this.eventName, this.params, true, this.eventFlag, eventTime, elapsed);
    }
}
