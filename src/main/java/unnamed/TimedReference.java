/*
 * Immutable pair of a TimedOwner and a long timestamp.
 */
package unnamed;

public final class TimedReference {
    public final TimedOwner reference;
    public final long timestamp;

    public TimedReference(TimedOwner data, long j) {
        this.reference = data;
        this.timestamp = j;
    }
}
