/*
 * Builds immutable, duplicate-free sets that keep first-occurrence order. construct hashes
 * elements into an open-addressed power-of-two table with linear probing, moves the unique
 * elements to the front of the array it receives, and returns the shared empty set, a singleton or
 * a table-backed RegularImmutableSet. copyOf reuses an existing non-sorted ImmutableSet that is
 * not a partial view, while copyOfArray and of copy their input first because construct writes
 * into its array. asList is created lazily and cached, and equals uses the stored hash of two
 * RegularImmutableSets to reject quickly before a full set comparison.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;

public abstract class ImmutableSet extends ImmutableCollection implements Set {
    public static final int FLAGS;
    public transient ErrorCodes cachedList;

    static {
        FLAGS = 0;
    }

    /**
     * Returns a power of two that keeps the load at or under 0.7; e.g. 6 starts at 8, and since 8
     * × 0.7 = 5.6 is below 6 it doubles to 16, while inputs 0 to 2 give 4.
     */
    public static int chooseTableSize(int i) {
        int i2;
        int max = Math.max(i, 2);
        // Past this cutoff the table is capped at 2^30 instead of doubling, and counts of 2^30 or
        // more are rejected.
        if (max < 751619276) {
            i2 = Integer.highestOneBit(max - 1) << 1;
            while (((double) i2) * 0.7d < ((double) max)) {
                i2 <<= 1;
            }
            return i2;
        }
        Preconditions3.checkArgument("collection too large", max < 1073741824);
        i2 = 1073741824;
        return i2;
    }

    public static ImmutableSet construct(Object[] objArr, int i) {
        Object obj;
        switch (i) {
            case 0:
                return RegularImmutableSet.EMPTY;
            case 1:
                obj = objArr[0];
                // A one-element input must be non-null, otherwise requireNonNull throws
                // NullPointerException.
                Objects.requireNonNull(obj);
                return new ImmutableSingletonSet(obj);
            default:
                int i3;
                int tableSize = ImmutableSet.chooseTableSize(i);
                Object[] table = new Object[tableSize];
                int length = table.length - 1;
                int i4 = 0;
                int i5 = 0;
                // Each element starts probing at its smeared hash; an empty slot takes it and also
                // copies it down to position i5, and an equal element found on the way marks a
                // duplicate that is skipped.
                for (i3 = 0; i3 < i; i3++) {
                    obj = objArr[i3];
                    if (obj == null) {
                        // A null element is reported together with its index.
                        Logger2.reportNullElement(Hasher.concat(i3, "at index "));
                        return null;
                    }
                    int hashCode = obj.hashCode();
                    int probe = HashUtil.smear(hashCode);
                    while (true) {
                        int i6 = probe & length;
                        Object obj3 = table[i6];
                        if (obj3 == null) {
                            objArr[i5] = obj;
                            table[i6] = obj;
                            // Sums the hash codes of the unique elements, wrapping on overflow,
                            // and the total is passed into RegularImmutableSet.
                            i4 += hashCode;
                            i5++;
                            break;
                        } else if (obj3.equals(obj)) {
                            break;
                        } else {
                            probe++;
                        }
                    }
                }
                // Clears the tail left behind once duplicates were dropped, so the array holds
                // only the i5 unique elements.
                Arrays.fill(objArr, i5, i, null);
                if (i5 == 1) {
                    obj = objArr[0];
                    Objects.requireNonNull(obj);
                    return new ImmutableSingletonSet(obj);
                } else if (ImmutableSet.chooseTableSize(i5) < tableSize / 2) {
                    return ImmutableSet.construct(objArr, i5);
                } else {
                    i3 = objArr.length;
                    // The array is kept when at least three quarters of it is used, and otherwise
                    // trimmed; e.g. length 8 with 5 unique elements is below 6, so it is copied to
                    // 5.
                    Object[] elements = i5 < (i3 >> 1) + (i3 >> 2) ? Arrays.copyOf(objArr, i5) : objArr;
                    // length here is the table mask, one less than the table size.
                    return new RegularImmutableSet(i4, length, i5, elements, table);
                }
        }
    }

    public static ImmutableSet copyOf(Collection collection) {
        // Sorted sets and partial views are always rebuilt instead of reused.
        if (collection instanceof ImmutableSet && !(collection instanceof SortedSet)) {
            ImmutableSet immutableSet = (ImmutableSet) collection;
            if (!immutableSet.isPartialView()) {
                return immutableSet;
            }
        }
        Object[] array = collection.toArray();
        return ImmutableSet.construct(array, array.length);
    }

    public static ImmutableSet copyOfArray(Object[] objArr) {
        switch (objArr.length) {
            case 0:
                return RegularImmutableSet.EMPTY;
            case 1:
                // This path skips the null check that construct applies to a single element.
                return new ImmutableSingletonSet(objArr[0]);
            default:
                // The clone protects the caller's array, since construct overwrites and clears its
                // entries.
                return ImmutableSet.construct((Object[]) objArr.clone(), objArr.length);
        }
    }

    public static ImmutableSet of(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, Object... objArr) {
        Object[] objArr2;
        boolean z = true;
        // 2147483641 plus the 6 fixed arguments is Integer.MAX_VALUE, the largest total that fits
        // in an int.
        if (objArr.length > 2147483641) {
            z = false;
        }
        Preconditions3.checkArgument("the total number of elements must fit in an int", z);
        int length = objArr.length + 6;
        objArr2 = new Object[length];
        objArr2[0] = obj;
        objArr2[1] = obj2;
        objArr2[2] = obj3;
        objArr2[3] = obj4;
        objArr2[4] = obj5;
        objArr2[5] = obj6;
        System.arraycopy(objArr, 0, objArr2, 6, objArr.length);
        return ImmutableSet.construct(objArr2, length);
    }

    @Override
    public ErrorCodes asList() {
        // Built on first call and reused after that; the field is transient, so it is not
        // serialized.
        ErrorCodes errorCodes = this.cachedList;
        if (errorCodes == null) {
            errorCodes = createAsList();
            this.cachedList = errorCodes;
        }
        return errorCodes;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Two hashed sets with different cached hashes cannot be equal.
        if (object instanceof ImmutableSet && this instanceof RegularImmutableSet && object instanceof RegularImmutableSet
                && ((RegularImmutableSet) this).hash != object.hashCode()) {
            return false;
        }
        return TypefaceCompatBase.setEquals(this, object);
    }

    @Override
    public int hashCode() {
        return TypefaceCompatBase.setHashCode(this);
    }

    public ErrorCodes createAsList() {
        Object[] array = toArray(EMPTY_ARRAY);
        ErrorInfo errorInfo = ErrorCodes.builder;
        return ErrorCodes.fromArray(array, array.length);
    }
}
