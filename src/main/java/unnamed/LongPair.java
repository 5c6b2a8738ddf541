/*
 * Holds two nullable Long values and returns them from toMap under Integer keys 0 and 1, nulls
 * included.
 */
package unnamed;

import java.util.HashMap;

public final class LongPair extends KeyedState {

  public Long first;

  public Long second;

  public LongPair() {}

  public LongPair(int i) {}

  @Override
  public final HashMap toMap() {
    HashMap map = new HashMap();
    map.put(0, this.first);
    map.put(1, this.second);

    return map;
  }
}
