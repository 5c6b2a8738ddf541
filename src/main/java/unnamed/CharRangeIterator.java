/*
 * Iterates read-only over chars from start to end inclusive, returning each one boxed as a
 * Character; a next call after the last value calls Logger2.onExhausted and returns null.
 */
package unnamed;

import java.util.Iterator;

public final class CharRangeIterator implements Iterator, RangeIteratorMarker {

  public int cursor;

  public boolean hasRemaining;

  public final int end;

  @Override
  public final boolean hasNext() {
    return hasRemaining;
  }

  @Override
  public final Object next() {
    int cursor = this.cursor;
    // Reaching end returns end once more and clears hasRemaining, so for 'a' to 'c' the calls
    // yield a, b, c, and then hasNext is false.
    if (cursor == this.end) {
      if (!hasRemaining) {
        Logger2.onExhausted();
        return null;
      }
      hasRemaining = false;
    } else {
      this.cursor = cursor + 1;
    }
    return (char) cursor;
  }

  @Override
  public final void remove() {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  public CharRangeIterator(char start, char end) {
    this.end = end;
    this.hasRemaining = FixedOffsetTimeZone2.compare(start, end) <= 0;
    this.cursor = !this.hasRemaining ? end : start;
  }
}
