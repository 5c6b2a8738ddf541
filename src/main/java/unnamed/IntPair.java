package unnamed;

/** A pair of ints. */
public final class IntPair {

  public static final IntPair UNSET = new IntPair(-1, -1);
  public static final IntPair ZERO = new IntPair(0, 0);

  public final int first;
  public final int second;

  static {
    // Initializes StringConstants together with this class.
    // Left out: reading StringConstants.DEFAULT (it only touched a class that is in no file).
  }

  /**
   * Creates an instance.
   *
   * @param first The first value, which must be non-negative or -1.
   * @param second The second value, which must be non-negative or -1.
   */
  public IntPair(int first, int second) {
    Preconditions.checkArgument((first == -1 || first >= 0) && (second == -1 || second >= 0));
    this.first = first;
    this.second = second;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    if (obj instanceof IntPair) {
      IntPair other = (IntPair) obj;
      return first == other.first && second == other.second;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Rotate the first value by 16 bits before mixing in the second.
    return (first << 16 | first >>> 16) ^ second;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(first);
    sb.append("");
    sb.append(second);
    return sb.toString();
  }
}
