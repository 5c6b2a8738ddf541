package unnamed;

/**
 * An entry of the time-ordered heap (DemPrimitive's heap kind): the time it is due at, which
 * orders the heap, and its slot in the heap array (-1 while it is not in the heap).
 */
public class PriorityNode {
    public long time;
    public int index = -1;
}
