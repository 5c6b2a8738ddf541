/*
 * Iterates the longs from first to last inclusive as boxed values; when first is greater than last
 * it yields nothing.
 */
package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;

public final class LongRangeIterator implements Iterator, KMappedMarker {
  public boolean hasMore;
  public final long last;
  public long nextValue;

  public LongRangeIterator(long first, long j) {
    this.last = j;
    // hasMore tracks exhaustion because nextValue stays at last after the final element, so the
    // counter never steps past last and can't overflow at Long.MAX_VALUE. Example: first 3, last 5
    // yields 3, 4, 5; first 6, last 5 starts with hasMore false.
    this.hasMore = first <= j;
    this.nextValue = !this.hasMore ? j : first;
  }

  @Override // java.util.Iterator
  public final boolean hasNext() {
    return this.hasMore;
  }

  @Override // java.util.Iterator
  public final Object next() {
    long j = this.nextValue;
    if (j == this.last) {
      if (!this.hasMore) {
        // Past the end, next hands off to Logger2.throwNoSuchElement, and returns null if that
        // call comes back.
        Logger2.throwNoSuchElement();
        return null;
      }
      this.hasMore = false;
    } else {
      this.nextValue = j + 1;
    }
    return Long.valueOf(j);
  }

  @Override // java.util.Iterator
  public final void remove() {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }
};
