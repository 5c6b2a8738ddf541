package unnamed;

/**
 * Tally of one Google Play purchase sync run: how many purchases the server restored, how many
 * failed, the first error code, and the newest subscription summary and capabilities the server
 * returned (JSONObjects, null until one arrives).
 */
public final class SyncResult {
    public int restoredCount;
    public int failureCount;
    public Object errorCode;
    public Object subscriptionSummary;
    public Object capabilities;
}
