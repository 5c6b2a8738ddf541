/*
 * Caches facts about a list of SizeNode children: their summed size, their count, a sorted copy,
 * and whether any child is complete. The cached values change only in rebuild, so callers must
 * call it after editing children; getSize just returns the stored total.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/** {@link SizeNode} whose size is the sum of its children's sizes. */
public abstract class CompositeSizeNode extends SizeNode {
  public boolean complete;
  public int childCount = 0;
  public int totalSize = 0;
  public final ArrayList children = new ArrayList<>();
  public final ArrayList sortedChildren = new ArrayList<>();


  @Override
  public final int getSize() {
    return totalSize;
  }

  @Override
  public final void flush() {
    Iterator it = children.iterator();
    while (it.hasNext()) {
      SizeNode parent = (SizeNode) it.next();
      parent.flush();
    }
  }

  @Override
  public final boolean isComplete() {
    return complete;
  }

  /**
   * Children of sizes 3 and 5 give totalSize 8; the int sum wraps on overflow.
   */
  public final void rebuild() {
    childCount = children.size();
    totalSize = 0;
    Iterator it = children.iterator();
    while (it.hasNext()) {
      SizeNode node = (SizeNode) it.next();
      totalSize += node.getSize();
    }
    SizeComparator comparator = new SizeComparator();
    sortedChildren.clear();
    sortedChildren.addAll(children);
    sortedChildren.sort(Comparator.comparingInt(comparator));
    Iterator jt = children.iterator();
    while (jt.hasNext()) {
      SizeNode dataRole = (SizeNode) jt.next();
      // complete is only ever set here and never cleared, so once any child was complete it stays
      // true across later rebuilds.
      if (dataRole.isComplete()) {
        complete = true;
        break;
      }
    }
  }

  public CompositeSizeNode() {}

  public CompositeSizeNode(List list) {
    this();
    children.addAll(list);
    rebuild();
  }
}
