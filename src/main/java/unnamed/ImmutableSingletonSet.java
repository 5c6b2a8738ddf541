/*
 * An immutable set that works in one of two modes, chosen by its constructor: a view of a
 * multimap's key/value entries, or a set holding exactly one element. Each override switches on
 * kind. In the entry mode, membership and size come from the multimap, which MultimapEntryIterator
 * walks. Members that neither mode specialises fall back to ImmutableSet.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class ImmutableSingletonSet extends ImmutableSet {
    // 0: entry view of a multimap, 1: set holding a single element
    public final byte kind;
    public final transient Object value;

    public ImmutableSingletonSet(Object obj) {
        super();
        this.kind = 1;
        // Dereferencing obj makes a null element throw NullPointerException before it is stored.
        obj.getClass();
        this.value = obj;
    }

    @Override
    public final ErrorCodes asImmutableList() {
        switch (this.kind) {
            case 1:
                return ErrorCodes.of(this.value);
            default:
                return super.asImmutableList();
        }
    }

    @Override
    public final int copyInto(Object[] objArr, int i) {
        switch (this.kind) {
            case 1:
                objArr[i] = this.value;
                return i + 1;
            default:
                return super.copyInto(objArr, i);
        }
    }

    @Override
    public final boolean contains(Object obj) {
        switch (this.kind) {
            case 0:
                // An entry counts as a member only if the multimap pairs that exact key with that
                // exact value; any non-entry object gives false.
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    return ((ImmutableMultimap) this.value).containsEntry(entry.getKey(), entry.getValue());
                }
                return false;
            default:
                // In singleton mode this is plain equality with the one element, so a null
                // argument gives false under the equals contract.
                return this.value.equals(obj);
        }
    }

    @Override
    public final int hashCode() {
        switch (this.kind) {
            case 1:
                // A set's hash is the sum of its elements' hashes, and for one element that is
                // simply its own hash.
                return this.value.hashCode();
            default:
                return super.hashCode();
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new MultimapEntryIterator((ImmutableMultimap) this.value);
            default:
                // Singleton mode shares createIterator so that both iteration paths yield the same
                // single element.
                return createIterator();
        }
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final BaseIterator createIterator() {
        switch (this.kind) {
            case 0:
                return new MultimapEntryIterator((ImmutableMultimap) this.value);
            default:
                return new SingletonIterator(this.value);
        }
    }

    @Override
    public final int size() {
        switch (this.kind) {
            case 0:
                // Size is the multimap's entry count, not its key count.
                return ((ImmutableMultimap) this.value).size;
            default:
                return 1;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 1:
                return "[" + this.value.toString() + "]";
            default:
                return super.toString();
        }
    }

    public ImmutableSingletonSet(ImmutableMultimap multimap) {
        super();
        this.kind = 0;
        this.value = multimap;
    }
}
