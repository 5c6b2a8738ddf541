/*
 * Immutable value key made of an index, a position, a Uri and two lists. Its equals and hashCode
 * cover exactly those five fields, so equal keys hash alike.
 */
package unnamed;

import android.net.Uri;

import com.google.common.collect.ImmutableList;

import java.util.Objects;

public final class CacheKey2 {
    public final int index;
    public final ImmutableList firstValue;
    public final ImmutableList secondValue;
    public final long position;
    public final Uri uri;

    public CacheKey2(int index, long position, Uri uri, ImmutableList first, ImmutableList second) {
        this.index = index;
        this.position = position;
        this.uri = uri;
        // ImmutableList.copyOf detaches the key from later changes to the caller's lists, and it
        // throws NullPointerException for a null list or a null element.
        this.firstValue = ImmutableList.copyOf(first);
        this.secondValue = ImmutableList.copyOf(second);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CacheKey2)) {
            return false;
        }
        CacheKey2 key = (CacheKey2) other;
        // Objects.equals lets both uris be null, and the lists compare element by element in
        // order.
        return this.index == key.index && this.position == key.position && Objects.equals(this.uri, key.uri) && Objects.equals(this.firstValue, key.firstValue) && Objects.equals(this.secondValue, key.secondValue);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(Integer.valueOf(this.index), Long.valueOf(this.position), this.uri, this.firstValue, this.secondValue);
    }
}
