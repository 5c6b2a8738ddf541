/*
 * SyncLock subtype built only from LockParams; the private no-arg constructor always throws.
 */
package unnamed;

public final class ResponseWrapper extends SyncLock {
    private ResponseWrapper() {
        super(null);
        throw null;
    }

    public ResponseWrapper(LockParams params) {
        super(params);
    }
}
