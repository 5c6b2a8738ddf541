/*
 * An immutable hash key made of an int kind and an immutable copy of a list. Later changes to the
 * caller's list cannot alter a key already stored in a map or set.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class ListKey {
    public final ImmutableList items;
    public final int kind;

    public ListKey(final int n, final List list) {
        this.items = ImmutableList.copyOf(list);
        this.kind = n;
    }

    @Override
    public final boolean equals(Object o) {
        return this == o || (o instanceof ListKey && this.items.equals(((ListKey) o).items) && kind == ((ListKey) o).kind);
    }

    @Override
    public final int hashCode() {
        // Equal keys have equal list hashes and equal kinds, so they hash alike; the constant term
        // shifts every hash by the same amount.
        return Long.hashCode(-9223372036854775807L) + (31 * this.items.hashCode() + this.kind) * 31;
    }
}
