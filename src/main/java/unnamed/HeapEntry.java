package unnamed;

/**
 * An entry of TypedHolder2's time-ordered heap: key is the time it is due at (the heap's order)
 * and heapIndex its slot in the heap array (-1 while it is not in the heap).
 */
public class HeapEntry {
    public long key;
    public int heapIndex = -1;
}
