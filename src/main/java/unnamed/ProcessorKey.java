/*
 * Acts as a value key built from two immutable lists and a UUID. Equality and the hash code cover
 * all three fields, while toString shows only the first list.
 */
package unnamed;

import android.text.TextUtils;

import com.google.common.collect.ImmutableList;

import java.util.UUID;

public final class ProcessorKey {

    public final ImmutableList first;
    public final ImmutableList second;
    public final UUID id;

    /**
     * All three arguments must be non-null, because equals and hashCode dereference every field.
     */
    public ProcessorKey(ImmutableList callList, ImmutableList terminator, UUID id) {
        this.first = callList;
        this.second = terminator;
        this.id = id;
    }

    /** Returns the elements of {@code first} joined by arrows. */
    @Override
    public final String toString() {
        return TextUtils.join(" -> ", first);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof ProcessorKey) {
            var other = (ProcessorKey) obj;
            return this.first.equals(other.first) && this.second.equals(other.second) && this.id.equals(other.id);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies the running value by 1000003 and XORs in the next field's hash, and
        // the result is multiplied once more at the end.
        int i = 1;
        i = (i * 1000003) ^ this.first.hashCode();
        i = (i * 1000003) ^ this.second.hashCode();
        i = (i * 1000003) ^ id.hashCode();
        return i * 1000003;
    }
}
