/*
 * Holds a kind byte and a non-negative length; a negative length fails Preconditions.checkArgument
 * with IllegalArgumentException.
 */
package unnamed;

public final class BoundedCount {
    public final byte kind;
    public final int length;

    public BoundedCount(int kind, long length) {
        com.google.common.base.Preconditions.checkArgument(length >= 0);
        this.kind = (byte) kind;
        // The check runs on the long before narrowing, so a length of 4294967301 passes and is
        // stored as 5, and kind 300 is stored as 44.
        this.length = (int) length;
    }
}
