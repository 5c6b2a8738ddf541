package unnamed;

import android.util.SparseBooleanArray;

/** The set of int keys a ProtocolHandler key builder (the default kind) built. */
public final class KeyFlagSet {
    public final SparseBooleanArray a;

    public KeyFlagSet(SparseBooleanArray a) {
        this.a = a;
    }

    /** The key at index (0 to a.size() - 1). */
    public int b(int index) {
        if (index < 0 || index >= a.size()) {
            throw new IndexOutOfBoundsException("index " + index + " of " + a.size());
        }
        return a.keyAt(index);
    }
}
