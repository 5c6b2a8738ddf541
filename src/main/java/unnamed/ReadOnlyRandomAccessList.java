/*
 * Wraps a list through UnmodifiableListBase and adds the RandomAccess marker for index-based
 * access.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class ReadOnlyRandomAccessList extends UnmodifiableListBase implements RandomAccess {
  public ReadOnlyRandomAccessList(List list) {
    super(list);
  }
};
