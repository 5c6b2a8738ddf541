package unnamed;

import java.util.List;
import java.util.RandomAccess;

/**
 * List with fast indexed access that can return a slice from an index.
 */
public interface RandomAccessList2 extends List, RandomAccess {
    RandomAccessList2 sliceFrom(int index);
}
