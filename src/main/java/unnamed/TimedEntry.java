package unnamed;

/**
 * An entry that also carries an elapsed time in milliseconds.
 */
public final class TimedEntry extends EntryBase {
    public long elapsedMillis;
}
