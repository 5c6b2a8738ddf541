package unnamed;

/**
 * Receives the timings of ConfigCache's package store: a result code with the time the step
 * started, and for a failed folder step also the folder's state (for example "cw:0").
 */
public interface TimingListener {
    void reportTiming(int code, long startedAtMillis);

    void reportTimingDetail(int code, String detail, long startedAtMillis);
}
