package unnamed;

import android.util.SparseBooleanArray;

/**
 * A set of event flags (DataHolder kind 4): flags holds each set flag as a key; keyAt gives the flag at a
 * position, in ascending order.
 */
public final class SparseFlags {
    public final SparseBooleanArray flags;

    public SparseFlags(SparseBooleanArray flags) {
        this.flags = flags;
    }

    public final int keyAt(int index) {
        return this.flags.keyAt(index);
    }
}
