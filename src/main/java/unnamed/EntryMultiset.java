/*
 * Builds the whole-collection operations of an immutable multiset on top of its entry set. Copying
 * and iteration emit each entry's value entry.a() times, while equality, hashing and toString also
 * walk entrySet. The entry set and the list view are made lazily and cached in transient fields.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public abstract class EntryMultiset extends ImmutableCollection implements Collection {
    public static final int ZERO = 0;

    /**
     * Fills entry.a() consecutive slots with each value and returns the index just past them; for
     * example, entries x×2 then y×1 from offset 3 fill slots 3 to 5 and return 6.
     */
    @Override
    public final int copyInto(Object[] dst, int offset) {
        Iterator i = entrySet().createIterator();

        while (i.hasNext()) {
            CountedEntry entry = (CountedEntry) i.next();
            Arrays.fill(dst, offset, offset + entry.a(), entry.a);
            offset += entry.a();
        }

        return offset;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (object instanceof EntryMultiset) {
            EntryMultiset that = (EntryMultiset) object;
            Multiset self = (Multiset)this;
            // Totals and distinct-entry counts are compared first; then each entry of the other
            // must match self.e.b, and the first mismatch returns false.
            if (this.size() != that.size()) {
                return false;
            } else if (this.entrySet().size() != that.entrySet().size()) {
                return false;
            } else {
                Iterator iterator = that.entrySet().iterator();

                CountedEntry otherEntry;
                do {
                    if (!iterator.hasNext()) {
                        return true;
                    }

                    otherEntry = (CountedEntry)iterator.next();
                } while(self.e.b(otherEntry.a) == otherEntry.a());

                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return TypefaceCompatBase.setHashCode(this.entrySet());
    }

    public transient ImmutableSet entriesView;

    public transient ErrorSentinel asListView;

    @Override
    public final ErrorCodes asImmutableList() {
        ErrorCodes result = asListView;
        // Made once and cached; after deserialization the field is null, so the view is rebuilt on
        // demand.
        return (result == null) ? (asListView = (ErrorSentinel)super.asImmutableList()) : result;
    }

    @Override
    public final Iterator iterator() {
        return createIterator();
    }

    @Override
    public final BaseIterator createIterator() {
        BaseIterator elementIterator = this.entrySet().createIterator();
        return new RepeatingIterator(elementIterator);
    }

    public final ImmutableSet entrySet() {
        ImmutableSet es = entriesView;
        if (es == null) {
            // An empty multiset shares RegularImmutableSet.j; emptiness is checked only on the
            // first call, because the result is cached.
            es = (isEmpty()) ? RegularImmutableSet.j : new EntrySetView(this, (byte) 0);
            entriesView = es;
        }
        return es;
    }

    public abstract ImmutableSet createEntrySet();

    @Override
    public final String toString() {
        return entrySet().toString();
    }
}
