/*
 * Fixed list over a shared array whose first length slots are the elements, always starting at
 * offset 0; the array is stored and returned by reference, not copied.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableObjectList extends BaseImmutableList {
  /**
   * Shared zero-length instance.
   */
  public static final ImmutableObjectList EMPTY = new ImmutableObjectList(0, new Object[0]);
  public final transient Object[] elements;
  public final transient int length;

  public ImmutableObjectList(int length, Object[] elements) {
    super((byte) 2);
    this.elements = elements;
    this.length = length;
  }

  @Override
  public final int copyInto(Object[] dst) {
    Object[] elements = this.elements;
    int length = this.length;
    // Copies only the first length slots, so dst must hold at least that many; the count copied is
    // returned.
    System.arraycopy(elements, 0, dst, 0, length);
    return length;
  }

  @Override
  public final int getEnd() {
    return length;
  }

  @Override
  public final Object get(int index) {
    // Rejects any index outside 0..length-1 before the array read, and a null slot then fails
    // requireNonNull instead of being returned.
    IndexChecks.checkElementIndex(index, length);
    Object element = elements[index];
    Objects.requireNonNull(element);
    return element;
  }

  @Override
  public final int getOffset() {
    return 0;
  }

  @Override
  public final Object[] internalArray() {
    return elements;
  }

  @Override
  public final int size() {
    return length;
  }
}
