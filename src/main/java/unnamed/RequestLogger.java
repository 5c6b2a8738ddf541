package unnamed;

/**
 * Records how a timed request ended: recordDuration for a failure (its code, a message and the
 * start time in ms), recordLatency for a success (its code and the start time in ms).
 */
public interface RequestLogger {
    void recordDuration(int code, String message, long startTimeMs);

    void recordLatency(int code, long startTimeMs);
}
