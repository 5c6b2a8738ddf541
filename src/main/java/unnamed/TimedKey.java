/*
 * Immutable record of KeyData with an int size and a long timestamp.
 */
package unnamed;

public final class TimedKey {
    public final int size;
    public final KeyData key;
    public final long timestamp;

    public TimedKey(KeyData key, int size, long timestamp) {
        this.key = key;
        this.size = size;
        this.timestamp = timestamp;
    }
}
